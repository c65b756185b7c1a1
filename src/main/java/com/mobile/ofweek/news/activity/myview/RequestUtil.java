/*
 * Wraps one shared Present instance in static helpers. Callers use them to issue GET and POST
 * requests whose string replies go to a RequestListening, and to start file downloads through
 * several obtain overloads. The presenter is built once in the static initializer, so every helper
 * in the class queues work on the same instance. One download overload supplies its own listener,
 * which reports the outcome in a Toast and, on success, registers the saved file with the device
 * media store.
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

public class RequestUtil {
	private static final String tag = RequestUtil.class.getSimpleName();
	/**
	 * Shared by all helpers and set only by the static block below. That block runs once when the
	 * class loads, so its null check always finds null.
	 */
	private static Present requestPresenter = null;

	static {
		if (requestPresenter == null) {
			requestPresenter = new Present();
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
		RequestUtil.requestPresenter.forward(HttpRequest.RequestType.GET, url,
				params, listening);
	}

	/**
	 * 下载文件的回调
	 * 
	 * @param context
	 * @param url
	 * @param selfurl
	 */
	public static void downResponse(final Context context,String url,String selfurl) {
		// Downloads url to the local path selfurl and handles both outcomes itself, so the caller
		// gets no callback. The captured context is used in both branches when the download ends.
		RequestUtil.requestPresenter.obtain(url,selfurl, new RequestListening<File>() {

			@Override
			public void onError(RequestException e, String m) {
				// The exception and message are ignored; the user only sees a fixed failure Toast.
				Toast.makeText(context, "亲，抱歉，图片下载异常...",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResult(BackMessage<File> message) {
				Toast.makeText(context,
						"你的图片已经下载到" + message.result.getAbsolutePath(),
						Toast.LENGTH_LONG).show();
				// Inserts an external images row whose DATA column is the saved file's absolute
				// path, always tagged image/jpeg whatever the file holds. It then broadcasts a
				// media scanner request for the same file URI.
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				values.put(MediaStore.MediaColumns.DATA,
						message.result.getAbsolutePath());
				ContentResolver cr = context.getContentResolver();
				cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				
				context.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.fromFile(message.result)));
			}});
	}
	/**
	 * 下载提交参数
	 * @param url
	 * @param targetFileName
	 * @param params
	 * @param listening
	 */
	public static void downResponse(String url,String targetFileName,visitParameter params,
			RequestListening<File> listening) {
		// Passes the extra request parameters straight to obtain along with the target file name.
		RequestUtil.requestPresenter.obtain(url, targetFileName,params,listening);
	}

	/**
	 * 提交请求参数
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public static void postResponse(String url, visitParameter params,
			RequestListening<String> callBack) {
		RequestUtil.requestPresenter.forward(HttpRequest.RequestType.POST, url,
				params, callBack);
	}
	/**
	 * 下载文件到指定路径
	 * @param url
	 * @param targetFileName
	 * @param listening
	 */
	public static void downResponse(String url,String targetFileName,
			RequestListening<File> listening){
		RequestUtil.requestPresenter.obtain(url,targetFileName,listening);	
	}
	/**
	 * 下载文件到指定路径
	 * @param url
	 * @param filePath
	 * @param listening
	 * @param autoResume
	 * @param autoRename
	 */
	public static void downResponse(String url,String filePath,
			RequestListening<File> listening,boolean autoResume,boolean autoRename){
		// The argument order differs from obtain's: both flags move ahead of the listener.
		RequestUtil.requestPresenter.obtain(url,filePath,autoResume,autoRename,listening);	
	}
}
