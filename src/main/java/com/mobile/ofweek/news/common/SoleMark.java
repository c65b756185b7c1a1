package com.mobile.ofweek.news.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * A per-install device id: the MD5 of ANDROID_ID (or a random UUID when there is none) with the
 * device's brand, model and device names, computed once and kept in "newsxml" under "soleMark".
 */
public class SoleMark {

	private static final String KEY = "soleMark";
	private final Context context;

	public SoleMark(Context context) {
		this.context = context;
	}

	public String getCombinedId() {
		String saved = (String) SharepreferenceUtils.getParam(context, KEY, "");
		if (saved.length() > 0) {
			return saved;
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (androidId == null || androidId.length() == 0) {
			androidId = UUID.randomUUID().toString();
		}
		String id = md5(androidId + Build.BRAND + Build.MODEL + Build.DEVICE);
		SharepreferenceUtils.setParam(context, KEY, id);
		return id;
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 与 UTF-8 总是可用
			throw new IllegalStateException(e);
		}
	}
}
