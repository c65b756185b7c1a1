/*
 * A ListView with a pull-to-refresh header and a load-more footer, whose events go to a
 * ViewListener. onTouchEvent grows the header's inner content as the finger drags down at the top
 * of the list. Releasing past headerHeight calls startRefresh; otherwise resetHeader collapses the
 * header. Reaching the last position while idle, or tapping the footer, calls startLoadMore. The
 * caller ends each cycle with stopRefresh or stopLoadMore, because the refreshing and loadingMore
 * flags block new pulls and new loads until then.
 */
package com.mobile.ofweek.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的列表。
 * One header row (status text and last refresh time) is always present, so adapter positions are
 * list index + 1. The load-more footer is attached by add() and detached by remove().
 */
public class SpinnerCustom extends ListView {

	public interface ViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * These states only choose the header text; the header height is set separately.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_REFRESHING = 2;
	// 手指移动距离与头部拉伸的比例
	private static final float OFFSET_RADIO = 1.8f;

	private ViewListener viewListener;
	/**
	 * Stores the listener callers pass to setOnScrollListener. The list's own scrollListener stays
	 * installed and forwards every event to this one.
	 */
	private OnScrollListener outerScrollListener;

	private LinearLayout headerContent;
	private TextView headerStatus;
	private TextView headerTime;
	/**
	 * The threshold in pixels (60 dp). The header is held at this height while refreshing, and a
	 * release above it starts a refresh.
	 */
	private int headerHeight;

	private LinearLayout footer;
	private TextView footerText;

	private boolean pullLoadEnable;
	private boolean footerAttached;
	private boolean refreshing;
	private boolean loadingMore;
	/**
	 * The direction of the last non-zero move; true means the finger moved down. It stops an idle
	 * state at the bottom from loading more while the user was pulling.
	 */
	private boolean pulledDown;
	/**
	 * -1 means there is no reference point yet. It is reset when a gesture ends, so a gesture
	 * whose first event is a move still gets a starting Y.
	 */
	private float lastY = -1;

	public SpinnerCustom(Context context) {
		super(context);
		init(context);
	}

	public SpinnerCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerHeight = dp(60);

		// 头部：状态文字 + 最后更新时间
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerStatus = new TextView(context);
		headerStatus.setGravity(Gravity.CENTER);
		headerStatus.setText("下拉刷新");
		headerTime = new TextView(context);
		headerTime.setGravity(Gravity.CENTER);
		headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		headerTime.setVisibility(View.GONE);
		headerContent.addView(headerStatus, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		headerContent.addView(headerTime, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The inner content starts at height 0, so the header is invisible until pulled. Later
		// code changes only this height.
		header.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Added in the constructor, before any adapter, so the header is always at position 0 and
		// can't be selected.
		addHeaderView(header, null, false);

		// 底部：加载更多
		footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, dp(12), 0, dp(12));
		footerText = new TextView(context);
		footerText.setText("加载更多");
		footer.addView(footerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});

		// Calls super directly, because this class's own override only stores outer listeners.
		super.setOnScrollListener(scrollListener);
	}

	private int dp(int v) {
		// Rounds to the nearest pixel: 60 dp at density 1.5 is 90 + 0.5, which truncates to 90.
		return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setViewListener(ViewListener l) {
		viewListener = l;
	}

	/** true attaches the footer and allows load-more; false detaches it. */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		if (enable) {
			add();
		} else {
			remove();
		}
	}

	public void setRefreshTime(String time) {
		// A null or empty time hides the second header line entirely.
		if (time == null || time.length() == 0) {
			headerTime.setText("");
			headerTime.setVisibility(View.GONE);
		} else {
			headerTime.setText("最后更新: " + time);
			headerTime.setVisibility(View.VISIBLE);
		}
	}

	/** Shows the header refreshing and asks the listener to refresh. */
	public void startRefresh() {
		refreshing = true;
		setHeaderState(STATE_REFRESHING);
		setHeaderHeight(headerHeight);
		if (viewListener != null) {
			viewListener.onRefresh();
		}
	}

	/** The view was recreated without an automatic refresh: the header is just closed. */
	public void NotRefreshAtBegin() {
		resetHeader();
	}

	public void stopRefresh() {
		resetHeader();
	}

	public void stopRefresh(String time) {
		setRefreshTime(time);
		resetHeader();
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerText.setText("加载更多");
	}

	/** Attaches the load-more footer; repeated calls do nothing. */
	public void add() {
		if (!footerAttached) {
			// footerAttached makes repeated calls no-ops, so the footer is never added twice.
			addFooterView(footer, null, false);
			footerAttached = true;
		}
	}

	/** Detaches the load-more footer; safe to repeat and before an adapter is set. */
	public void remove() {
		if (footerAttached) {
			removeFooterView(footer);
			footerAttached = false;
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// 自己的滚动监听保留，外部的监听被转发
		outerScrollListener = l;
	}

	private final OnScrollListener scrollListener = new OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE && !pulledDown
					&& getLastVisiblePosition() >= getCount() - 1) {
				startLoadMore();
			}
			if (outerScrollListener != null) {
				outerScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
			if (outerScrollListener != null) {
				outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen coordinates are used, so the header growing under the finger doesn't
			// shift the reference point.
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (deltaY != 0) {
				pulledDown = deltaY > 0;
			}
			// The header reacts only at the top of the list, and only if it is already open or the
			// finger moves down. An upward move with a closed header is left to normal scrolling.
			if (!refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// Finger travel is divided by OFFSET_RADIO: dragging 90 px adds 50 px of header.
				// Moving up shrinks it, and setHeaderHeight clamps the result at 0.
				int h = getHeaderHeight() + (int) (deltaY / OFFSET_RADIO);
				setHeaderHeight(h);
				setHeaderState(h > headerHeight ? STATE_READY : STATE_NORMAL);
				// Keeps the header row pinned in view while it grows.
				setSelection(0);
			}
			break;
		// Up, cancel and every other action end the gesture.
		default:
			lastY = -1;
			if (!refreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > headerHeight) {
					// 松开时超过头部高度：刷新
					startRefresh();
				} else {
					resetHeader();
				}
			}
			break;
		}
		// Always falls through to ListView, so scrolling and clicks still work during a pull.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// The footer tap and the bottom-of-list trigger both pass through here, so a load already
		// in flight blocks duplicates until stopLoadMore.
		if (pullLoadEnable && !loadingMore && viewListener != null) {
			loadingMore = true;
			footerText.setText("正在加载...");
			viewListener.onLoadMore();
		}
	}

	private void resetHeader() {
		refreshing = false;
		setHeaderState(STATE_NORMAL);
		setHeaderHeight(0);
	}

	private void setHeaderState(int state) {
		if (state == STATE_READY) {
			headerStatus.setText("松开刷新");
		} else if (state == STATE_REFRESHING) {
			headerStatus.setText("正在刷新...");
		} else {
			headerStatus.setText("下拉刷新");
		}
	}

	private int getHeaderHeight() {
		// Reads the height last set in the layout params, not a measured height.
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int h) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = h < 0 ? 0 : h;
		headerContent.setLayoutParams(lp);
	}
}
