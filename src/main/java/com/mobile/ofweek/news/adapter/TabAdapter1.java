/*
 * Supplies one PressFragment page per channel in userChannelList and uses the channel name as the
 * tab title. appendList swaps in a new channel list. Because getItemPosition always answers
 * POSITION_NONE, the pager then discards and rebuilds every page rather than keeping the old
 * fragments.
 */
package com.mobile.ofweek.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.mobile.ofweek.news.Fragment.PressFragment;
import com.mobile.ofweek.news.domain.ChannelItem;

import java.util.ArrayList;

public class TabAdapter1 extends FragmentStatePagerAdapter {

	public static final String[] NAVIGATION = { "头条", "新闻", "市场", "新品", "技术",
			"财经", "访谈", "评测" };

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();

	private FragmentManager fm = null;

	public TabAdapter1(FragmentManager fm) {
		super(fm);
		this.fm = fm;
	}

	public TabAdapter1(FragmentManager fm, ArrayList<ChannelItem> userChannel) {
		super(fm);
		this.fm = fm;
		this.userChannelList = userChannel;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		System.out.println("position Destory" + position);
		super.destroyItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {

		String name = userChannelList.get(position).getName();

		// Position is shifted to one-based, so the first tab (position 0) creates PressFragment(1,
		// name).
		return new PressFragment(position+1,name);

	}

	@Override
	public int getCount() {
		return userChannelList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return userChannelList.get(position).getName();
	}

	public void appendList(ArrayList<ChannelItem> user) {
		// The list is cleared first, so containsAll then holds only for an empty argument; any
		// non-empty list is copied in whole, and an empty one leaves no tabs.
		this.userChannelList.clear();
		if (!this.userChannelList.containsAll(user)) {
			if (user.size() > 0) {
				this.userChannelList.addAll(user);
			}
		}
		notifyDataSetChanged();
	}

	  @Override 
    public int getItemPosition(Object   object)   
    {   

        return POSITION_NONE; 
    } 
	  
	  
}
