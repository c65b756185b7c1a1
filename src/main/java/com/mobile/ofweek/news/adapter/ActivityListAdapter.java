/*
 * Binds NewsActivityInfo items into rows of the activity_list_item layout. It loads each item's
 * image path with the inherited imageLoader and options, and shows the item's seminar name and
 * seminar time in two text fields.
 */
package com.mobile.ofweek.news.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.domain.NewsActivityInfo;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(9)
public class ActivityListAdapter<T> extends BaseListAdapter<T> {

	ImageView  imageView;
	TextView tvName, tvType, tvMiaoShu, textView1,titleView;

	Context context;
	String[] labels;

	String id;

	public ActivityListAdapter(Context context, List<T> dataList) {
		super(context, dataList);
		this.context = context;
	}

	@Override
	public int getViewTypeCount() {
		// Reports three view types although every row here inflates the same layout.
		return 3;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebound in place; only a missing one is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_list_item, null);
		}
		imageView = ViewHolder.get(convertView, R.id.ImageView01);
		tvName = ViewHolder.get(convertView, R.id.name);
		tvMiaoShu = ViewHolder.get(convertView, R.id.miaoshu);
		
		// Items of any other type leave the row showing whatever it held when it was recycled.
		Object obj = dataList.get(position);
		if (obj instanceof NewsActivityInfo) {
			// An image load failure is logged and swallowed, so the name and time are still set.
			try{
				imageLoader.displayImage(( (NewsActivityInfo)obj).getImagePath(), imageView, options);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			tvName.setText(((NewsActivityInfo)obj).getSeminarName());
			tvMiaoShu.setText(((NewsActivityInfo)obj).getSeminarTime());

		}

		return convertView;
	}

}
