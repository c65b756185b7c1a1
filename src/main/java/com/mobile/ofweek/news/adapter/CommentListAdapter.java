/*
 * Binds CommentListInfo items into comment rows and makes the avatar, user name and article
 * subtitle clickable. Each position gets one MyListen from a Hashtable cache in Listen, and that
 * listener reads dataList when the click fires, so it acts on whatever item now sits at its
 * position. Comments with an empty user ID show the site name and open no user page; others show
 * the user ID and client, and a click opens LoginHasActivity with that ID. A click on the subtitle
 * opens TemporaryActivity and then DetailedWebViewActivity for the comment's detail ID.
 */
package com.mobile.ofweek.news.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.LoginHasActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.domain.CommentListInfo;

import java.util.Hashtable;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(9)
public class CommentListAdapter<T> extends BaseListAdapter<T> {

	private Listen listen = null;
	private ImageView imageView11;
	private TextView textView12;
	private TextView textView13;
	private TextView textView14;
	private TextView textView15;
	private TextView textView16;

	/**
	 * For the avatar or name, opens LoginHasActivity with no extras. For the subtitle, clones that
	 * intent and retargets it to DetailedWebViewActivity. getConvertView attaches MyListen
	 * instances to the rows instead.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent1 = new Intent(context, LoginHasActivity.class);
			switch (v.getId()) {
			case R.id.imageView11:
				context.startActivity(intent1);
				break;

			case R.id.textView12:
				context.startActivity(intent1);
				break;

			case R.id.textView16: {
				Intent intent = (Intent) intent1.clone();
				intent.setClass(context, DetailedWebViewActivity.class);
				context.startActivity(intent);
				break;
			}
			default:
				break;
			}

		}
	};

	ImageView imageView;
	TextView tvName, tvType, tvMiaoShu, textView1, titleView;

	Context context;
	String[] labels;

	String id;

	public CommentListAdapter(Context context, List<T> dataList) {
		super(context, dataList);
		this.context = context;
		listen = new Listen();
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_list_comment, null);
		}
		// Fetched per position, so a recycled row is given the listener for its new position.
		MyListen ml = this.listen.getListen(position);
		imageView11 = ViewHolder.get(convertView, R.id.imageView11);
		imageView11.setOnClickListener(ml);

		textView12 = ViewHolder.get(convertView, R.id.textView12);
		textView12.setOnClickListener(ml);

		textView13 = ViewHolder.get(convertView, R.id.textView13);
		textView14 = ViewHolder.get(convertView, R.id.textView14);
		textView15 = ViewHolder.get(convertView, R.id.textView15);
		textView16 = ViewHolder.get(convertView, R.id.textView16);
		textView16.setOnClickListener(ml);
		Object obj = dataList.get(position);
		if (obj instanceof CommentListInfo) {

			textView15.setText(((CommentListInfo) obj).getContent());
			textView16.setText(((CommentListInfo) obj).getSubTitle());

			// With an empty user ID, the name shows the site string in the pinglun colour, the
			// client text is cleared and the title is shown bare. Otherwise the user ID appears in
			// the pinglunlan colour, the client is shown and the title is indented by two spaces.
			if ("".equals(((CommentListInfo) obj).getUserID())) {
				textView12.setText(context.getResources()
						.getString(R.string.ofweek));
				textView12.setTextColor(context.getResources().getColor(
						R.color.pinglun));
				textView13.setText("");
				textView14.setText(((CommentListInfo) obj).getTitle());
			} else {
				textView12.setText(((CommentListInfo) obj).getUserID());
				textView12.setTextColor(context.getResources().getColor(
						R.color.pinglunlan));
				textView13.setText(((CommentListInfo) obj).getFromClient());

				textView14.setText("  " + ((CommentListInfo) obj).getTitle());
			}

		}

		return convertView;
	}

	/**
	 * Creates a listener for a position on its first request and keeps it; entries are never
	 * removed, so the table holds one for every position bound so far.
	 */
	private class Listen {
		private Hashtable<Integer, CommentListAdapter<T>.MyListen> ha = new Hashtable<Integer, CommentListAdapter<T>.MyListen>();

		public Listen() {

		}

		public CommentListAdapter<T>.MyListen getListen(int po) {
			CommentListAdapter<T>.MyListen be = ha.get(Integer
					.valueOf(po));
			if (be == null) {
				be =  new MyListen(po);
				ha.put(po, be);
			}
			return be;
		}
	}

	/**
	 * Holds only a position. The clicked item is looked up in dataList on each click and cast to
	 * CommentListInfo, so any other element type throws ClassCastException here.
	 */
	private class MyListen implements View.OnClickListener {

		private int po;

		public MyListen(int po) {
			this.po = po;
		}

		@Override
		public void onClick(View v) {
			Intent intent1 = new Intent(context, LoginHasActivity.class);
			switch (v.getId()) {
			// Comments with an empty user ID have no user page, so the click returns without
			// navigating.
			case R.id.imageView11: {
				if ("".equals(((CommentListInfo) dataList.get(po))
						.getUserID())) {
					return;
				}
				intent1.putExtra("userId",
						((CommentListInfo) dataList.get(po))
								.getUserID());

				context.startActivity(intent1);
				break;
			}
			case R.id.textView12: {
				if ("".equals(((CommentListInfo) dataList.get(po))
						.getUserID())) {
					return;
				}
				intent1.putExtra("userId",
						((CommentListInfo) dataList.get(po))
								.getUserID());
				context.startActivity(intent1);
				break;
			}
			// Starts TemporaryActivity and then DetailedWebViewActivity, in that order, passing
			// the comment's detail ID under the key id.
			case R.id.textView16: {
				Intent inData = new Intent(context, TemporaryActivity.class);
				context.startActivity(inData);
				Intent inDetail = new Intent(context, DetailedWebViewActivity.class);
				inDetail.putExtra("id", ((CommentListInfo) dataList.get(po))
						.getDetailID());
				context.startActivity(inDetail);
				break;
			}
			default:
				break;
			}

		}
	}
}
