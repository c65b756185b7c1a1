/*
 * Builds the news screen from the user's channels in channel.db, and fills the table with the
 * default channels when it has none. A ViewPager with one page per channel is paired with a row of
 * text tabs. A tab click moves the pager, and a page change recolours the tabs through markTab, so
 * both stay in step by index.
 */
package com.mobile.ofweek.news.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.TabAdapter1;
import com.mobile.ofweek.news.common.SQLHelper;
import com.mobile.ofweek.news.domain.ChannelItem;
import com.mobile.ofweek.news.domain.ChannelManage;
import com.mobile.ofweek.news.domain.SjChannelManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻 tab: one PressFragment page per channel kept in SQLite.
 */
public class MainActivity extends FragmentActivity {
	private ViewPager pager;
	private LinearLayout channelTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SjChannelManage manage = ChannelManage.getManage(new SQLHelper(getApplicationContext()));
		List<ChannelItem> channels = manage.getUserChannel();
		// An empty user list, as on first run or after the table was dropped on a database
		// upgrade, is replaced by the defaults and read again.
		if (channels.isEmpty()) {
			manage.initDefaultChannel();
			channels = manage.getUserChannel();
		}
		pager = (ViewPager) findViewById(R.id.pager);
		channelTabs = (LinearLayout) findViewById(R.id.channel_tabs);
		// The adapter gets its own copy of the list; tab i and page i refer to the same channel
		// because both follow this list's orderId order.
		pager.setAdapter(new TabAdapter1(getSupportFragmentManager(), new ArrayList<ChannelItem>(channels)));
		for (int i = 0; i < channels.size(); i++) {
			// A final copy of i is captured so each tab's listener moves to its own page.
			final int position = i;
			TextView tab = new TextView(this);
			tab.setText(channels.get(i).getName());
			tab.setPadding(24, 12, 24, 12);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			channelTabs.addView(tab);
		}
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		// Showing the first page on setup does not call onPageSelected, so the first tab is
		// highlighted by hand.
		markTab(0);
	}

	// 当前频道高亮
	private void markTab(int position) {
		for (int i = 0; i < channelTabs.getChildCount(); i++) {
			((TextView) channelTabs.getChildAt(i)).setTextColor(getResources().getColor(i == position ? R.color.hongse : R.color.black));
		}
	}

	/**
	 * Returning false without calling super leaves every key unhandled by this activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK goes on to MainTabActivity, as in NewHuoDongActivity.
		return false;
	}
}
