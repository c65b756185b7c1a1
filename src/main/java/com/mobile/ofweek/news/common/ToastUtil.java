/*
 * Shows a toast from a literal string or a string resource id, with a long or short duration.
 */
package com.mobile.ofweek.news.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void showLong(Context cx, String message) {
		Toast.makeText(cx, message, Toast.LENGTH_LONG).show();
	}
	/**
	 * The int is passed to Toast as a string resource id, not shown as a number.
	 */
	public static void showLong(Context cx, int msg) {
		Toast.makeText(cx, msg, Toast.LENGTH_LONG).show();
	}
	public static void showShort(Context cx, String message) {
		Toast.makeText(cx, message, Toast.LENGTH_SHORT).show();
	}
	public static void showShort(Context cx, int msg) {
		Toast.makeText(cx, msg, Toast.LENGTH_SHORT).show();
	}
}
