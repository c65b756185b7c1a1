/*
 * Shows a paged list of the user's comments loaded from a server, with two tabs (top1, top2) that
 * choose the boolean sent with each request. onRefresh restarts at page 1 and onLoadMore asks for
 * currentPage; replies arrive later in getResult, which adds to news, copies that into newsLss for
 * the adapter and moves currentPage on. tag3 (refresh) and tag5 (load-more) act as busy flags:
 * both must be true before either starts a request, and each success, empty or error path sets
 * both back to true. Failures and empty replies clear the list and show bottonlayout.
 */
package com.mobile.ofweek.news.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.CommentListAdapter;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.TimeUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.CommentListInfo;
import com.mobile.ofweek.news.view.SpinnerCustom;
import com.resolve.means.mobile.exception.RequestException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评论
 */
public class CommentsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout is set before super.onCreate so the content view already exists while
		// BaseActivity.onCreate runs.
		setContentView(R.layout.activity_comment);
		super.onCreate(savedInstanceState);
		init();

	}

	private RelativeLayout bottonlayout;
	private TextView textView2;
	private TextView textView11;
	private CommentListAdapter commentListAdapter;
	private boolean istag = true;
	public boolean tag3 = true;
	public boolean tag5 = true;
	private int page = 0;
	private ArrayList<CommentListInfo> ls = new ArrayList<CommentListInfo>();
	/**
	 * A clone of the still-empty ls, so newsLss is a separate list; it becomes the adapter's data
	 * from init onward.
	 */
	private ArrayList<CommentListInfo> newsLss = (ArrayList<CommentListInfo>) ls.clone();

	int currentPage;// 当前页面
	private boolean isLoad = false;// 是否已加载的标识
	private String userid;
	private LinearLayout top1;
	private LinearLayout top2;
	private ProgressBar progressBar1;
	private String refreshDate = "";
	boolean hasMore; // 服务端返回的结果是否还有更多数据
	String gamelastItemTime;// 刷新的时间
	boolean gamehasMore; // 服务端返回的结果是否还有更多数据
	private SpinnerCustom gamePullRefreshListView;

	private void init() {
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		top1 = (LinearLayout) findViewById(R.id.top1);
		top1.setOnClickListener(this);
		bottonlayout = (RelativeLayout) findViewById(R.id.bottonlayout);
		bottonlayout.setVisibility(View.GONE);
		top2 = (LinearLayout) findViewById(R.id.top2);
		top2.setOnClickListener(this);
		textView11 = (TextView) findViewById(R.id.textView11);
		textView2 = (TextView) findViewById(R.id.textView2);
		gamePullRefreshListView = (SpinnerCustom) findViewById(R.id.listView1);
		commentListAdapter = new CommentListAdapter<CommentListInfo>(this, ls);
		gamePullRefreshListView.setPullLoadEnable(true);
		gamePullRefreshListView.setViewListener(this);
		gamePullRefreshListView.setAdapter(commentListAdapter);
		gamePullRefreshListView.setOnItemClickListener(this);

		// isLoad starts false and init runs only from onCreate, so the first branch runs and the
		// list begins refreshing at once.
		if (!isLoad) {
			isLoad = true;
			refreshDate = getDate();
			gamePullRefreshListView.setRefreshTime(refreshDate);
			commentListAdapter.setDataList(newsLss);
			commentListAdapter.notifyDataSetChanged();
			gamePullRefreshListView.startRefresh();
		} else {
			gamePullRefreshListView.NotRefreshAtBegin();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Both tabs restyle themselves, set istag, show progressBar1 and reload page 1 with the
		// new istag value.
		case R.id.top1:
			istag = true;
			top1.setBackgroundResource(R.drawable.o_huo1);
			textView11.setTextColor(getResources().getColor(R.color.whilte));
			top2.setBackgroundResource(R.drawable.o_guan);
			textView2.setTextColor(getResources().getColor(R.color.black));
			progressBar1.setVisibility(View.VISIBLE);
			onRefresh();
			break;

		case R.id.top2:
			istag = false;
			top1.setBackgroundResource(R.drawable.o_huo);
			textView11.setTextColor(getResources().getColor(R.color.black));
			top2.setBackgroundResource(R.drawable.o_guan1);
			textView2.setTextColor(getResources().getColor(R.color.whilte));
			progressBar1.setVisibility(View.VISIBLE);
			onRefresh();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onRefresh() {
		// A visible progressBar1 means a tab switch, so the list's own pull-refresh animation is
		// stopped and the full-screen bar is shown instead.
		if (progressBar1.getVisibility() == View.VISIBLE) {
			gamePullRefreshListView.stopRefresh();
			gamePullRefreshListView.remove();
		}
		// Ignored while a refresh or load-more is in flight; for example, with tag5 false from a
		// pending load-more, a pull to refresh does nothing.
		if (tag3 && tag5) {
			tag3 = false;
			gamelastItemTime = TimeUtils.getCurrentTimeInString();
			currentPage = 1;
			hasMore = true;
			if (ToolsUtils.isNetworkAvailable(this)) {
				loadingData(NORMAL, currentPage, istag);
				page = 0;
			} else {
				// Offline: the shown list is emptied, every indicator stops and both busy flags
				// are reset so a later attempt can run.
				if (newsLss != null) {
					newsLss.clear();
				}
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				progressBar1.setVisibility(View.GONE);
				commentListAdapter.notifyDataSetChanged();
				tag3 = true;
				tag5 = true;
				ToastUtil.showShort(this, R.string.nowi);
			}
		}

	}

	private static final int NORMAL = 1;

	/**
	 * 
	 * @Title: loadingData
	 * @Description: 设置分页加载数据方法
	 * @param @param loadingType
	 * @param @param currentPage
	 * @param @param isTag
	 * @return void
	 */
	private void loadingData(int loadingType, int currentPage, boolean isTag) {
		switch (loadingType) {
		case NORMAL:
			// Sends the page number, the stored "email" preference (empty if unset) and the tab
			// flag; the reply comes back to getResult tagged 201.
			iNewQuire.way(ToolsUtils.getReq("http://www.news-portal.example/MobileMyComment.do", DemandUtils.getPListParams(currentPage,
					(String) SharepreferenceUtils.getParam(this, "email", ""), isTag), this, this,
					201, false, null, null));
			break;
		default:
			break;
		}
	}

	private ArrayList<CommentListInfo> news = (ArrayList<CommentListInfo>) ls.clone();
	private ArrayList<CommentListInfo> newstwo = (ArrayList<CommentListInfo>) ls.clone();

	@Override
	public void getResult(int type, Object result) {
		String data = (String) result;
		List<Object> lists = new ArrayList<Object>();
		// currentPage is still 1 only for a refresh reply, so the pages gathered so far are
		// dropped and page 1 replaces them.
		if (currentPage == 1) {
			news.clear();
			gamePullRefreshListView.add();
		}
		switch (type) {
		case 201:
			try {
				// A parse failure empties the list, shows bottonlayout and resets both busy flags
				// before returning.
				lists = ParseUtils.getList1(data, CommentListInfo.class, "");
			} catch (Exception e) {
				gamePullRefreshListView.remove();
				tag5 = true;
				tag3 = true;
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				newsLss.clear();
				commentListAdapter.setDataList(newsLss);
				progressBar1.setVisibility(View.GONE);
				bottonlayout.setVisibility(View.VISIBLE);
				return;
			}
			if (lists != null && lists.size() > 0) {
				List<CommentListInfo> jdLinList = null;
				try {
					// The first element of the parsed result is expected to be the comment list
					// itself; a failed cast is treated like an empty reply.
					jdLinList = (ArrayList<CommentListInfo>) lists.get(0);
				} catch (Exception e) {
					gamePullRefreshListView.remove();
					tag5 = true;
					tag3 = true;
					commentListAdapter.setDataList(null);
					progressBar1.setVisibility(View.GONE);
					bottonlayout.setVisibility(View.VISIBLE);
					commentListAdapter.notifyDataSetChanged();
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					return;
				}
				newsLss.clear();
				news.addAll(jdLinList);
				// Pages hold up to 20 items, so a shorter page is the last one: for example, 13
				// items sets hasMore false and later load-more calls stop without a request.
				if (jdLinList.size() < 20) {
					hasMore = false;
					gamePullRefreshListView.remove();
				}
				// After page 1 arrives currentPage becomes 2, so the next onLoadMore requests page
				// 2.
				currentPage++;
				// newsLss was cleared above and is refilled from news, so the adapter shows every
				// page loaded so far in order.
				newsLss.addAll(news);

				commentListAdapter.setDataList(newsLss);
				progressBar1.setVisibility(View.GONE);
				commentListAdapter.notifyDataSetChanged();
				newstwo.clear();
				tag5 = true;
				tag3 = true;
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);// 更新时间
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				bottonlayout.setVisibility(View.GONE);
			} else {
				// An empty reply clears the adapter data and shows bottonlayout in place of the
				// list.
				gamePullRefreshListView.remove();
				tag5 = true;
				tag3 = true;
				commentListAdapter.setDataList(null);
				progressBar1.setVisibility(View.GONE);
				bottonlayout.setVisibility(View.VISIBLE);
				commentListAdapter.notifyDataSetChanged();
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				return;
			}
			break;

		default:
			break;
		}
		super.getResult(type, result);
	}

	@Override
	public void onLoadMore() {
		System.out.println("loadmore");
		// Offline load-more only stops the footer and shows a toast; the busy flags are left
		// untouched.
		if (!ToolsUtils.isNetworkAvailable(this)) {
			gamePullRefreshListView.stopLoadMore();
			ToastUtil.showShort(this, R.string.nowi);
		} else if (tag3 && tag5) {
			tag5 = false;
			gamelastItemTime = TimeUtils.getCurrentTimeInString();
			// With no more pages the indicators are stopped, no request is sent and tag5 is freed
			// at once.
			if (!hasMore) {
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				gamePullRefreshListView.remove();
				tag5 = true;
			} else {
				loadingData(NORMAL, currentPage, istag);
				page = 1;
			}
		}
	}

	/**
	 * 
	 * @Title: getDate
	 * @Description: 获取系统的日期
	 * @return String 返回类型
	 */
	public String getDate() {
		// Formats the current time as month and day with Chinese unit characters followed by
		// 24-hour hours and minutes, for the list's refresh label.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
		return sdf.format(new Date());
	}

	@Override
	public void getError(RequestException e, String result) {

		// Any request error clears the list, shows bottonlayout and resets both busy flags, so the
		// list can refresh again.
		gamePullRefreshListView.remove();
		if (newsLss != null) {
			newsLss.clear();
		}
		commentListAdapter.setDataList(null);
		progressBar1.setVisibility(View.GONE);
		bottonlayout.setVisibility(View.VISIBLE);
		commentListAdapter.notifyDataSetChanged();
		tag3 = true;
		tag5 = true;
		gamePullRefreshListView.setRefreshTime(gamelastItemTime);
		gamePullRefreshListView.stopRefresh();
		gamePullRefreshListView.stopLoadMore();

		super.getError(e, result);
	}

}
