/*
 * Binds CommentListInfo items into rows of a comment list with a clickable subtitle and a praise
 * button. As in CommentListAdapter, Listen caches one MyListten per position, and each click reads
 * dataList at that position when it fires. The subtitle opens TemporaryActivity and then
 * DetailedWebViewActivity for the detail ID. The praise button sends a request built from the
 * comment ID through the inherited iNewQuire, passing the context cast to OnActivityData.
 */
package com.mobile.ofweek.news.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.CommentListInfo;
import com.mobile.ofweek.news.interfaces.OnActivityData;

import java.util.Hashtable;
import java.util.List;

@SuppressLint("NewApi")
@TargetApi(9)
public class CommentMeListAdapter<T> extends BaseListAdapter<T> {

	private Listen listen = null;
	private ImageView imageView11;
	private TextView textView12;
	private TextView textView13;
	private TextView textView14;
	private TextView textView15;
	private TextView textView16;
	private ImageButton imageButton4;
	/**
	 * Holds the item bound last by getConvertView; the click handlers do not use it and look up
	 * their own item by position.
	 */
	private Object obj;

	ImageView imageView;
	TextView tvName, tvType, tvMiaoShu, textView1, titleView;

	Context context;
	String[] labels;

	String id;

	public CommentMeListAdapter(Context context, List<T> dataList) {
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
					R.layout.activity_listme_comment, null);
		}
		// Only the subtitle and the praise button receive this listener; the avatar and name are
		// not clickable in this adapter.
		MyListten ml = listen.getListen(position);
		imageView11 = ViewHolder.get(convertView, R.id.imageView11);
		textView12 = ViewHolder.get(convertView, R.id.textView12);

		textView13 = ViewHolder.get(convertView, R.id.textView13);
		textView14 = ViewHolder.get(convertView, R.id.textView14);
		textView15 = ViewHolder.get(convertView, R.id.textView15);
		textView16 = ViewHolder.get(convertView, R.id.textView16);
		textView16.setOnClickListener(ml);

		imageButton4 = ViewHolder.get(convertView, R.id.imageButton4);
		imageButton4.setOnClickListener(ml);
		obj = dataList.get(position);
		if (obj instanceof CommentListInfo) {
			textView15.setText(((CommentListInfo) obj).getContent());
			textView16.setText(((CommentListInfo) obj).getSubTitle());

			// With an empty user ID, the row shows the site string, a cleared client field and an
			// unindented title. Otherwise it shows the user ID and client, and the title is
			// indented by two spaces. Both branches use the pinglun colour.
			if ("".equals(((CommentListInfo) obj).getUserID())) {
				textView12.setText(context.getResources().getString(
						R.string.ofweek));
				textView12.setTextColor(context.getResources().getColor(
						R.color.pinglun));
				textView13.setText("");
				textView14.setText(((CommentListInfo) obj).getTitle());
			} else {

				textView12.setText(((CommentListInfo) obj).getUserID());
				textView12.setTextColor(context.getResources().getColor(
						R.color.pinglun));
				textView13.setText(((CommentListInfo) obj).getFromClient());

				textView14.setText("  " + ((CommentListInfo) obj).getTitle());

			}

		}
		return convertView;
	}

	/**
	 * Creates a listener for a position on first request and keeps it in a Hashtable; nothing is
	 * ever removed.
	 */
	private class Listen {

		private Hashtable<Integer, CommentMeListAdapter<T>.MyListten> hash = new Hashtable<Integer, CommentMeListAdapter<T>.MyListten>();

		public Listen() {
		}

		public CommentMeListAdapter<T>.MyListten getListen(int po) {
			CommentMeListAdapter<T>.MyListten li = hash.get(po);
			if (li == null) {
				li =  new MyListten(po);
				hash.put(po, li);
			}
			return li;

		}

	}

	/**
	 * Holds only a position; each click reads the current item at that position from dataList and
	 * casts it to CommentListInfo.
	 */
	private class MyListten implements View.OnClickListener {

		private int po;

		public MyListten(int po) {
			this.po = po;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.textView16: {
				Intent inData = new Intent(context, TemporaryActivity.class);
				context.startActivity(inData);
				Intent inDetail = new Intent(context,
						DetailedWebViewActivity.class);
				// Starts TemporaryActivity first, then the detail page with the comment's detail
				// ID under the key id.
				inDetail.putExtra("id", ((CommentListInfo) dataList.get(po))
						.getDetailID());
				context.startActivity(inDetail);
				break;
			}
			case R.id.imageButton4: {
				// ToolsUtils.getReq builds the request from the fixed URL and the DemandUtils
				// praise parameters for this comment's ID. The cast of context to OnActivityData
				// throws ClassCastException unless the hosting context implements that interface.
				iNewQuire
						.way(ToolsUtils
								.getReq(
										"http://www.newsportal.example/commessage/NewsComPing.html",
										DemandUtils
												.getPraiseParams(((CommentListInfo) dataList
														.get(po))
														.getCommentID()),
										(OnActivityData) context, context, 2,
										false, null, null));
				break;
			}
			default:
				break;

			}
		}

	}
}
