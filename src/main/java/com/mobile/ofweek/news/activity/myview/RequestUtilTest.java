/*
 * Offers the same static request helpers as RequestUtil, backed by its own separate Present
 * instance whose request thread pool is sized to 5 before first use. GET and POST forward to the
 * presenter with a string listener. The download overloads pass a target path to obtain, together
 * with optional parameters or resume and rename flags. One overload attaches its own listener,
 * which shows a Toast and registers the downloaded image with the media store.
 */
package com.mobile.ofweek.news.activity.myview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.resolve.means.mobile.Present;
import com.resolve.means.mobile.exception.RequestException;
import com.resolve.means.mobile.thread.BackMessage;
import com.resolve.means.mobile.thread.client.HttpRequest;
import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;

import java.io.File;

public class RequestUtilTest {
	private static final String tag = RequestUtilTest.class.getSimpleName();
	private static Present requestPresenter = null;

	static {
		if (requestPresenter == null) {
			requestPresenter = new Present();
			// Set in the static initializer, so the pool size is in place before any helper in
			// this class can queue a request. It applies only to this class's presenter, not to
			// the one in RequestUtil.
			requestPresenter.configRequestThreadPoolSize(5);
		}
	}

	/**
	 * get 请求返回的String
	 * 
	 * @param url
	 * @param params
	 * @param listening
	 */
	public static void getResponse(String url, visitParameter params,
			RequestListening<String> listening) {
		RequestUtilTest.requestPresenter.forward(HttpRequest.RequestType.GET,
				url, params, listening);
	}

	/**
	 * 下载文件的回调
	 * 
	 * @param context
	 * @param url
	 * @param selfurl
	 */
	public static void downResponse(final Context context, String url,
			String selfurl) {
		// Handles the result internally, so nothing is reported back to the caller. The captured
		// context is used on both paths once the download ends.
		RequestUtilTest.requestPresenter.obtain(url, selfurl,
				new RequestListening<File>() {

					@Override
					public void onError(RequestException e, String m) {
						// The exception and its message are dropped; only a fixed Toast reaches
						// the user.
						Toast.makeText(context, "亲，抱歉，图片下载异常...",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onResult(BackMessage<File> message) {
						Toast.makeText(
								context,
								"你的图片已经下载到"
										+ message.result.getAbsolutePath(),
								Toast.LENGTH_LONG).show();
						// Records the file in the external images table by absolute path with a
						// fixed image/jpeg type. It then asks the media scanner to scan the same
						// file URI.
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.MIME_TYPE,
								"image/jpeg");
						values.put(MediaStore.MediaColumns.DATA,
								message.result.getAbsolutePath());
						ContentResolver cr = context.getContentResolver();
						cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);

						context.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
										.fromFile(message.result)));
					}
				});
	}

	/**
	 * 下载提交参数
	 * 
	 * @param url
	 * @param targetFileName
	 * @param params
	 * @param listening
	 */
	public static void downResponse(String url, String targetFileName,
			visitParameter params, RequestListening<File> listening) {
		// Request parameters travel with the download, ahead of the listener.
		RequestUtilTest.requestPresenter.obtain(url, targetFileName, params,
				listening);
	}

	/**
	 * 提交请求参数
	 * 
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public static void postResponse(String url, visitParameter params,
			RequestListening<String> callBack) {
		RequestUtilTest.requestPresenter.forward(HttpRequest.RequestType.POST,
				url, params, callBack);
	}

	/**
	 * 下载文件到指定路径
	 * 
	 * @param url
	 * @param targetFileName
	 * @param listening
	 */
	public static void downResponse(String url, String targetFileName,
			RequestListening<File> listening) {
		RequestUtilTest.requestPresenter
				.obtain(url, targetFileName, listening);
	}

	/**
	 * 下载文件到指定路径
	 * 
	 * @param url
	 * @param filePath
	 * @param listening
	 * @param autoResume
	 * @param autoRename
	 */
	public static void downResponse(String url, String filePath,
			RequestListening<File> listening, boolean autoResume,
			boolean autoRename) {
		// The two flags are passed before the listener, the reverse of this method's own parameter
		// order.
		RequestUtilTest.requestPresenter.obtain(url, filePath, autoResume,
				autoRename, listening);
	}
}
