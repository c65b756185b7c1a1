/*
 * Declares the channel store operations that SjChannelManage forwards to: reading, saving and
 * clearing user and other channel lists, and seeding defaults.
 */
package com.mobile.ofweek.news.domain;

import java.util.List;

public interface ChannelManageBuilder {
	public void deleteAllChannel();
	
	public List<ChannelItem> getUserChannel();
	
	public List<ChannelItem> getOtherChannel();
	
	public void saveUserChannel(List<ChannelItem> userList);
	
	public void saveOtherChannel(List<ChannelItem> otherList);
	
	public void initDefaultChannel();
}
