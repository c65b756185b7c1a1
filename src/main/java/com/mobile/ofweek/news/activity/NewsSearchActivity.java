/*
 * Runs a news keyword search and shows the paged results in a pull-to-refresh list. The query
 * starts as the intent's "message" extra and is replaced by the search box on a valid tap, and
 * init starts the first refresh. onRefresh restarts at page 1 and onLoadMore asks for currentPage;
 * both send requests tagged 201, and getResult appends each page to news and copies it into
 * newsLss, the list the adapter shows. tag3 and tag5 block a refresh or a load-more while one is
 * pending, and each result branch of getResult and getError sets both back to true.
 */
package com.mobile.ofweek.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.NewsSearchAdapter;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.TimeUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.NewSearchInfo;
import com.mobile.ofweek.news.view.SpinnerCustom;
import com.resolve.means.mobile.exception.RequestException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsSearchActivity extends BaseActivity{
	private ImageView imageView5;
	/**
	 * False while a refresh request is pending.
	 */
	public boolean tag3 = true;
	int currentPage;
	boolean gamehasMore;
	/**
	 * Cleared when a page returns fewer than 20 items; onLoadMore then stops without a request.
	 */
	boolean hasMore;
	String gamelastItemTime;
	private String refreshDate = "";
	private String userid;
	private EditText sou;
	private String message="";
	private NewsSearchAdapter newsearchAdapter;
	private SpinnerCustom gamePullRefreshListView;

	/**
	 * ls only seeds the adapter constructor and the clones; the three lists below start as
	 * separate empty lists.
	 */
	private ArrayList<NewSearchInfo> ls = new ArrayList<NewSearchInfo>();
	private ArrayList<NewSearchInfo> newsLss = (ArrayList<NewSearchInfo>) ls.clone();
	/**
	 * Accumulates every page of the current search; newsLss is rebuilt from it after each page.
	 */
	private ArrayList<NewSearchInfo> news = (ArrayList<NewSearchInfo>) ls.clone();
	private ArrayList<NewSearchInfo> newstwo = (ArrayList<NewSearchInfo>) ls.clone();

	private boolean isLoad = false;
	public boolean tag5 = true;
	private int page = 0;
	private ProgressBar progressBar1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_searchone);
		super.onCreate(savedInstanceState);
		init();
	}
	private void init() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //键盘不自动弹出
		sou=(EditText)findViewById(R.id.sou);
		message=this.getIntent().getStringExtra("message");
		sou.setText(message);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		gamePullRefreshListView = (SpinnerCustom) findViewById(R.id.listView1);
		newsearchAdapter = new NewsSearchAdapter<NewSearchInfo>(this, ls);	
		gamePullRefreshListView.setPullLoadEnable(true);
		gamePullRefreshListView.setViewListener(this);
		gamePullRefreshListView.setAdapter(newsearchAdapter);
		gamePullRefreshListView.setOnItemClickListener(this);
		imageView5=(ImageView)findViewById(R.id.imageView5);
		imageView5.setOnClickListener(this);
		// isLoad is only set here, so each new screen starts a refresh with the intent's query.
		if (isLoad == false) {
			isLoad = true;

			refreshDate = getDate();
			gamePullRefreshListView.setRefreshTime(refreshDate);
			newsearchAdapter.setDataList(newsLss);
			newsearchAdapter.notifyDataSetChanged();
			gamePullRefreshListView.startRefresh();
		} else {
			gamePullRefreshListView.NotRefreshAtBegin();
		}
	
	}

	@Override
	public void onRefresh() {
		if(progressBar1.getVisibility() == View.VISIBLE){
			gamePullRefreshListView.stopRefresh();
			gamePullRefreshListView.remove();
		}
		if (tag3 && tag5) {
			tag3 = false;
			gamelastItemTime = TimeUtils.getCurrentTimeInString();
			// A refresh always restarts at page 1, which getResult reads to clear news and add the
			// footer back.
			currentPage=1;
			hasMore=true;
			if (ToolsUtils.isNetworkAvailable(this)) {
				loadingData(1, currentPage);
				page = 0;
			} else {
				// Offline, the results are wiped and both guards are released at once, since no
				// reply will come.
				if (newsLss != null) {
					newsLss.clear();
				}
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				progressBar1.setVisibility(View.GONE);
				newsearchAdapter.notifyDataSetChanged();
				tag3 = true;
				tag5 = true;
				ToastUtil.showShort(this, R.string.nowi);

			}
		}
	}
	/**
	 * 刷新
	 */
	private void loadingData(int loadingType, int index) {
		switch (loadingType) {
		case 1:
			// index is the page number sent with the query; the reply is tagged 201.
			iNewQuire.way(ToolsUtils.getReq("http://www.portal.example/MobileSearch.do",
					DemandUtils.getNewSearchListParams(index,message),//搜索新闻
					this, 
					this, 201, false,
					null, null));
			break;
		}
		
	}
	@Override
	public void getResult(int requestCode, Object response) {
		List<Object> list;
		String result = (String) response;
		List<NewSearchInfo> jdLinList = new ArrayList<NewSearchInfo>();
		// Page 1 marks a new search: earlier pages are dropped and the load-more footer is put
		// back.
		if (currentPage == 1) {
			news.clear();
			gamePullRefreshListView.add();
			}
			switch (requestCode) {
			case 201:
				try{
				list = ParseUtils.getList88(result, NewSearchInfo.class,"");
				}catch(Exception e){
					gamePullRefreshListView.remove();
					tag5 = true;
					tag3 = true;
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					newsLss.clear();
					newsearchAdapter.setDataList(newsLss);
					progressBar1.setVisibility(View.GONE);
					ToastUtil.showShort(this, R.string.nonews);
					return;
				}
				if (list != null && list.size() > 0) {
					try{
					jdLinList = (ArrayList<NewSearchInfo>) list.get(0);//数据保存
					}catch(Exception e){
						gamePullRefreshListView.remove();
						newsearchAdapter.setDataList(null);
						progressBar1.setVisibility(View.GONE);
						newsearchAdapter.notifyDataSetChanged();
						tag5 = true;
						tag3 = true;
						gamePullRefreshListView.setRefreshTime(gamelastItemTime);
						gamePullRefreshListView.stopRefresh();
						gamePullRefreshListView.stopLoadMore();
						ToastUtil.showShort(this, R.string.nonews);
						return;
					}
					// For example, a first page of 20 rows leaves hasMore true and currentPage 2;
					// a second page of 7 makes news hold 27, sets hasMore false and hides the
					// footer.
					newsLss.clear();
					news.addAll(jdLinList);//增加集合一条或多条记录
					if(jdLinList.size()<20){
						hasMore=false;
						gamePullRefreshListView.remove();
					}
					currentPage++;
					newsLss.addAll(news);
					newsearchAdapter.setDataList(newsLss);
					progressBar1.setVisibility(View.GONE);
					newsearchAdapter.notifyDataSetChanged();
					newstwo.clear();

					tag5 = true;
					tag3 = true;
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
				} else {
					// A null or empty parse result clears the shown list on any page, not only the
					// first.
					gamePullRefreshListView.remove();
					newsearchAdapter.setDataList(null);
					progressBar1.setVisibility(View.GONE);
					newsearchAdapter.notifyDataSetChanged();
					tag5 = true;
					tag3 = true;
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					ToastUtil.showShort(this, R.string.nonews);
					return;
				}
				break;

			}
		super.getResult(requestCode, response);
	}

	@Override
	public void onLoadMore() {
		System.out.println("loadmore");
		if (!ToolsUtils.isNetworkAvailable(this)) {
			gamePullRefreshListView.stopLoadMore();
			ToastUtil.showShort(this, R.string.nowi);
		}else{
			// Load-more takes tag5, which also blocks onRefresh until the page returns.
			if (tag3 && tag5 ) {
				tag5 = false;
				gamelastItemTime = TimeUtils.getCurrentTimeInString();
				// With no more pages it only resets the widget and releases tag5.
				if(!hasMore){
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					gamePullRefreshListView.remove();
					tag5 = true;
				}else{
					loadingData(1, currentPage);
					page = 1;
				}
				}
		}
	}
	/**
	 * 获取时间 处理后将会在下拉刷新的控件中显示
	 */
	public String getDate() {
		// Month, day and 24-hour time with Chinese unit characters, shown as the pull header's
		// refresh time.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
		return sdf.format(new Date());
	}
	@Override
	public void getError(RequestException exception, String errorMessage) {
		// A failed request, on the first page or a later one, wipes every shown result and
		// releases both guards.
		gamePullRefreshListView.remove();
		if (newsLss != null) {
			newsLss.clear();
		}
		newsearchAdapter.setDataList(null);
		progressBar1.setVisibility(View.GONE);
		newsearchAdapter.notifyDataSetChanged();
		tag3 = true;
		tag5 = true;
		gamePullRefreshListView.setRefreshTime(gamelastItemTime);
		gamePullRefreshListView.stopRefresh();
		gamePullRefreshListView.stopLoadMore();
		ToastUtil.showShort(this, R.string.nonews);
		super.getError(exception, errorMessage);
	}
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
		case R.id.imageView5://搜索
			InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(sou.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// A rejected entry is not kept, so later load-more requests still send the shown query.
			String word=sou.getText().toString();
			int length=word.length();
			// Empty text, or text that ToolsUtils.formalRegex matches, is refused with a toast.
			if(length==0||ToolsUtils.formalRegex(word)){
				ToastUtil.showShort(this, R.string.zishu);
				return;
			}else{
				message=word;
				// onRefresh does nothing while a request is pending, but message is already
				// replaced, so the next request sends the new word.
				onRefresh();
			}
				break;
		}
	super.onClick(v);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent i1 = new Intent(this, TemporaryActivity.class);
		this.startActivity(i1);
		Intent i = new Intent(this, DetailedWebViewActivity.class);
		// position runs one ahead of newsLss, so the first data row maps to index 0.
		i.putExtra("id",
				newsLss.get(position - 1).getDetailid());
		this.startActivity(i);
	}
}
