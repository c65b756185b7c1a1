package com.baidu.android.pushservice;

import android.content.Context;

/**
 * Stand-in for the Baidu push service, which is not rebuilt: no push connection is made; it only
 * keeps the on/off state for the process (off at start), so the settings screen can show it.
 */
public class PushManager {
	private static volatile boolean enabled = false;

	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		enabled = true;
	}

	public static void stopWork(Context context) {
		enabled = false;
	}

	public static boolean isPushEnabled(Context context) {
		return enabled;
	}
}
