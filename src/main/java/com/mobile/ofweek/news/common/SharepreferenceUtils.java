/*
 * Stores and reads String, Integer and Boolean values in the private preferences file "newsxml".
 */
package com.mobile.ofweek.news.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtils {
	private static final String flieName="newsxml";
	public static void setParam(Context context,String key,Object object){
		// The runtime simple class name picks the editor method, so object must be non-null. Other
		// types write nothing, but commit still runs.
		String type=object.getClass().getSimpleName();
		SharedPreferences sh=context.getSharedPreferences(flieName, Context.MODE_PRIVATE);
		SharedPreferences.Editor e=sh.edit();
		if("String".equals(type))
			e.putString(key, (String)object);
		else if ("Integer".equals(type))
			e.putInt(key, (Integer)object);
		else if ("Boolean".equals(type))
			e.putBoolean(key, (Boolean)object);
		e.commit();	
	}
	/**
	 * The default value's type picks the getter. For any other type, null is returned without
	 * reading.
	 */
	public static Object getParam(Context context,String key,Object object){
		String type=object.getClass().getSimpleName();
		SharedPreferences sh=context.getSharedPreferences(flieName, Context.MODE_PRIVATE);
		if("String".equals(type))
			return sh.getString(key, (String)object);
		else if ("Integer".equals(type))
			return sh.getInt(key,(Integer) object);
		else if ("Boolean".equals(type))
			return  sh.getBoolean(key, (Boolean) object);
		return null;
	}

}
