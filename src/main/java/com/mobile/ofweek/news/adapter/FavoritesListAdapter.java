/*
 * Binds FavouriteInfo items into rows of the activity_fav_item layout, showing each item's title,
 * summary and comment count. No image is loaded, although the ImageView is looked up for every
 * row.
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
import com.mobile.ofweek.news.domain.FavouriteInfo;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(9)
public class FavoritesListAdapter<T> extends BaseListAdapter<T> {

	ImageView imageView;
	TextView tvName, tvType, tvMiaoShu, textView1, titleView, count;

	Context context;
	String[] labels;

	String id;

	public FavoritesListAdapter(Context context, List<T> dataList) {
		super(context, dataList);
		this.context = context;
	}

	@Override
	public int getViewTypeCount() {
		// Declares three view types while only one layout is inflated.
		return 3;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_fav_item, null);
		}
		imageView = ViewHolder.get(convertView, R.id.ImageView01);
		// textView1 holds the title, textView3 the summary and textView2 the comment count.
		tvName = ViewHolder.get(convertView, R.id.textView1);
		tvMiaoShu = ViewHolder.get(convertView, R.id.textView3);
		count = ViewHolder.get(convertView, R.id.textView2);

		Object obj = dataList.get(position);
		if (obj instanceof String) {
		}
		// Any other item type leaves a recycled row showing its previous contents.
		if (obj instanceof FavouriteInfo) {
			tvName.setText(((FavouriteInfo) obj).getTitle());
			tvMiaoShu.setText(((FavouriteInfo) obj).getSummery());
			count.setText(((FavouriteInfo) obj).getCommentCount());
		}
		return convertView;
	}

}
