/*
 * Drives a news list whose first row can be an image banner and whose other rows show a news or
 * advertorial item in one of four sections. setDataList inspects the first item and sets tag,
 * which getItemViewType reads to decide whether row 0 gets the banner layout. getConvertView then
 * inflates or recycles the layout for that type. It caches the layout's views in a holder stored
 * as the view tag and binds text and images from the item. Banner clicks open AdDetailedActivity
 * with a URL taken from the same first-row ListInfo.
 */
package com.mobile.ofweek.news.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.activity.AdDetailedActivity;
import com.mobile.ofweek.news.domain.AdvertorialInfo;
import com.mobile.ofweek.news.domain.ListInfo;
import com.mobile.ofweek.news.domain.NewsListInfo1;
import com.mobile.ofweek.news.domain.SloganInfo;
import com.mobile.ofweek.news.view.MyAdGallery;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)//9

public class YouGameListAdapter1<T> extends BaseListAdapter<T> {

	/**
	 * Row view-type ids; they must stay within 0 to getViewTypeCount()-1, because the list uses
	 * them to index its recycled-view pools.
	 */
	public static final int typeone = 0;
	public static final int typetwo = 1;
	public static final int typethree = 2;

	private MyAdGallery gallery;
	LinearLayout ovalLayout;

	private String[] mris1 = null;
	/**
	 * Drawable ids passed to MyAdGallery.start alongside the banner image URLs.
	 */
	private int[] imageId = { R.drawable.img01, R.drawable.img02,
			R.drawable.img03, R.drawable.img04 };
	private String[] mris = new String[] {
			"http://www.33lc.com/article/UploadPic/2012-8/20128151503917772.jpg",
			"http://photos.example/myphoto/sample_007.jpg",
			"http://p3.qhimg.com/t0128a4fb74a85c44e2.jpg" };

	public boolean tag1 = true;
	public boolean tag2 = true;
	public boolean tag3 = true;
	public int sloganCount = 0;
	public int advertCount = 0;
	public int sloganFlag = 0;
	public int advertFlag = 0;
	public int totalCount = 0;
	private List<SloganInfo> sloganInfos = new ArrayList<SloganInfo>();
	private List<AdvertorialInfo> advertorialInfos = new ArrayList<AdvertorialInfo>();

	/**
	 * URL list from the first item, kept only to decide the tag flag below.
	 */
	List<String> bannerUrls = new ArrayList<String>();

	/**
	 * True when the first item carries banner URLs; it starts true, so row 0 is treated as a
	 * banner until setDataList finds none.
	 */
	private boolean tag = true;

	/**
	 * Passed through unchanged to MyAdGallery.start on each banner bind.
	 */
	private boolean biao = true;
	Context context;

	public YouGameListAdapter1(Context context, List<T> dataList) {
		super(context, dataList);
		this.context = context;
	}

	public void setDataList(List<T> dataList, boolean biao) {
		this.dataList = dataList;
		this.biao = biao;

		// An empty or null list still replaces dataList but leaves tag and bannerUrls from the
		// previous data.
		if (dataList != null && dataList.size() > 0) {
			Object info = dataList.get(0);
			bannerUrls.clear();

			if (info instanceof ListInfo) {
				bannerUrls.addAll(((ListInfo) info).getLs1());
			}

			// Example: a first ListInfo with three URLs sets tag true; a first NewsListInfo1
			// leaves bannerUrls empty and sets tag false.
			if (bannerUrls.size() == 0) {
				tag = false;
			} else {
				tag = true;
			}
		}
	}

	// the first row shows the banner gallery when banner images are present
	@Override
	public int getItemViewType(int position) {
		// Only row 0 can be a banner, and only while tag is true; every other row, and row 0
		// without banner URLs, uses the news layout.
		return (tag && (position == 0)) ? typetwo : typeone;

	}

	/**
	 * Splits dataList into a leading run of SloganInfo and a following run of AdvertorialInfo by
	 * casting each item until a cast fails; the ClassCastException marks the boundary. Example:
	 * [Slogan, Slogan, Advert, Advert, other] gives b and sloganCount 2 and collects the adverts
	 * at indices 2 and 3. The failure at 4 briefly sets advertCount to 4 before the list size
	 * replaces it with 2.
	 */
	private void getAB() {
		sloganInfos.clear();
		int b = 0;
		for (int i = 0; i < dataList.size(); i++) {
			SloganInfo obj = null;
			try {
				obj = (SloganInfo) dataList.get(i);
			} catch (Exception e) {
				sloganCount = i;
				b = i;
				break;
			}
			sloganInfos.add(obj);
			if (b != 0) {
				sloganFlag = 1;
			} else {
				sloganFlag = 0;
			}
		}

		advertorialInfos.clear();
		// If every item was a SloganInfo, b is still 0, so this loop restarts at index 0; its
		// first cast fails and advertCount becomes 0.
		for (int j = b; j < dataList.size(); j++) {
			AdvertorialInfo obj = null;
			try {
				obj = (AdvertorialInfo) dataList.get(j);
			} catch (Exception e) {
				advertCount = j;
				break;
			}
			advertorialInfos.add(obj);
		}

		if (advertorialInfos != null && advertorialInfos.size() > 0) {
			advertCount = advertorialInfos.size();
		}

		if (advertCount != 0) {
			advertFlag = advertCount;
		} else {
			advertFlag = 0;
		}

		totalCount = sloganFlag + advertFlag;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getItemViewType returns.
		return 2;
	}

	String[] titles;
	TextView subText, textView1, tvMiaoShu, tvType, tvName;
	String id;
	ImageView imageView, imageView1, imageView2, imageView3;

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {

		ViewHolderLast viewHolder1 = null;
		ViewHolder2 viewHolder2 = null;
		ViewHolder3 viewHolder3 = null;

		// ListView hands back a convertView only from the pool of the same view type, which is why
		// each branch can cast getTag to its own holder class.
		switch (getItemViewType(position)) {
		case typeone:

			if (null == convertView) {
				viewHolder1 = new ViewHolderLast();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.game_list_item1, null);

				viewHolder1.la1 = (RelativeLayout) convertView
						.findViewById(R.id.la1);
				viewHolder1.ImageView01 = (ImageView) convertView
						.findViewById(R.id.ImageView01);
				viewHolder1.name = (TextView) convertView
						.findViewById(R.id.name);
				viewHolder1.miaoshu = (TextView) convertView
						.findViewById(R.id.miaoshu);

				viewHolder1.la2 = (RelativeLayout) convertView
						.findViewById(R.id.la2);
				viewHolder1.ImageView011 = (ImageView) convertView
						.findViewById(R.id.ImageView011);
				viewHolder1.imageView7 = (ImageView) convertView
						.findViewById(R.id.imageView7);
				viewHolder1.name1 = (TextView) convertView
						.findViewById(R.id.name1);
				viewHolder1.miaoshu1 = (TextView) convertView
						.findViewById(R.id.miaoshu1);
				viewHolder1.la3 = (RelativeLayout) convertView
						.findViewById(R.id.la3);
				viewHolder1.name2 = (TextView) convertView
						.findViewById(R.id.name2);
				viewHolder1.miaoshu2 = (TextView) convertView
						.findViewById(R.id.miaoshu2);
				viewHolder1.la4 = (RelativeLayout) convertView
						.findViewById(R.id.la4);
				viewHolder1.imageView2 = (ImageView) convertView
						.findViewById(R.id.imageView2);
				viewHolder1.name3 = (TextView) convertView
						.findViewById(R.id.name3);
				viewHolder1.miaoshu3 = (TextView) convertView
						.findViewById(R.id.miaoshu3);
				// The holder is stored as the view tag so later recycles skip the findViewById
				// lookups.
				convertView.setTag(viewHolder1);

			} else {
				viewHolder1 = (ViewHolderLast) convertView.getTag();
			}
			// The row layout holds four alternative sections, la1 to la4, and each binding branch
			// below shows one and hides the other three.
			Object info = dataList.get(position);

			if (info instanceof NewsListInfo1) {
				if (((NewsListInfo1) info).getToAppToutiao() != null) {

					// An empty image path selects a text-only section: la3 when top and jinghua
					// are both "0", la4 otherwise, badged by the rules below; a null path is not
					// equal to "" and goes to the image branch.
					if ("".equals(((NewsListInfo1) info).getImg())) {

						if (((NewsListInfo1) info).getToAppTop().equals("0")
								&& ((NewsListInfo1) info).getToAppJinghua()
										.equals("0")) {

							viewHolder1.la1.setVisibility(View.GONE);
							viewHolder1.la2.setVisibility(View.GONE);
							viewHolder1.la3.setVisibility(View.VISIBLE);
							viewHolder1.la4.setVisibility(View.GONE);
							viewHolder1.name2
									.setText(((NewsListInfo1) info)
											.getSubtitle());
							viewHolder1.miaoshu2.setText(((NewsListInfo1) info)
									.getSummery());

						} else {

							viewHolder1.la1.setVisibility(View.GONE);
							viewHolder1.la2.setVisibility(View.GONE);
							viewHolder1.la3.setVisibility(View.GONE);
							viewHolder1.la4.setVisibility(View.VISIBLE);
							viewHolder1.name3
									.setText(((NewsListInfo1) info)
											.getSubtitle());
							viewHolder1.miaoshu3.setText(((NewsListInfo1) info)
									.getSummery());

							// Badge order: top "1" sets t_zhiding, jinghua "1" overrides it with
							// t_jinghua, and when both are "1" the last check restores t_zhiding,
							// so top wins.
							if (((NewsListInfo1) info).getToAppTop().equals("1")) {
								viewHolder1.imageView2
										.setBackgroundResource(R.drawable.t_zhiding);
							}
							if (((NewsListInfo1) info).getToAppJinghua()
									.equals("1")) {
								viewHolder1.imageView2
										.setBackgroundResource(R.drawable.t_jinghua);
							}

							if (((NewsListInfo1) info).getToAppTop().equals("1")
									&& ((NewsListInfo1) info).getToAppJinghua()
											.equals("1")) {
								viewHolder1.imageView2
										.setBackgroundResource(R.drawable.t_zhiding);
							}

						}

					} else {

						// With an image, plain items use la1, and the rest use la2 with the same
						// badge rules applied to imageView7.
						if (((NewsListInfo1) info).getToAppTop().equals("0")
								&& ((NewsListInfo1) info).getToAppJinghua()
										.equals("0")) {

							viewHolder1.la1.setVisibility(View.VISIBLE);
							viewHolder1.la2.setVisibility(View.GONE);
							viewHolder1.la3.setVisibility(View.GONE);
							viewHolder1.la4.setVisibility(View.GONE);
							// Image load errors are caught and printed so one bad item does not
							// stop the row's text from being bound.
							try {
								imageLoader.displayImage(
										((NewsListInfo1) info).getImg(),
										viewHolder1.ImageView01, options);
							} catch (Exception e) {
								e.printStackTrace();
							}

							viewHolder1.name.setText(((NewsListInfo1) info)
									.getSubtitle());
							viewHolder1.miaoshu.setText(((NewsListInfo1) info)
									.getSummery());
						} else {

							viewHolder1.la1.setVisibility(View.GONE);
							viewHolder1.la2.setVisibility(View.VISIBLE);
							viewHolder1.la3.setVisibility(View.GONE);
							viewHolder1.la4.setVisibility(View.GONE);

							try {
								imageLoader.displayImage(
										((NewsListInfo1) info).getImg(),
										viewHolder1.ImageView011, options);
							} catch (Exception e) {
								e.printStackTrace();
							}

							viewHolder1.name1.setText(((NewsListInfo1) info)
									.getSubtitle());
							viewHolder1.miaoshu1.setText(((NewsListInfo1) info)
									.getSummery());

							if (((NewsListInfo1) info).getToAppTop().equals("1")) {
								viewHolder1.imageView7
										.setBackgroundResource(R.drawable.t_zhiding);
							}
							if (((NewsListInfo1) info).getToAppJinghua()
									.equals("1")) {
								viewHolder1.imageView7
										.setBackgroundResource(R.drawable.t_jinghua);
							}

							if (((NewsListInfo1) info).getToAppTop().equals("1")
									&& ((NewsListInfo1) info).getToAppJinghua()
											.equals("1")) {
								viewHolder1.imageView7
										.setBackgroundResource(R.drawable.t_zhiding);
							}

						}
					}
				}
			}

			// Advertorials reuse the la2 image section with the t_tuiguang badge.
			if (info instanceof AdvertorialInfo) {
				viewHolder1.la1.setVisibility(View.GONE);
				viewHolder1.la2.setVisibility(View.VISIBLE);
				viewHolder1.la3.setVisibility(View.GONE);
				viewHolder1.la4.setVisibility(View.GONE);
				try {
					imageLoader.displayImage(((AdvertorialInfo) info)
							.getImagepath(), viewHolder1.ImageView011, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewHolder1.imageView7
						.setBackgroundResource(R.drawable.t_tuiguang);

				viewHolder1.name1.setText((((AdvertorialInfo) info)
						.getSubtitle()));
				viewHolder1.miaoshu1.setText(((AdvertorialInfo) info)
						.getSummery());
			}
			break;
		case typetwo:
			if (convertView == null) {
				viewHolder2 = new ViewHolder2();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.game_list_itemone, null);

				viewHolder2.adgallery = (MyAdGallery) convertView
						.findViewById(R.id.adgallery);
				viewHolder2.ovalLayout = (LinearLayout) convertView
						.findViewById(R.id.ovalLayout);
				convertView.setTag(viewHolder2);

			} else {
				viewHolder2 = (ViewHolder2) convertView.getTag();
			}

			// The first row's ListInfo URLs become the gallery's image array; an item that is not
			// a ListInfo yields an empty array.
			List<String> mrls = new ArrayList<String>();

			Object info1 = dataList.get(position);

			mrls.clear();
			if (info1 instanceof ListInfo) {
				mrls.addAll(((ListInfo) info1).getLs1());
			}
			mris1 = mrls.toArray(new String[mrls.size()]);
			// Called on every bind of the banner row, new or recycled, so start receives the
			// current URLs each time.
			viewHolder2.adgallery.start(imageOptions, context, mris1, imageId,
					3000, viewHolder2.ovalLayout, R.drawable.dot_focused,
					R.drawable.dot_normal, "0", biao);

			viewHolder2.adgallery
					.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {
						@Override
						public void onItemClick(int curIndex) {
							Intent i = new Intent(context,
									AdDetailedActivity.class);
							// curIndex indexes getLs4 of the same ListInfo, so getLs4 needs an
							// entry for each banner image index; the row's position is captured,
							// and the click reads the item at that position when it fires.
							i.putExtra("url",
									((ListInfo) dataList.get(position)).getLs4()
											.get(curIndex));
							context.startActivity(i);

						}
					});
			break;
		case typethree:
			// This layout is inflated and its views cached, but no item data is bound to it.
			if (convertView == null) {
				viewHolder3 = new ViewHolder3();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.activity_item_three, null);

				viewHolder3.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				viewHolder3.imageView2 = (ImageView) convertView
						.findViewById(R.id.imageView2);
				viewHolder3.imageView3 = (ImageView) convertView
						.findViewById(R.id.imageView3);
				viewHolder3.textView1 = (TextView) convertView
						.findViewById(R.id.textView1);
				convertView.setTag(viewHolder3);

			} else {
				viewHolder3 = (ViewHolder3) convertView.getTag();
			}
			break;
		default:
			break;
		}
		return convertView;

	}

	/**
	 * doInBackground does no work, so the task only defers to the UI thread, where onPostExecute
	 * loads path into v.
	 */
	private class PictureAsyncTask extends AsyncTask<Integer, Void, Void> {
		private String path;
		private ImageView v;
		public PictureAsyncTask(String path, ImageView v)
		{
			this.path = path;
			this.v = v;
		}
		@Override
		protected Void doInBackground(Integer... arg0) {
			
			return null;
		}
		
		@Override
	    protected void onPostExecute(Void result) 
	    {
	    	super.onPostExecute(result);
			imageLoader.displayImage(path, v, options);
	    }
	}
	public final class ViewHolder1 {
		public ImageView imageView;
		public TextView tvName;
		public TextView tvMiaoShu;
	}

	public final class ViewHolder2 {
		public MyAdGallery adgallery;
		public LinearLayout ovalLayout;
	}

	public final class ViewHolder3 {
		public ImageView imageView1;
		public ImageView imageView2;
		public ImageView imageView3;
		public TextView textView1;
	}

	/**
	 * Binding pairs la1 with ImageView01, name and miaoshu; la2 with ImageView011, badge
	 * imageView7, name1 and miaoshu1; la3 with name2 and miaoshu2; la4 with badge imageView2,
	 * name3 and miaoshu3.
	 */
	public final class ViewHolderLast {
		public RelativeLayout la1, la2, la3, la4;
		public ImageView ImageView01, ImageView011, imageView2, imageView7;
		public TextView name, name1, name2, name3;
		public TextView miaoshu, miaoshu1, miaoshu2, miaoshu3;
	}

	/**
	 * Implements the xUtils progress callback with empty bodies, so every load event it receives
	 * is ignored.
	 */
	public class CustomBitmapLoadCallBack implements
			Callback.ProgressCallback<Drawable> {

		@Override
		public void onWaiting() {

		}

		@Override
		public void onStarted() {

		}

		@Override
		public void onLoading(long total, long current, boolean isDownloading) {

		}

		@Override
		public void onSuccess(Drawable result) {

		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {

		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {

		}

		@Override
		public void onFinished() {

		}
	}
}
