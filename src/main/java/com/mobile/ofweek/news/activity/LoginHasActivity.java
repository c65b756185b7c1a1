/*
 * Shows a list of comments for one user: the signed-in user, taken from the stored email, when no
 * "userId" extra is given or it matches that email; otherwise the user named by the extra.
 * Pull-to-refresh and load-more both go through loadingData, which sends request code 201.
 * getResult then parses the reply, adds the page to news and rebuilds newsLss, the list the
 * adapter shows. The flags tag3 and tag5 let only one refresh or load-more run at a time, and each
 * result path sets both back to true.
 */
package com.mobile.ofweek.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.CommentMeListAdapter;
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

public class LoginHasActivity extends BaseActivity{

	/**
	 * Passed unchanged as the last argument of DemandUtils.getPListParams; nothing in this class
	 * changes it.
	 */
	private boolean istag = false;
	private SpinnerCustom gamePullRefreshListView;
	/**
	 * tag3 is false while a refresh request is pending and tag5 while a load-more is pending; both
	 * must be true before either gesture sends a request.
	 */
	public boolean tag3 = true;
	public boolean tag5 = true;
	private CommentMeListAdapter commentMeListAdapter;
	private int page = 0;
	private ArrayList<CommentListInfo> ls = new ArrayList<CommentListInfo>();
	/**
	 * Cloning the empty ls gives three separate empty lists: news gathers every page loaded so
	 * far, and newsLss is the copy handed to the adapter.
	 */
	private ArrayList<CommentListInfo> newsLss = (ArrayList<CommentListInfo>) ls
			.clone();
	private ArrayList<CommentListInfo> news = (ArrayList<CommentListInfo>) ls
			.clone();
	private ArrayList<CommentListInfo> newstwo = (ArrayList<CommentListInfo>) ls
			.clone();
	private boolean isLoad = false; // true为已加载，false为未加载
	private String refreshDate = "";
	private String userid = null;
	private String otherId = null;
	private TextView textView4,textView1;
	private LinearLayout setting;
	/**
	 * Next page number to request: set to 1 on refresh and raised by one after each page that
	 * parses.
	 */
	int currentPage;
	boolean hasMore;
	boolean gamehasMore;
	String gamelastItemTime;
	private ProgressBar progressBar1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_haslogin);
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		setting = (LinearLayout) findViewById(R.id.setting);
		setting.setOnClickListener(this);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView1 = (TextView) findViewById(R.id.textView1);
		userid = this.getIntent().getStringExtra("userId");
		otherId = (String) SharepreferenceUtils.getParam(this, "email", "");
		// The settings entry is shown only when the profile is the user's own, which includes the
		// case of a missing extra.
		if (userid!=null && userid.equals(otherId)) {
			textView4.setText(R.string.ofweektext18);
			textView1.setText(otherId);
			setting.setVisibility(View.VISIBLE);
		} else {
			if (userid==null) {
				textView4.setText(R.string.ofweektext18);
				textView1.setText(otherId);
				setting.setVisibility(View.VISIBLE);
			} else {
				textView4.setText(R.string.ofweektext19);
				textView1.setText(userid);
				setting.setVisibility(View.GONE);
			}
		}
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		gamePullRefreshListView = (SpinnerCustom) findViewById(R.id.listView1);
		commentMeListAdapter = new CommentMeListAdapter(this, ls);
		gamePullRefreshListView.setPullLoadEnable(true);
		gamePullRefreshListView.setViewListener(this);
		gamePullRefreshListView.setAdapter(commentMeListAdapter);
		gamePullRefreshListView.setOnItemClickListener(this);
		// isLoad starts false and init runs from onCreate, so here the first branch is the one
		// taken: the current time becomes the refresh label and the empty newsLss is attached
		// before the refresh starts.
		if (!isLoad) {
			isLoad = true;
			refreshDate = getDate();
			gamePullRefreshListView.setRefreshTime(refreshDate);
			commentMeListAdapter.setDataList(newsLss);
			commentMeListAdapter.notifyDataSetChanged();
			gamePullRefreshListView.startRefresh();
		} else {
			gamePullRefreshListView.NotRefreshAtBegin();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting:
				// MyDataActivity opens only when ToolsUtils.isLogin is true; otherwise a short
				// toast is shown.
				if (ToolsUtils.isLogin(this)) {
					Intent it = new Intent(this, MyDataActivity.class);
			 		this.startActivity(it);
				} else {
					ToastUtil.showShort(this, R.string.ofweektext20);
				}
				break;
		}
		super.onClick(v);
	}

	@Override
	public void onRefresh() {
		if (progressBar1.getVisibility() == View.VISIBLE) {
			gamePullRefreshListView.stopRefresh();
			gamePullRefreshListView.remove();
		}
		// The tap is ignored while a refresh or load-more is still pending.
		if (tag3 && tag5) {
			tag3 = false;
			gamelastItemTime = TimeUtils.getCurrentTimeInString();
			currentPage = 1;
			hasMore = true;
			if (ToolsUtils.isNetworkAvailable(this)) {
				loadingData(1, currentPage, istag);
				page = 0;
			} else {
				// With no network the shown items are dropped and both flags are reset, so a later
				// gesture can try again.
				if (newsLss != null) {
					newsLss.clear();
				}
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				progressBar1.setVisibility(View.GONE);
				commentMeListAdapter.notifyDataSetChanged();
				tag3 = true;
				tag5 = true;
				ToastUtil.showShort(this,  R.string.nowi);
			}
		}
	}

	private void loadingData(int loadingType, int currentPage, boolean istag2) {
		switch (loadingType) {
		case 1:
			if (userid == null) {
				// Once it falls back to the stored email, userid keeps that value for every later
				// request.
				userid = otherId;
			}
			iNewQuire.way(ToolsUtils.getReq(
					"http://www.news-app.example/MobileMyComment.do",
					DemandUtils.getPListParams(currentPage,
							userid, istag2),
					this, this, 201, false, null, null));
			break;
		}
	}

	@Override
	public void getResult(int what, Object objResult) {
		String result = (String) objResult;
		List<CommentListInfo> jdLinList = new ArrayList<CommentListInfo>();
		// This test runs before the request code is checked; on page 1 the gathered pages are
		// cleared, so a refresh replaces the list instead of adding to it.
		if (currentPage == 1) {
			news.clear();
			gamePullRefreshListView.add();
		}
		switch (what) {
		case 201:
			List<Object> list = ParseUtils.getList1(result,
					CommentListInfo.class, "");
			if (list != null && list.size() > 0) {
				try {
					// If the first parsed element is not a list of the expected type, the list
					// indicators and flags are reset and the shown data is left as it was.
					jdLinList = (ArrayList<CommentListInfo>) list.get(0);
				} catch (Exception e) {
					gamePullRefreshListView.remove();
					progressBar1.setVisibility(View.GONE);
					tag5 = true;
					tag3 = true;
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					return;
				}
				newsLss.clear();
				news.addAll(jdLinList);
				// A page with fewer than 20 items ends paging. For example, pages of 20 and then 7
				// items leave hasMore false and currentPage at 3, and onLoadMore stops sending
				// requests.
				if (jdLinList.size() < 20) {
					hasMore = false;
					gamePullRefreshListView.remove();
				}
				currentPage++;
				newsLss.addAll(news);
				commentMeListAdapter.setDataList(newsLss);
				progressBar1.setVisibility(View.GONE);
				commentMeListAdapter.notifyDataSetChanged();
				newstwo.clear();
				tag5 = true;
				tag3 = true;
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
			} else {
				// An empty or unparsable reply resets the flags, shows a toast and returns before
				// super.getResult is called.
				gamePullRefreshListView.remove();
				tag5 = true;
				tag3 = true;
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				progressBar1.setVisibility(View.GONE);
				ToastUtil.showShort(this, R.string.ofweektext35);
				return;
			}
			break;
		case 2:

			// Only the first seven characters are compared with "support", while "hasVoted" must
			// match the whole result.
			String s2=result.substring(0, 7);
			if ("support".equals(s2)) {
				ToastUtil.showShort(this, R.string.ofweektext21);
			} else if("hasVoted".equals(result)){
				ToastUtil.showShort(this, R.string.ofweektext22);
			}
			break;
		
		}
		
		super.getResult(what, objResult);
	}

	@Override
	public void onLoadMore() {
		System.out.println("loadmore");
		if (!ToolsUtils.isNetworkAvailable(this)) {
			gamePullRefreshListView.stopLoadMore();
			ToastUtil.showShort(this, R.string.nowi);
		} else {

			if (tag3 && tag5) {
				// Load-more clears only tag5, so a refresh cannot start while it is pending.
				tag5 = false;
				gamelastItemTime = TimeUtils.getCurrentTimeInString();
				// When there are no more pages, the indicators stop and tag5 is set back at once
				// without sending a request.
				if (!hasMore) {
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					gamePullRefreshListView.remove();
					tag5 = true;
				} else {
					loadingData(1, currentPage, istag);
					page = 1;
				}
			}
		}
	}

	public String getDate() {
		// Label of the form month月day日 hour:minute in the China locale, used as the list's
		// last-refresh time.
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm",
				Locale.CHINA);
		return sdf.format(new Date());
	}
	
	@Override
	public void getError(RequestException err, String error) {
		// On a failed request the shown items are cleared, the adapter's data is set to null and
		// both flags are reset, so the next gesture can request again.
		gamePullRefreshListView.remove();
		if (newsLss != null) {
			newsLss.clear();
		}
		commentMeListAdapter.setDataList(null);
		progressBar1.setVisibility(View.GONE);
		commentMeListAdapter.notifyDataSetChanged();
		tag3 = true;
		tag5 = true;
		gamePullRefreshListView.setRefreshTime(gamelastItemTime);
		gamePullRefreshListView.stopRefresh();
		gamePullRefreshListView.stopLoadMore();
		super.getError(err, error);
	}
	
	@Override
	protected void onResume() {
		// On every resume while logged out, the name label is replaced and the list is emptied,
		// even when the screen shows another user's comments.
		if (!ToolsUtils.isLogin(this)) {
			textView1.setText(R.string.ofweektext23);
			gamePullRefreshListView.remove();
			commentMeListAdapter.setDataList(null);
			progressBar1.setVisibility(View.GONE);
			commentMeListAdapter.notifyDataSetChanged();
			gamePullRefreshListView.stopRefresh();
			gamePullRefreshListView.stopLoadMore();
		}
		super.onResume();
	}
}
