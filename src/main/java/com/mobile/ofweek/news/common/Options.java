package com.mobile.ofweek.news.common;

import com.mobile.ofweek.news.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Options {

	/** List images: defaultmap while loading, for an empty url and on failure; memory and disk cache. */
	public static DisplayImageOptions getListOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.defaultmap)
				.showImageForEmptyUri(R.drawable.defaultmap)
				.showImageOnFail(R.drawable.defaultmap)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
