package com.resolve.means.mobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.resolve.means.mobile.bitmap.ImageSetting;
import com.resolve.means.mobile.bitmap.callback.ImageCome;
import com.resolve.means.mobile.bitmap.callback.ImageListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers
 * (PainterUtil): loads an image over HttpURLConnection on a worker thread, decodes it with
 * BitmapFactory and puts it on the view on the main looper, with loading and failure placeholders.
 */
public class Painter {
	private final ImageSetting setting = new ImageSetting();
	private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "Painter-load");
		t.setDaemon(true);
		return t;
	});
	private int loadingRes;
	private int failRes;

	/** Resources are taken from each view's own context, so no Context is kept here. */
	public Painter(Context context) {
	}

	/** 加载中显示的图片 (drawable id, shown while loading). */
	public void settingImage(int res) {
		loadingRes = res;
	}

	/** 加载失败显示的图片 (drawable id, shown on failure). */
	public void setupImage(int res) {
		failRes = res;
	}

	/** ImageView: setImageBitmap; any other View: the bitmap as its background. */
	public void setGraphic(final View view, final String url) {
		showRes(view, loadingRes);
		pool.execute(() -> {
			Bitmap bitmap = null;
			try {
				bitmap = load(null, null, url);
			} catch (IOException e) {
				// failure placeholder below
			}
			final Bitmap b = bitmap;
			post(() -> {
				if (b != null) {
					showBitmap(view, b);
				} else {
					showRes(view, failRes);
				}
			});
		});
	}

	/**
	 * The listener gets hasBef now, then hasBegin, having and hasFinish or hasfail on the main
	 * looper; it sets the bitmap itself (only the loading placeholder is set here).
	 */
	public <T extends View> void setGraphic(final T view, final String url, final ImageListener<T> listener) {
		showRes(view, loadingRes);
		listener.hasBef(view, url, setting);
		pool.execute(() -> {
			post(() -> listener.hasBegin(view, url, setting));
			Bitmap bitmap = null;
			try {
				bitmap = load(view, listener, url);
			} catch (IOException e) {
				// hasfail below
			}
			final Bitmap b = bitmap;
			post(() -> {
				if (b != null) {
					listener.hasFinish(view, url, b, setting, ImageCome.NETWORK);
				} else {
					Drawable fail = failRes != 0 ? view.getContext().getDrawable(failRes) : null;
					listener.hasfail(view, url, fail);
				}
			});
		});
	}

	/** Reads the image, reporting progress to the listener when there is one; null if it does not decode. */
	private <T extends View> Bitmap load(final T view, final ImageListener<T> listener, final String url)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code);
			}
			final long total = conn.getContentLengthLong();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					if (listener != null && total > 0) {
						final long current = out.size();
						post(() -> listener.having(view, url, setting, total, current));
					}
				}
			}
			byte[] data = out.toByteArray();
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} finally {
			conn.disconnect();
		}
	}

	private static void showBitmap(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
		}
	}

	private static void showRes(View view, int res) {
		if (res == 0) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageResource(res);
		} else {
			view.setBackgroundResource(res);
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
