/*
 * Lazily builds one shared SjChannelManage wrapping a ChannelManageI over the given SQLHelper,
 * using double-checked locking.
 */
package com.mobile.ofweek.news.domain;

import android.database.SQLException;

import com.mobile.ofweek.news.common.SQLHelper;

public class ChannelManage {

	/**
	 * Marked volatile so a thread that sees a non-null value also sees a fully constructed object.
	 */
	private static volatile SjChannelManage sjChannelManage;
	private ChannelManage(){
	}
	
	/**
	 * The dbHelper is used only on the first call; later calls return the existing instance
	 * whatever helper they pass.
	 */
	public static SjChannelManage getManage(SQLHelper dbHelper) throws SQLException{
		if(sjChannelManage == null){
			synchronized(ChannelManage.class){
				if(sjChannelManage == null){
					sjChannelManage = new SjChannelManage(new ChannelManageI(dbHelper));
				}
			}
		}
		return sjChannelManage;
	}
}
