/*
 * Shows each HostSearchInfo's content text in the name field of an activity_grid_item cell,
 * inflated through the inherited mInflater.
 */
package com.mobile.ofweek.news.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.domain.HostSearchInfo;

import java.util.List;

public class HostSearchAdapter<T> extends BaseListAdapter<T> {

	public HostSearchAdapter(Context context, List<T> dataList) {
		super(context, dataList);
		this.dataList = dataList;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_grid_item, null);
		}
		TextView img = ViewHolder.get(convertView, R.id.name);
		// This cast is unchecked, so every list element must be a HostSearchInfo or binding throws
		// ClassCastException.
		HostSearchInfo host = (HostSearchInfo) dataList.get(position);
		img.setText(host.getContent());

		return convertView;
	}
}
