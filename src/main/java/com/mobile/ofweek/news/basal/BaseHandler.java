package com.mobile.ofweek.news.basal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-looper handler that holds its owner (an Activity or a Fragment) only weakly. Each message
 * goes to perform while the owner is still reachable.
 */
public abstract class BaseHandler<T> extends Handler {

	private final WeakReference<T> owner;

	public BaseHandler(T owner) {
		super(Looper.getMainLooper());
		this.owner = new WeakReference<T>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		// 所有者已被回收时丢弃消息
		if (owner.get() != null) {
			perform(msg);
		}
	}

	protected abstract void perform(Message msg);
}
