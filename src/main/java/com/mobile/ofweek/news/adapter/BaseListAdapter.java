/*
 * Keeps the data list, the inflater, the image options and a request interface in one base class,
 * so each list adapter only has to write getConvertView. Universal Image Loader uses options and
 * xUtils uses imageOptions; both fall back to defaultmap. setDataList replaces the list and
 * addList appends to it, and each then calls notifyDataSetChanged.
 */
package com.mobile.ofweek.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.common.ManageZx;
import com.mobile.ofweek.news.common.Options;
import com.mobile.ofweek.news.common.SpecificJz;
import com.mobile.ofweek.news.interfaces.INewQuire;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.xutils.image.ImageOptions;

import java.util.List;

/**
 * List adapter over dataList; subclasses build each row in getConvertView. A null dataList reads
 * as an empty list.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected List<T> dataList;
	protected LayoutInflater mInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	protected ImageOptions imageOptions;
	protected INewQuire iNewQuire;

	public BaseListAdapter(Context context, List<T> dataList) {
		this.dataList = dataList;
		mInflater = LayoutInflater.from(context);
		options = Options.getListOptions();
		// xUtils image settings: stretch the image to fill the view and show defaultmap when
		// loading fails.
		imageOptions = new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setFailureDrawableId(R.drawable.defaultmap).build();
		// Each adapter builds its own INewQuire once, here, for requests made from its rows.
		iNewQuire = new ManageZx(new SpecificJz()).getObj();
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(position, convertView, parent);
	}

	public abstract View getConvertView(int position, View convertView, ViewGroup parent);

	/** Replaces the data (null empties the list) and refreshes the views. */
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();
	}

	/** Appends list to the data and refreshes the views. */
	public void addList(List<T> list) {
		if (dataList == null) {
			// With no list yet, the adapter takes the caller's list object itself, so later
			// appends go into that same list.
			dataList = list;
		} else if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}
}
