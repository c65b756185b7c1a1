package com.mobile.ofweek.news.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in a SparseArray stored as the row's tag.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <V extends View> V get(View convertView, int id) {
		SparseArray<View> holder;
		Object tag = convertView.getTag();
		if (tag instanceof SparseArray) {
			holder = (SparseArray<View>) tag;
		} else {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (V) child;
	}
}
