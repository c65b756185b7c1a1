/*
 * Shows events in two tabs, latest and past, plus a rotating ad gallery, or shows an offline panel
 * with a retry area when there is no network. onResume and the retry tap call initfirst, which
 * requests the latest list and the ad data, and each tab button requests its own list. Replies are
 * routed by request code: 201 fills ls and the latest adapter, 300 fills lss and the past adapter,
 * and 0, through the String overload of getResult, fills the gallery. The flag field records which
 * tab is showing, and item taps index the list of that tab.
 */
package com.mobile.ofweek.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.ActivityListAdapter;
import com.mobile.ofweek.news.adapter.ActivityListItemAdapter;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.DemandUtilsOther;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.ActivityadInfo;
import com.mobile.ofweek.news.domain.NewsActivityInfo;
import com.mobile.ofweek.news.domain.NewsActivityItem;
import com.mobile.ofweek.news.interfaces.NewsDataUtils;
import com.mobile.ofweek.news.view.MyAdGallery;
import com.resolve.means.mobile.exception.RequestException;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动页面
 */
public class NewHuoDongActivity extends BaseActivity {
	private RelativeLayout lay1;
	private RelativeLayout lay2;
	private ListView listview;
	private ListView listview2;
	TextView bu;
	/**
	 * True while the latest tab is showing; onItemClick reads it to choose between ls and lss.
	 */
	private boolean flag = true;
	private ActivityListAdapter<NewsActivityInfo> ac = null;
	private ActivityListItemAdapter<NewsActivityItem> ai = null;
	private List<NewsActivityInfo> ls = new ArrayList<NewsActivityInfo>();
	private List<NewsActivityItem> lss = new ArrayList<NewsActivityItem>();
	/**
	 * Ad entries from the code-0 reply; gallery index i maps to ls1 element i for both the image
	 * and the link.
	 */
	private List<ActivityadInfo> ls1 = new ArrayList<ActivityadInfo>();
	private RelativeLayout botton;
	private MyAdGallery gallery;
	private LinearLayout ovalLayout;
	private Button button1;
	private Button button2;
	private int[] imageId = new int[] { R.drawable.img01, R.drawable.img02,
			R.drawable.img03, R.drawable.img04, };
	private String[] mris = new String[] {
			"http://img5.poco.cn/mypoco/myphoto/20080416/13/43249326200804161332369720090093299_007.jpg",
			"http://pica.nipic.com/2007-12-23/200712231523651_2.jpg",
			"http://p3.qhimg.com/t0128a4fb74a85c44e2.jpg" };
	private String mris1[] = null;
	private ProgressBar progressBar1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_newhuodong);
		super.onCreate(savedInstanceState);
		// Handles messages whose what matches a request code, with the same parsing as getResult,
		// and relies on ai and ac already being built by init.
		handler = new BaseHandler(this) {
			@Override
			protected void perform(Message msg) {
				List<Object> list = new ArrayList<Object>();
				String result = (String) msg.obj;
				switch (msg.what) {
				case 300://历史数据
					list = ParseUtils.getList1(result, NewsActivityItem.class,"");
					// An empty or unparsable reply leaves lss as it was, so the previous history
					// rows stay on screen.
					if (list != null && list.size() > 0) {
						lss = (List<NewsActivityItem>) list.get(0);
						}
					ai.setDataList(lss);
					progressBar1.setVisibility(View.GONE);
					ai.notifyDataSetChanged();
					break;

				case 201:// 最新
					list = ParseUtils.getList1(result, NewsActivityInfo.class,"");
					if (list != null && list.size() > 0) {
					ls = (List<NewsActivityInfo>) list.get(0);
					}
					ac.setDataList(ls);
					progressBar1.setVisibility(View.GONE);
					ac.notifyDataSetChanged();
					break;
				}
			}
		};
		init();
	}
	private void init() {
		//加载进原圈
		lay1=(RelativeLayout)findViewById(R.id.lay1);
		lay2=(RelativeLayout)findViewById(R.id.lay2);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		// The adapters are built before the network check, so they exist in both branches.
		ac = new ActivityListAdapter<NewsActivityInfo>(this, ls);
		ai = new ActivityListItemAdapter<NewsActivityItem>(this, lss);
		// The gallery is looked up offline too: onResume asks for the ads once the network is back.
		gallery = (MyAdGallery) findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout);
		// Only this branch assigns listview, listview2, button1 and button2; offline they stay
		// unset until a retry reruns init with the network back.
		if (ToolsUtils.isNetworkAvailable(this)) {
			lay1.setVisibility(View.VISIBLE);
			lay2.setVisibility(View.GONE);
			listview = (ListView) findViewById(R.id.listView1);
			listview2 = (ListView) findViewById(R.id.listView2);
			
			button1 = (Button) findViewById(R.id.button1);
			button2 = (Button) findViewById(R.id.button2);
			button1.setOnClickListener(this);
			button2.setOnClickListener(this);
			listview.setAdapter(ac);
			listview.setOnItemClickListener(this);
			listview.setVisibility(View.VISIBLE);
			listview2.setAdapter(ai);
			listview2.setOnItemClickListener(this);
			listview2.setVisibility(View.GONE);

		} else{
			lay2.setVisibility(View.VISIBLE);
			botton=(RelativeLayout)findViewById(R.id.botton);
			botton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The retry tap reruns init to re-check the network, then initfirst to request
					// the latest list and ads; initfirst runs even if init still finds no network.
					init();
					initfirst();
						}
			});
			lay1.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.button1:// 最新
			// The spinner stays up until getResult or getError for this request hides it.
			progressBar1.setVisibility(View.VISIBLE);
			getXianXia();
			flag = true;
			button1.setTextColor(getResources().getColor(R.color.hongse));
			button2.setTextColor(getResources().getColor(R.color.black));
			listview.setVisibility(View.VISIBLE);
			listview2.setVisibility(View.GONE);
			break;
		case R.id.button2:// 历史
			progressBar1.setVisibility(View.VISIBLE);
			getWangQi();
			flag = false;
			button2.setTextColor(getResources().getColor(R.color.hongse));
			button1.setTextColor(getResources().getColor(R.color.black));
			listview2.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			break;
		}
	}
	private void getWangQi() {
		// The reply is tagged 300, which getResult routes to the past-events branch.
		iNewQuire.way(ToolsUtils.getReq("http://www.portal.example/MobileSeminarsListSelect.do",
				DemandUtils.getNewsActivityParams(
						692007, 201, 1),// 历史
				this, this, 300, false, null, null));
	}
	private void getXianXia() {
		// The reply is tagged 201, which getResult routes to the latest-events branch.
		iNewQuire.way(ToolsUtils.getReq("http://www.portal.example/MobileSeminarsListSelect.do",
				DemandUtils.getNewsActivityParams(
						692007, 200, 0),// 最新
				this, this, 201, false, null, null));
	} 
	@Override
	public void getResult(int requestCode, Object response) {
		List<Object> list = new ArrayList<Object>();
		String result = (String) response;
		// Each branch touches an adapter only when init has created it, and a reply that parses to
		// nothing keeps the earlier rows.
		switch (requestCode) {
		case 300:// 历史
			list = ParseUtils.getList1(result, NewsActivityItem.class,"");
			if (list != null && list.size() > 0) {
			lss = (List<NewsActivityItem>) list.get(0);
			}
			if (ai != null) {
				ai.setDataList(lss);
				progressBar1.setVisibility(View.GONE);
				ai.notifyDataSetChanged();
			}
			break;
		case 201:// 最新
			list = ParseUtils.getList1(result, NewsActivityInfo.class,"");
			if (list != null && list.size() > 0) {
			ls = (List<NewsActivityInfo>) list.get(0);
			}
			if (ac != null) {
				ac.setDataList(ls);
				progressBar1.setVisibility(View.GONE);
				ac.notifyDataSetChanged();
			}
			break;
		}
		super.getResult(requestCode, response);
	}
	@Override
	public void getError(RequestException exception, String errorMessage) {
		progressBar1.setVisibility(View.GONE);
		super.getError(exception, errorMessage);
	}
	@Override
	protected void onResume() {
		// Runs on every resume with network, so returning to this screen re-requests the latest
		// list and the ads.
		if(ToolsUtils.isNetworkAvailable(NewHuoDongActivity.this)){
			initfirst();
		}
		super.onResume();
	}
	private void initfirst() {
		getXianXia();
		// Code 0 given to NewsDataUtils matches the ad case in getResult(int, String), not the
		// Object overload.
		ToolsUtils.togetResponse(DemandUtilsOther.getHuoRarams(),
				new NewsDataUtils(this, 0));
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The past tab opens TemporaryActivity and then the web detail for lss[position]; the
		// latest tab opens the event detail for ls[position].
		if(!flag){
			Intent i1 = new Intent(this, TemporaryActivity.class);
			this.startActivity(i1);
			
			Intent i = new Intent(this, DetailedWebViewActivity.class);
			i.putExtra("id",
					lss.get(position).getDetailId());
			this.startActivity(i);
		}else{
			Intent i = new Intent(this, ActivityDetailedActivity.class);
			i.putExtra("id",
					ls.get(position).getSeminarid());
			this.startActivity(i);
		}
		super.onItemClick(parent, view, position, id);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling super, so no key press is handled here, the base class
		// handling included.
		return false;
	}

	@Override
	public void getResult(int requestCode, String result) {
		switch (requestCode) {
		case 0: {// 广告位
			List<Object> list1 = new ArrayList<Object>();
			list1 = ParseUtils.getList1(result, ActivityadInfo.class,"");

			if (list1 != null && list1.size() > 0) {
				ls1 = (List<ActivityadInfo>) list1.get(0);
			}
			List<String> mrls = new ArrayList<String>();
			// Collects image paths in ls1 order; for example, three ads give a three-element
			// mris1, and a tap on index 2 opens the html path of ls1.get(2).
			if (ls1 != null && ls1.size() > 0) {
				for (int i = 0; i < ls1.size(); i++) {
					mrls.add(ls1.get(i).getImagePath());
				}
			}
			// A reply with no ads still reaches gallery.start, with the earlier ads if ls1 was
			// filled before, otherwise with an empty array.
			mris1 = mrls.toArray(new String[mrls.size()]);

			gallery.start(imageOptions, this, mris1, imageId, 3000, ovalLayout,
			R.drawable.dot_focused, R.drawable.dot_normal, "0",true);

			// The listener reads ls1 at tap time, so it follows the latest ad reply.
			gallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

				@Override
				public void onItemClick(int curIndex) {
					Intent i = new Intent(NewHuoDongActivity.this,
							AdDetailedActivity.class);
					i.putExtra("url", ls1.get(curIndex).getHtmlpath());
					NewHuoDongActivity.this.startActivity(i);
				}
			});
		}
			break;
		}
	}
}
