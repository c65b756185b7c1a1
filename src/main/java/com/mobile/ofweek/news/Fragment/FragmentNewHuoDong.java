/*
 * Fragment showing two lists of event data, switched by two buttons: button1 shows listView1 with
 * NewsActivityInfo rows, and button2 shows listView2 with NewsActivityItem rows. The chosen button
 * turns hongse and the other black. Each click shows progressBar1 and calls getXianXia or
 * getWangQi. Results arrive as JSON strings in the handler, which parses them by message code,
 * hands the list to the matching adapter and hides the progress bar. The adapters are created in
 * init, so the handler relies on onCreateView having run before a message arrives.
 */
package com.mobile.ofweek.news.Fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.ActivityListAdapter;
import com.mobile.ofweek.news.adapter.ActivityListItemAdapter;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.domain.NewsActivityInfo;
import com.mobile.ofweek.news.domain.NewsActivityItem;
import com.mobile.ofweek.news.view.MyAdGallery;

import org.xutils.common.Callback.CancelledException;

import java.util.ArrayList;
import java.util.List;

public class FragmentNewHuoDong extends BaseFragment {

	private ListView listview,listview2;
	private int[] imageId = new int[] { R.drawable.img01, R.drawable.img02,
			R.drawable.img03, R.drawable.img04 };
	private String[] mris = {""
			+ "http://img5.poco.cn/mypoco/myphoto/20080416/13/43249326200804161332369720090093299_007.jpg",
			"http://pica.nipic.com/2007-12-23/200712231523651_2.jpg",
			"http://p3.qhimg.com/t0128a4fb74a85c44e2.jpg"
	};
	private ActivityListAdapter<NewsActivityInfo> activityAdapter = null;
	private ActivityListItemAdapter<NewsActivityItem> itemAdapter = null;
	private List<NewsActivityInfo> infoList = new ArrayList<NewsActivityInfo>();
	private List<NewsActivityItem> itemList = new ArrayList<NewsActivityItem>();
	
	TextView bottomText;
	private MyAdGallery gallery;

	private LinearLayout ovalLayout;

	private Button button1, button2;
	private ProgressBar progressBar1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment1, container, false);
		init(v);
		return v;

	}

	@Override
	public void myDestory() {

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already built the helpers and a no-op handler, and this replacement
		// is the one that processes messages.
		handler=new BaseHandler(this) {
			
			@Override
			protected void perform(Message msg) {
				List<NewsActivityInfo> arriveNewsInfos = new ArrayList<NewsActivityInfo>();
				// msg.obj must hold a JSON String; a value of any other non-null type fails this
				// cast.
				String obj = (String) msg.obj;
				List<Object> list;
				switch (msg.what) {
				case 201:
					// getList1 returns a list whose first element is itself the parsed list, which
					// is why list.get(0) is cast to List<NewsActivityInfo> below.
					list = ParseUtils.getList1(obj,
							NewsActivityInfo.class, "");
					// On a null or empty parse the previous infoList is kept, so the adapter is
					// refreshed with the old rows and the progress bar still hides.
					if (list != null && list.size() > 0) {
						infoList = (List<NewsActivityInfo>) list.get(0);
					}
					activityAdapter.setDataList(infoList);
					progressBar1.setVisibility(View.GONE);
					activityAdapter.notifyDataSetChanged();
					break;
				// Same flow as code 201, but for NewsActivityItem rows that itemAdapter shows in
				// listView2.
				case 300:
					list = ParseUtils.getList1(obj,
							NewsActivityItem.class, "");
					if (list != null && list.size() > 0) {
						itemList = (List<NewsActivityItem>) list.get(0);
					}
					itemAdapter.setDataList(itemList);
					progressBar1.setVisibility(View.GONE);
					itemAdapter.notifyDataSetChanged();
					break;

				}
			}
		};
	}

	private void init(View v) {
		progressBar1=(ProgressBar)v. findViewById(R.id.progressBar1);
		listview=(ListView)v. findViewById(R.id.listView1);
		listview2=(ListView)v. findViewById(R.id.listView2);
		gallery = (MyAdGallery) v.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) v.findViewById(R.id.ovalLayout);
		button1 = (Button) v.findViewById(R.id.button1);
		button2 = (Button) v.findViewById(R.id.button2);
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		activityAdapter = new ActivityListAdapter<NewsActivityInfo>(getActivity(), infoList);
		itemAdapter = new ActivityListItemAdapter<NewsActivityItem>(getActivity(), itemList);
		listview.setAdapter(activityAdapter);
		// listView1 starts visible and listView2 hidden, matching the button1 tab for which
		// getXianXia is called.
		listview.setVisibility(View.VISIBLE);
		listview2.setAdapter(itemAdapter);
		listview2.setVisibility(View.GONE);
		getXianXia();
	}

	@Override
	public void getResult(int requestCode, String data) {
		
	}

	@Override
	public void getError(Throwable throwable, boolean fromCallback) {
		
	}

	@Override
	public void getAbolish(CancelledException cancelledException) {
		
	}

	@Override
	public void getAccomplish() {
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// The two cases mirror each other: show progress, call that tab's method, colour the
		// chosen button hongse and the other black, then swap which list is visible.
		case R.id.button1:
			progressBar1.setVisibility(View.VISIBLE);
			getXianXia();
			button1.setTextColor(getActivity().getResources().getColor(R.color.hongse));
			button2.setTextColor(getActivity().getResources().getColor(R.color.black));
			listview.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			break;
		case R.id.button2:
			progressBar1.setVisibility(View.VISIBLE);
			getWangQi();
			button2.setTextColor(getActivity().getResources().getColor(R.color.hongse));
			button1.setTextColor(getActivity().getResources().getColor(R.color.black));
			listview2.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			break;
		}
	}
	private void getWangQi() {
		
	}

	private void getXianXia() {
		
	}
}
