package com.mobile.ofweek.news.common;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 清除缓存: the app's cache directories and the image loader's caches. Preferences (login,
 * settings) and databases are kept.
 */
public class DataCleanManager {

	/** Empties the caches, then deletes each given file or folder; filepaths may be null. */
	public static void cleanApplicationData(Context context, String... filepaths) {
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
		ImageLoader imageLoader = ImageLoader.getInstance();
		if (imageLoader.isInited()) {
			imageLoader.clearMemoryCache();
			imageLoader.clearDiskCache();
		}
		if (filepaths != null) {
			for (String path : filepaths) {
				if (path != null) {
					delete(new File(path));
				}
			}
		}
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
	}

	private static void delete(File f) {
		if (f.isDirectory()) {
			deleteContents(f);
		}
		f.delete();
	}
}
