package com.mobile.ofweek.news.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：attachToActivity 把窗口原有内容包进本 FrameLayout，菜单面板叠在内容之上，
 * 靠左或靠右，宽度为窗口宽度减去 behind offset。Shown and hidden by calls only (no swipe);
 * while it shows, a dimmed layer covers the content and a tap on it closes the menu.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout menuPanel;
	private final View fadeView;
	private int behindOffset;
	private OnClosedListener onClosedListener;

	public SlidingMenu(Context context) {
		super(context);
		fadeView = new View(context);
		fadeView.setBackgroundColor(Color.BLACK);
		fadeView.setVisibility(View.GONE);
		fadeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showContent();
			}
		});
		menuPanel = new FrameLayout(context);
		menuPanel.setBackgroundColor(Color.WHITE);
		menuPanel.setClickable(true);
		menuPanel.setVisibility(View.GONE);
		addView(fadeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(menuPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				Gravity.LEFT));
	}

	/** LEFT (0) or RIGHT (1): the side the menu panel sits on. */
	public void setMode(int mode) {
		LayoutParams lp = (LayoutParams) menuPanel.getLayoutParams();
		lp.gravity = (mode == RIGHT ? Gravity.RIGHT : Gravity.LEFT) | Gravity.TOP;
		menuPanel.setLayoutParams(lp);
	}

	/** The width of the content left visible beside the open menu. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/** Darkness of the layer over the content while the menu shows, 0..1. */
	public void setFadeDegree(float degree) {
		fadeView.setAlpha(degree);
	}

	/**
	 * Wraps the activity's window content (the decor view's child) in this view. Only the
	 * window style (0) is used, so slideStyle is not read.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		if (getParent() != null) {
			return;
		}
		// 原有内容放到最底层
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content, 0);
		decor.addView(this, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Inflates the menu layout into the panel; its views are then part of the window. */
	public void setMenu(int layoutId) {
		menuPanel.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, menuPanel, true);
	}

	/** This menu never opens by a swipe on the content, which is what mode 2 (none) asks. */
	public void setTouchModeAbove(int mode) {
	}

	public void setOnClosedListener(OnClosedListener listener) {
		onClosedListener = listener;
	}

	public boolean isSecondaryMenuShowing() {
		return menuPanel.getVisibility() == View.VISIBLE;
	}

	/** Opens the menu panel: the window width minus the behind offset. */
	public void showSecondaryMenu() {
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		LayoutParams lp = (LayoutParams) menuPanel.getLayoutParams();
		lp.width = Math.max(0, width - behindOffset);
		menuPanel.setLayoutParams(lp);
		fadeView.setVisibility(View.VISIBLE);
		menuPanel.setVisibility(View.VISIBLE);
	}

	/** Closes the menu and reports it to the OnClosedListener, if it was open. */
	public void showContent() {
		if (!isSecondaryMenuShowing()) {
			return;
		}
		menuPanel.setVisibility(View.GONE);
		fadeView.setVisibility(View.GONE);
		if (onClosedListener != null) {
			onClosedListener.onClosed();
		}
	}
}
