/*
 * Static helpers shared by the screens. getReq fills a RequestObj by passing it through a chain of
 * Link objects, each of which sets one field before handing the object on; togetResponse instead
 * posts xUtils RequestParams. The other methods read login and push flags from preferences, check
 * connectivity, choose a storage folder, copy files and shrink images.
 */
package com.mobile.ofweek.news.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.mobile.ofweek.news.domain.RequestObj;
import com.mobile.ofweek.news.interfaces.GetBackListener;
import com.mobile.ofweek.news.interfaces.OnActivityData;
import com.resolve.means.mobile.thread.visitParameter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 工具类: builds requests, reads the login and push settings, checks the network, handles pictures.
 */
public class ToolsUtils {

	/**
	 * Fills a RequestObj through the GroupZhiZ chain: url, parameters, listener, context, view.
	 */
	public static RequestObj getReq(String url, visitParameter visitParameter, OnActivityData onActivityData, Context context,
			int num, boolean shotLock, Context contextL, View view) {
		// The same RequestObj instance goes down the chain; each link fills its field and passes
		// the object to its groupZhiZ.
		GroupZhiZ first = new UrlLink();
		first.setGroup(new ParamLink()).setGroup(new ListenerLink()).setGroup(new ContextLink()).setGroup(new ViewLink());
		return first.havaReq(new RequestObj(), url, visitParameter, onActivityData, context, num, shotLock, contextL, view);
	}

	// 链上的每一环填一个字段, 再交给下一环
	private abstract static class Link extends GroupZhiZ {
		abstract void fill(RequestObj requestObj, String url, visitParameter visitParameter, OnActivityData onActivityData,
				Context context, int num, boolean shotLock, Context contextL, View view);

		@Override
		public RequestObj havaReq(RequestObj requestObj, String url, visitParameter visitParameter, OnActivityData onActivityData,
				Context context, int num, boolean shotLock, Context contextL, View view) {
			// The field is filled before the call to the next link, so fields are set in chain
			// order and the link with no successor returns the finished object.
			fill(requestObj, url, visitParameter, onActivityData, context, num, shotLock, contextL, view);
			if (groupZhiZ == null) {
				return requestObj;
			}
			return groupZhiZ.havaReq(requestObj, url, visitParameter, onActivityData, context, num, shotLock, contextL, view);
		}
	}

	private static class UrlLink extends Link {
		void fill(RequestObj r, String url, visitParameter p, OnActivityData d, Context c, int num, boolean lock, Context cl, View v) {
			r.setStr(url);
		}
	}

	private static class ParamLink extends Link {
		void fill(RequestObj r, String url, visitParameter p, OnActivityData d, Context c, int num, boolean lock, Context cl, View v) {
			r.setV(p);
		}
	}

	private static class ListenerLink extends Link {
		void fill(RequestObj r, String url, visitParameter p, OnActivityData d, Context c, int num, boolean lock, Context cl, View v) {
			// Without a listener no callback is set, and num and shotLock reach only
			// GetBackListener, so they matter only when a listener is given. From
			// RegisterActivity, num is 201 and shotLock is false.
			if (d != null) {
				r.setC(new GetBackListener(d, c, num, lock));
			}
		}
	}

	// 图片请求没有 context, 用 contextL
	private static class ContextLink extends Link {
		void fill(RequestObj r, String url, visitParameter p, OnActivityData d, Context c, int num, boolean lock, Context cl, View v) {
			// c is used when set; cl is used only by calls that pass null as context, such as
			// image requests.
			r.setCo(c != null ? c : cl);
		}
	}

	private static class ViewLink extends Link {
		void fill(RequestObj r, String url, visitParameter p, OnActivityData d, Context c, int num, boolean lock, Context cl, View v) {
			r.setVi(v);
		}
	}

	/** xUtils 请求 */
	public static Callback.Cancelable togetResponse(RequestParams params, Callback.CommonCallback<String> callback) {
		// Posts asynchronously; the returned Cancelable can stop the request.
		return x.http().post(params, callback);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no ConnectivityManager, no active network, or a network that is present but not
		// connected all count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isLogin(Context context) {
		// This stays false until RegisterActivity or a login stores login=true.
		return (Boolean) SharepreferenceUtils.getParam(context, "login", false);
	}

	// 本次启动后是否还没检查更新
	public static boolean isLoginn(Context context) {
		return (Boolean) SharepreferenceUtils.getParam(context, "loginn", false);
	}

	// 推送开关, 默认开启
	public static boolean give(Context context) {
		return (Boolean) SharepreferenceUtils.getParam(context, "give", true);
	}

	/** true: 只有空白字符, 不能提交 */
	public static boolean formalRegex(String text) {
		// Precondition: text is not null. An empty string and a string of spaces give true; " a "
		// gives false.
		return text.trim().length() == 0;
	}

	public static String getStorageDirectory(Context context, String dirName) {
		// Uses external storage when it is mounted, and the app's internal files directory
		// otherwise.
		File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
		File dir = new File(root, dirName);
		dir.mkdirs();
		// The trailing separator lets callers append a file name directly: dirName news gives the
		// root path followed by news/.
		return dir.getPath() + File.separator;
	}

	public static String copyFileToDirectry(String srcPath, String dirPath) {
		File src = new File(srcPath);
		// The copy keeps the source's file name and overwrites any file of that name in dirPath.
		File target = new File(dirPath, src.getName());
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(target);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// After an IOException the stack trace is printed and the target path is still returned.
		return target.getPath();
	}

	/** 压缩图片: 长边不超过 800, JPEG 质量 70; 返回压缩后的路径 */
	public static String comp(String dirPath, String srcPath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass reads only the width and height, without allocating pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		int sample = 1;
		// sample doubles until the long side divided by it is at most 800. For a 3000x2000 image,
		// 3000 and 1500 are too big, so sample becomes 4 and the bitmap decodes at about 750x500.
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 800) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		// Output is always JPEG at quality 70, named comp_ plus the source name, whatever the
		// source format.
		File target = new File(dirPath, "comp_" + new File(srcPath).getName());
		try {
			OutputStream out = new FileOutputStream(target);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return target.getPath();
	}
}
