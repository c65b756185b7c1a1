/*
 * Shows a rotating set of pictures, loaded from URLs through xUtils or from drawable resources,
 * with an optional row of dots in a separate LinearLayout. start() rebuilds the pages and dots and
 * arms switchTask. switchTask calls show() to step to the next index and then reposts itself. The
 * attach and detach callbacks cancel and re-arm that same task, and a click anywhere on the frame
 * reports curIndex to the listener.
 */
package com.mobile.ofweek.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的广告图，下方圆点指示当前页。
 * One ImageView per picture is stacked in this frame and only the current one is visible. The
 * switch timer runs only while the view is attached to a window.
 */
public class MyAdGallery extends FrameLayout {

	/**
	 * curIndex is a position in the array passed to start(), i.e. the picture visible when the
	 * frame was clicked.
	 */
	public interface MyOnItemClickListener {
		void onItemClick(int curIndex);
	}

	private MyOnItemClickListener myOnItemClickListener;
	private final List<ImageView> pages = new ArrayList<ImageView>();
	private final List<ImageView> dots = new ArrayList<ImageView>();
	/**
	 * Indexes both pages and dots. dots may be shorter than pages (it is empty when no ovalLayout
	 * was given), which is why show() checks the bounds for dots only.
	 */
	private int curIndex;
	private int switchMillis;
	private int dotFocusedRes;
	private int dotNormalRes;
	/**
	 * True only when start() got more than one picture and a positive interval. Every posting of
	 * switchTask depends on it.
	 */
	private boolean started;

	// 切换到下一张，只在附着于窗口时重新排期
	private final Runnable switchTask = new Runnable() {
		@Override
		public void run() {
			if (started && pages.size() > 1 && isAttachedToWindow()) {
				// The index wraps around: with 3 pictures, index 2 moves to (2+1)%3 = 0.
				show((curIndex + 1) % pages.size());
				postDelayed(this, switchMillis);
			}
		}
	};

	public MyAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myOnItemClickListener != null && pages.size() > 0) {
					myOnItemClickListener.onItemClick(curIndex);
				}
			}
		});
	}

	/**
	 * Shows imageUrls (or localImageIds when imageUrls is empty), draws one dot per picture into
	 * ovalLayout and switches every switchMillis ms. s and b are not used. Calling it again
	 * replaces the pictures and restarts at the first one.
	 */
	public void start(ImageOptions imageOptions, Context context, String[] imageUrls,
			int[] localImageIds, int switchMillis, LinearLayout ovalLayout, int dotFocusedRes,
			int dotNormalRes, String s, boolean b) {
		// Cancels a pending switch first, so a second start() can't leave an earlier timer firing
		// on the new pages.
		removeCallbacks(switchTask);
		this.switchMillis = switchMillis;
		this.dotFocusedRes = dotFocusedRes;
		this.dotNormalRes = dotNormalRes;
		removeAllViews();
		pages.clear();
		dots.clear();
		curIndex = 0;

		// URLs win whenever the array is non-empty. Local ids are used only when it is null or
		// empty, and null for both gives zero pages.
		boolean remote = imageUrls != null && imageUrls.length > 0;
		int count = remote ? imageUrls.length : (localImageIds == null ? 0 : localImageIds.length);
		for (int i = 0; i < count; i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			if (remote) {
				x.image().bind(iv, imageUrls[i], imageOptions);
			} else {
				iv.setImageResource(localImageIds[i]);
			}
			iv.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
			addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			pages.add(iv);
		}

		if (ovalLayout != null) {
			ovalLayout.removeAllViews();
			// Converts 4 dp to pixels, e.g. density 2.0 gives an 8 px margin on each side of every
			// dot.
			int margin = (int) (4 * getResources().getDisplayMetrics().density);
			for (int i = 0; i < count; i++) {
				ImageView dot = new ImageView(context);
				dot.setImageResource(i == 0 ? dotFocusedRes : dotNormalRes);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(margin, 0, margin, 0);
				ovalLayout.addView(dot, lp);
				dots.add(dot);
			}
		}

		started = count > 1 && switchMillis > 0;
		// When the view isn't attached yet, onAttachedToWindow posts the task instead.
		if (started && isAttachedToWindow()) {
			postDelayed(switchTask, switchMillis);
		}
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		myOnItemClickListener = listener;
	}

	private void show(int index) {
		pages.get(curIndex).setVisibility(View.GONE);
		if (curIndex < dots.size()) {
			dots.get(curIndex).setImageResource(dotNormalRes);
		}
		curIndex = index;
		pages.get(curIndex).setVisibility(View.VISIBLE);
		if (curIndex < dots.size()) {
			dots.get(curIndex).setImageResource(dotFocusedRes);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before posting keeps at most one switch pending.
		removeCallbacks(switchTask);
		if (started) {
			postDelayed(switchTask, switchMillis);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(switchTask);
		super.onDetachedFromWindow();
	}
}
