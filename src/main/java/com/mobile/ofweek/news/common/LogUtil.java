/*
 * Static android.util.Log wrappers that write only while the mutable isDebug flag is true.
 */
package com.mobile.ofweek.news.common;

import android.util.Log;

public class LogUtil {
	
	public static boolean isDebug = true;
	
	/**
	 * 打印信息
	 */
	public static void i(String tag, String ... args){
		if(isDebug){
			// Each vararg string is logged as a separate entry under one tag.
			for(String obj : args){
				Log.i(tag, obj);
			}
		}
	}
	
	/**
	 * 打印错误信息
	 */
	public static void e(String tag, String ... args){
		if(isDebug){
			for(String obj : args){
				Log.e(tag, obj);
			}
		}
	}
	
	/**
	 * 打印详细信息
	 */
	public static void v(String tag, String ... args){
		if(isDebug){
			for(String obj : args){
				Log.v(tag, obj);
			}
		}
	}

}
