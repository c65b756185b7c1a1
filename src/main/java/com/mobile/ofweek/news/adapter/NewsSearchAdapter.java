/*
 * Renders search results as a list: each row shows the item's title when the item is a
 * NewSearchInfo, and any other item type leaves the row's text untouched.
 */
package com.mobile.ofweek.news.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.domain.NewSearchInfo;

import java.util.List;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)//9

public class NewsSearchAdapter<T> extends BaseListAdapter<T> {

	Context context;

	public NewsSearchAdapter(Context context, List<T> dataList) {
		super(context, dataList);
		this.context=context;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	String[] titles;
	TextView subText, textView1,tvMiaoShu,tvType,tvName;
	String id;
	ImageView imageView;

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is; only a null convertView inflates a new layout, and it
		// is inflated with no parent, so it is not attached here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_list_newsearch, null);
		}

		tvName = ViewHolder.get(convertView,
				R.id.name);
		Object info = dataList.get(position);

		if(info instanceof NewSearchInfo){
			tvName.setText(((NewSearchInfo)info).getTitle());
		}

		return convertView;

	}
}
