package com.mobile.ofweek.news.domain;

import com.mobile.ofweek.news.adapter.TabAdapter1;
import com.mobile.ofweek.news.common.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Channels kept in the channel table: selected 1 are the user's channels, 0 the others, each
 * in orderId order.
 */
public class ChannelManageI implements ChannelManageBuilder {

	private final ChannelDao channelDao;

	public ChannelManageI(SQLHelper dbHelper) {
		channelDao = new ChannelDao(dbHelper);
	}

	@Override
	public void deleteAllChannel() {
		channelDao.clearFeedTable();
	}

	@Override
	public List<ChannelItem> getUserChannel() {
		return read("1");
	}

	@Override
	public List<ChannelItem> getOtherChannel() {
		return read("0");
	}

	/** Adds the items as user channels, their list positions as orderId. */
	@Override
	public void saveUserChannel(List<ChannelItem> userList) {
		save(userList, 1);
	}

	/** Adds the items as other channels, their list positions as orderId. */
	@Override
	public void saveOtherChannel(List<ChannelItem> otherList) {
		save(otherList, 0);
	}

	/** Replaces every channel with the default ones (TabAdapter1.NAVIGATION) as user channels. */
	@Override
	public void initDefaultChannel() {
		deleteAllChannel();
		List<ChannelItem> defaults = new ArrayList<ChannelItem>();
		for (int i = 0; i < TabAdapter1.NAVIGATION.length; i++) {
			defaults.add(new ChannelItem(i + 1, TabAdapter1.NAVIGATION[i], i, 1));
		}
		saveUserChannel(defaults);
	}

	private List<ChannelItem> read(String selected) {
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		List<Map<String, String>> rows = channelDao.listCache(SQLHelper.SELECTED + " = ?",
				new String[] { selected });
		for (Map<String, String> row : rows) {
			ChannelItem item = new ChannelItem();
			item.setId(Integer.parseInt(row.get(SQLHelper.ID)));
			item.setName(row.get(SQLHelper.NAME));
			item.setOrderId(Integer.parseInt(row.get(SQLHelper.ORDERID)));
			item.setSelected(Integer.valueOf(row.get(SQLHelper.SELECTED)));
			list.add(item);
		}
		return list;
	}

	private void save(List<ChannelItem> list, int selected) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			ChannelItem item = list.get(i);
			item.setOrderId(i);
			item.setSelected(selected);
			channelDao.addCache(item);
		}
	}
}
