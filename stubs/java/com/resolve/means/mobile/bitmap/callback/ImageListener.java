package com.resolve.means.mobile.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.resolve.means.mobile.bitmap.ImageSetting;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers:
 * the callbacks of Painter.setGraphic(view, url, listener), all called on the main looper.
 * Order: hasBef (before the request), hasBegin (request started), having (bytes read, when the
 * length is known), then hasFinish or hasfail. With a listener Painter sets no bitmap itself.
 */
public abstract class ImageListener<T> {

	public void hasBef(T view, String url, ImageSetting setting) {
	}

	public void hasBegin(T view, String url, ImageSetting setting) {
	}

	public void having(T view, String url, ImageSetting setting, long total, long current) {
	}

	public abstract void hasFinish(T view, String url, Bitmap bitmap, ImageSetting setting, ImageCome from);

	public abstract void hasfail(T view, String url, Drawable failDrawable);
}
