/*
 * Forwards each channel call unchanged to the ChannelManageBuilder given at construction, adding
 * no caching, locking or checks. ChannelManage creates the shared instance over a ChannelManageI.
 */
package com.mobile.ofweek.news.domain;

import java.util.List;

public class SjChannelManage {

	private ChannelManageBuilder channelManageBuilder;
	/**
	 * A null builder is accepted here and only fails, with NullPointerException, on the first
	 * forwarded call.
	 */
	public SjChannelManage(ChannelManageBuilder channelManageBuilder) {
		this.channelManageBuilder = channelManageBuilder;
	}
	public void deleteAllChannel(){
		channelManageBuilder.deleteAllChannel();
	}
	/**
	 * Both list getters return whatever the builder returns.
	 */
	public List<ChannelItem> getUserChannel() {
		return channelManageBuilder.getUserChannel();
	}

	public List<ChannelItem> getOtherChannel() {
		return channelManageBuilder.getOtherChannel();
	}

	public void saveUserChannel(List<ChannelItem> userList) {
		channelManageBuilder.saveUserChannel(userList);
	}

	public void saveOtherChannel(List<ChannelItem> otherList) {
		channelManageBuilder.saveOtherChannel(otherList);
	}
	
	public void initDefaultChannel(){
		channelManageBuilder.initDefaultChannel();
	}
}
