/*
 * Reads one value from the application's manifest meta-data through the package manager and
 * returns it as text.
 */
package com.mobile.ofweek.news.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

	/** The application's <meta-data> value for key, or null when absent or unreadable. */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData == null) {
				return null;
			}
			Object value = ai.metaData.get(key);
			// A non-string entry is turned into text, e.g. an integer 5 comes back as "5".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
