/*
 * Shows a paged news list for one channel, chosen by the name passed in. Pull-to-refresh and
 * load-more post messages 0 and 1 to a handler, which runs onRef or onLoad; these check the tag3
 * and tag5 gates and call loadingData with currentPage. The main reply reaches getResult(int,
 * String) under id 107. It parses ad slogans, advertorials and news into the accumulated news
 * list, copies that into newsLss for the adapter, advances currentPage, and stores each group in
 * the local database keyed by the channel number. With no network, or on a request error, the list
 * is rebuilt from those cached rows instead. firstInit must run in onCreate before init1 runs in
 * onActivityCreated, since init1 hands the adapter to the list view.
 */
package com.mobile.ofweek.news.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.activity.AdDetailedActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.adapter.YouGameListAdapter1;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.DemandUtilsOther;
import com.mobile.ofweek.news.common.TimeUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.AdvertorialInfo;
import com.mobile.ofweek.news.domain.ListInfo;
import com.mobile.ofweek.news.domain.NewsListInfo1;
import com.mobile.ofweek.news.domain.SloganInfo;
import com.mobile.ofweek.news.interfaces.NewsDataUtils;
import com.mobile.ofweek.news.view.SpinnerCustom;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.resolve.means.mobile.db.sqlite.Selector;
import com.resolve.means.mobile.db.sqlite.WhereBuilder;
import com.resolve.means.mobile.exception.RequestException;
import com.resolve.means.mobile.tool.PreserveUtils;
import com.resolve.means.mobile.tool.RefreshType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lint is suppressed because the constructors below take arguments. A fragment rebuilt by the
 * system goes through the no-arg constructor and reads name back from its arguments.
 */
@SuppressLint("ValidFragment")
public class MainFragment1 extends BaseFragment {

	private View rootView;
	
	private static final int LOAD_MORE = 0x110;
	private static final int LOAD_REFREASH = 0x111;
	private static final int TIP_ERROR_NO_NETWORK = 0x112;
	private static final int TIP_ERROR_SERVER =0x113;

	private boolean isClear = false;
	
	private boolean isLoadingEnable = true;

	private RefreshType mRefreshType = RefreshType.LOAD_MORE;

	/**
	 * currentPage is the page sent with the next request. Refresh resets it to 1, and each parsed
	 * reply adds one. While it is 1, reply handlers clear the accumulated news list before adding
	 * to it.
	 */
	int currentPage;// 当前最新动态页面展示页数
	boolean hasMore;// 是否还有更多
	String lastItemTime;// 最后一个item的时间

	/**
	 * gamelastItemTime is set to the current time string when each refresh or load starts. Every
	 * completion path shows it as the list's refresh time.
	 */
	int gamecurrentPage;// 当前最新动态页面展示页数
	boolean gamehasMore;// 是否还有更多
	String gamelastItemTime;// 最后一个item的时间
	
	// 最新动态
	private YouGameListAdapter1<NewsListInfo1> yougameListAdapter = null;
	private ArrayList<String> appLs = new ArrayList<String>();
	public  String mobile = null,inde = null;
	String s = null;
	public static boolean tagg = true;
	
	/**
	 * tag5 is false while a load-more request is outstanding. Every result, error, cancel and
	 * completion path sets it back to true.
	 */
	public boolean tag5 = true;
	private String name = null;
	
	private SpinnerCustom gamePullRefreshListView = null;
	

	/**
	 * tag3 is false while a refresh is outstanding, which blocks both a second refresh and
	 * load-more until a callback sets it back to true.
	 */
	public boolean biaoflag = false, tag1 = true, tag2 = true,tag3 = true,tag =true;
	public boolean tagmove =true,firstgame=true;
	
	public MainFragment1() {
		
	}

	public boolean tag4 = true;
	List<String> appIdLs = null;
	TextView d=null;
	
	/**
	 * 加载提示
	 */
	private ProgressBar progressBar1;

	boolean clickUserInfoFlag = true;
	long lastClickUserInfo = -1;
	/**
	 * The first onActivityCreated starts a refresh. Later ones, after the view is rebuilt, skip
	 * it.
	 */
	private boolean isLoad = false;
	/**
	 * Guards onCreate so the adapter and handler are built once per instance, even if onCreate
	 * runs again.
	 */
	private boolean ttt = true;
	/**
	 * atag is true when the reply being handled is page 1. It is passed to the adapter with every
	 * setDataList call.
	 */
	private boolean atag = true;
	
	/**
	 * 无网/未加载
	 */
	private boolean isFirstIn = true;

	/**
	 * 测试网络是否一切都好
	 */
	private boolean isConnNet = false;

	
	/**
	 * No arguments are set here, so name stays null and getTitle falls back to channel 1.
	 */
	public MainFragment1(int newsType) {
		super();
		this.newsType = newsType;
	}
	
	/**
	 * name is kept both in the field and in the arguments, so onCreate can restore it after the
	 * system rebuilds the fragment.
	 */
	public MainFragment1(int newsType,String name) {
		super();
		this.newsType = newsType;
		this.name=name;
		Bundle args = new Bundle();
		args.putString("name", name);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			name = getArguments().getString("name");
		}
		if (ttt) {
			ttt = false;
			firstInit();
			// Messages 0 and 1 run onRef and onLoad on the handler's thread. Any exception from
			// them reopens the gates through in(), so the list cannot stay stuck in a loading
			// state.
			handler = new BaseHandler(this) {
				@Override
				protected void perform(Message msg) {
					
					switch (msg.what) {
					case 1:
						try {
						onLoad();
						} catch (Exception e) {
							in();
							e.printStackTrace();
						}
						break;
					case 0:
						try {
						onRef();
						} catch (Exception e) {
							in();
							e.printStackTrace();
						}
						break;
					// Handles a reply holding a single news list. Page 1 clears the accumulated
					// items and restores the footer first.
					case 201:
						String result = (String) msg.obj;
						List<Object> list1;
						List<NewsListInfo1> jdLinList;
						list1 = new ArrayList<Object>();
						if (currentPage == 1) {
							news.clear();
							gamePullRefreshListView.add();
							atag =true;
						} else {
							atag =false;
						}
						list1 = ParseUtils.getList1(result, NewsListInfo1.class, "");
						if (list1 != null && list1.size() > 0) {
							try {
								// A reply whose first element is not a news list ends the cycle
								// with data unchanged and the gates reopened.
								jdLinList = (ArrayList<NewsListInfo1>) list1.get(0);
							} catch (Exception e) {
								gamePullRefreshListView.remove();
								tag5 = true;
								tag3 = true;
								gamePullRefreshListView.setRefreshTime(gamelastItemTime);
								gamePullRefreshListView.stopRefresh();
								gamePullRefreshListView.stopLoadMore();
								break;
							}
							
							// newsLss is cleared and refilled from news, so news holds every page
							// loaded so far and newsLss only mirrors it for the adapter.
							newsLss.clear();
							news.addAll(jdLinList);
							if (jdLinList.size() < PAGE_SIZE) {
								hasMore = false;
								gamePullRefreshListView.remove();
							}
							jdLinList.clear();
							
							currentPage++;
							newsLss.addAll(news);
							yougameListAdapter.setDataList(newsLss,atag);
							progressBar1.setVisibility(View.GONE);
							yougameListAdapter.notifyDataSetChanged();
							
							// Every shown item, not just the new page, is tagged with the channel
							// number and copied into newstwo. Nothing is saved here.
							newstwo.clear();
							for (int i=0 ;i<newsLss.size();i++) {
								newsLss.get(i).set_subhtml(getTitle(name));
								newstwo.add(newsLss.get(i));
							}
							tag5 = true;
							tag3 = true;
							gamePullRefreshListView.setRefreshTime(gamelastItemTime);
							gamePullRefreshListView.stopRefresh();
							gamePullRefreshListView.stopLoadMore();
						} else {
							gamePullRefreshListView.remove();
							// 停止刷新或加载更多
							tag5 = true;
							tag3 = true;
							gamePullRefreshListView.setRefreshTime(gamelastItemTime);
							gamePullRefreshListView.stopRefresh();
							gamePullRefreshListView.stopLoadMore();
						}
						break;
					// Replaces newsLss with this channel's cached news rows. Because a new list
					// object is assigned, the adapter gets it again through setDataList.
					case 400:
						gamePullRefreshListView.remove();
						if (newsLss != null) {
							newsLss.clear();
						}
						newsLss = PreserveUtils.seek(getActivity(), NewsListInfo1.class, Selector.from(NewsListInfo1.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
						yougameListAdapter.setDataList(newsLss,atag);
						progressBar1.setVisibility(View.GONE);
						yougameListAdapter.notifyDataSetChanged();
						tag3 = true;
						tag5 = true;
						gamePullRefreshListView.setRefreshTime(gamelastItemTime);
						gamePullRefreshListView.stopRefresh();
						gamePullRefreshListView.stopLoadMore();
						break;
					default:
						break;
					}
				}
			};
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// init1 uses getView(), which only exists after onCreateView has returned.
		init1();
		if (!isLoad) {
			isLoad = true;
			// The refresh header shows the current date in the format getDate produces.
			refreshDate = getDate();
			gamePullRefreshListView.setRefreshTime(refreshDate);
			yougameListAdapter.setDataList(newsLss,atag);
			yougameListAdapter.notifyDataSetChanged();
			gamePullRefreshListView.startRefresh();
		} else {
			gamePullRefreshListView.NotRefreshAtBegin();
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.tab_item_fragment_main, null);
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// The retry views are looked up and rebound on every call, because rootView is kept and
		// reused across view recreation.
		in(rootView);
		return rootView;
	}
 
	private RelativeLayout lay1,lay2,botton;
	/**
	 * lay1 holds the normal content and lay2 the empty-state view that onRef shows when the
	 * offline cache is empty. Tapping botton shows the progress bar and lay1 again and starts a
	 * refresh.
	 */
	private void in(View view) {
		progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
		lay1 = (RelativeLayout) view.findViewById(R.id.lay1);
		lay2 = (RelativeLayout) view.findViewById(R.id.lay2);
		botton = (RelativeLayout) view.findViewById(R.id.botton);
		botton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				progressBar1.setVisibility(View.VISIBLE);
				lay1.setVisibility(View.VISIBLE);
				lay2.setVisibility(View.GONE);
				onRefresh();
			}
		});
	}
	
	/**
	 * Fragment首次初始化
	 */
	private void firstInit() {
		newsLss.clear();
		// The adapter is built over newsLss. Later handlers pass newsLss again through
		// setDataList, including after newsLss is reassigned.
		yougameListAdapter = new YouGameListAdapter1<NewsListInfo1>(getActivity(), newsLss);
	}

	private void init1() {
		gamecurrentPage = 1;
		gamehasMore = true;
		gamelastItemTime = "";
		gamePullRefreshListView = (SpinnerCustom) getView().findViewById(R.id.pull_refresh_gamelist);
		// setViewListener(this) and setOnItemClickListener(this) route pull, load-more and item
		// clicks back into this fragment.
		gamePullRefreshListView.setPullLoadEnable(true);
		gamePullRefreshListView.setViewListener(this);
		gamePullRefreshListView.setAdapter(yougameListAdapter);
		gamePullRefreshListView.setOnItemClickListener(this);
		// Image loading pauses while the list scrolls and while it flings (the two true flags).
		gamePullRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		try{
			// Item positions are shifted by one, so position 1 maps to the first entry in newsLss.
			// An index that falls outside the list ends up in the catch.
			Object obj = newsLss.get(arg2 - 1);
			// Advertorials open their link address. Any other item starts TemporaryActivity and
			// then the detail page for its id, so both activities are launched with the detail
			// page on top.
			if(obj instanceof AdvertorialInfo){
				Intent it = new Intent(getActivity(), AdDetailedActivity.class);
				it.putExtra("url", ((AdvertorialInfo) obj).getLinkaddress());
				startActivity(it);
			}else{
				Intent i1 = new Intent(getActivity(), TemporaryActivity.class);
				startActivity(i1);
				Intent ie = new Intent(getActivity(), DetailedWebViewActivity.class);
				ie.putExtra("id", newsLss.get(arg2 - 1).getDetailid());
				startActivity(ie);
				
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onLoadMore() {
		// Load-more goes through the handler rather than running inline.
		handler.sendEmptyMessage(1);
	}

	/**
	 * Load-more gate. It only proceeds when tag3 and tag5 are true, so a refresh in progress
	 * blocks it and closes the footer. tag5 is cleared until a result, error or cancel callback
	 * sets it again.
	 */
	private void onLoad() {
		if(getActivity()==null)
		{
			}else{
		// Without network, the footer is stopped and a toast shown, and the gates stay as they
		// were.
		if (!ToolsUtils.isNetworkAvailable(getActivity())) {
			gamePullRefreshListView.stopLoadMore();
			ToastUtil.showShort(getActivity(), R.string.nowi);
		} else {
			if (!tag3) {
				gamePullRefreshListView.stopLoadMore();
				return;
			}
			if (!tag3 || !tag5) {
			} else {
				tag5 = false;
				gamelastItemTime = TimeUtils.getCurrentTimeInString();
				if (!hasMore) {
					// 停止刷新或加载更多
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					gamePullRefreshListView.remove();
					tag5 = true;
					ToastUtil.showShort(getActivity(), R.string.ofweektext36);
					
				} else {
					// page = 1 makes the save tasks append to the channel's cached rows instead of
					// replacing them.
					loadingData(1,  currentPage);
					   page=1;
				}
			}
		}}
	}

	@Override
	public void onRefresh() {
		handler.sendEmptyMessage(0);
	}

	private void onRef() {
		if(getActivity()==null)
		{
		}else{
			// While the first-load progress bar is showing, the pull header is stopped and the
			// footer removed before the gate check.
			if (progressBar1.getVisibility() == View.VISIBLE) {
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.remove();
			}
		if (!tag3 || !tag5) {
		} else {
			tag3 = false;
			gamelastItemTime = TimeUtils.getCurrentTimeInString();
			if (ToolsUtils.isNetworkAvailable(getActivity())) {
				// An online refresh restarts at page 1 with hasMore reset. page = 0 makes the save
				// tasks delete this channel's cached rows before inserting the new ones.
				currentPage = 1;
				hasMore = true;
				loadingData(1,  currentPage);
				   page=0;
			} else {
				// 无网时从本地缓存读取
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				if(gamePullRefreshListView!=null)
				{
				gamePullRefreshListView.remove();}
				// Offline, the list is rebuilt from cache in the same order as an online reply:
				// one slogan row, then advertorials, then news. Each query is filtered by this
				// channel's number in _subhtml.
				if (slog != null) {
					slog.clear();
				}
				slog = PreserveUtils.seek(getActivity(), SloganInfo.class, Selector.from(SloganInfo.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
				if (newsLss != null) {
					newsLss.clear();
				}
				if (newsfour != null) {
					newsfour.clear();
				}
				if (news!=null) {
					news.clear();
				}
				// All slogans are folded into one ListInfo as five parallel lists, and index i in
				// each list describes the same slogan. For example, three cached slogans give five
				// lists of three entries, added as one row.
				ListInfo n = new ListInfo();
				if (slog != null && slog.size() > 0) {
					for (int i = 0; i < slog.size(); i++) {
						n.getLs1().add(slog.get(i).getAdLogo());
						n.getLs2().add(slog.get(i).getADTitle());
						n.getLs3().add(slog.get(i).getAdcode());
						n.getLs4().add(slog.get(i).getADUrl());
						n.getLs5().add(slog.get(i).getADid());
					}
				}
				if (slog !=null&& slog.size()>0 ) {
					newsfour.add(n);
					news.addAll(newsfour);
				}
				if (newsseven != null) {
					newsseven.clear();
				}
				newsseven = PreserveUtils.seek(getActivity(), AdvertorialInfo.class, Selector.from(AdvertorialInfo.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
				if (newsseven != null && newsseven.size() > 0) {
					if (news==null) {
						news = new ArrayList<NewsListInfo1>();
					}
					news.addAll(newsseven);
				}
				
				if (newstwo != null) {
					newstwo.clear();
				}
				newstwo = PreserveUtils.seek(getActivity(), NewsListInfo1.class, Selector.from(NewsListInfo1.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
				if (newstwo != null && newstwo.size() > 0) {
					news.addAll(newstwo);
					newsthree.addAll(newstwo);
				}
				newsLss.addAll(news);
				yougameListAdapter.setDataList(newsLss,atag);
				progressBar1.setVisibility(View.GONE);
				yougameListAdapter.notifyDataSetChanged();
					
				tag3 = true;
				tag5 = true;
				ToastUtil.showShort(getActivity(), R.string.nowi);
				// An empty cache shows lay2 and hides lay1, so botton can retry.
				if (newsLss != null && newsLss.size() == 0) {
					lay2.setVisibility(View.VISIBLE);
					lay1.setVisibility(View.GONE);
				}
			}
		}}
	}

	/**
	 * A type of 0 runs onRef; any other value runs onLoad.
	 */
	private class RAsyncTask extends AsyncTask<Integer, Void, Void> {
		private int type;

		public RAsyncTask(int type) {
			super();
			this.type = type;
		}

		@Override
		protected Void doInBackground(Integer... params) {
			if (type == 0) {
				onRef();
			} else {
				onLoad();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	/**
	 * Formats the current time as month, day and 24-hour time, using the Chinese locale.
	 */
	public String getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat(  
                "MM月dd日 HH:mm",  
                Locale.CHINA);  
			return sdf.format(new Date());
	}
	/**
	 * onPostExecute turns result codes into list actions. 1 stops both the refresh (with the
	 * current date) and load-more, 2 and 4 stop load-more, and 3 stops the refresh.
	 */
	private class MainTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			int result = 0;
			String stats = "d";
			if (stats == null) {
				result = 1;
			} else {
				List<String> list = null;
				if (list.size() == 0) {
					result = 2;
				} else {
					

					if (params[1].equals("refresh")) {
						yougameListAdapter.setDataList(newsLss,atag);
						result = 3;
					} else {
						yougameListAdapter.addList(newsLss);

						result = 4;
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Integer result) {
			yougameListAdapter.notifyDataSetChanged();
			switch (result) {
			
			case 1:
				//刷新
				gamePullRefreshListView.stopRefresh(getDate());
				gamePullRefreshListView.stopLoadMore();
				
				break;
			case 2:
				gamePullRefreshListView.stopLoadMore();
				break;
			case 3:
				//刷新
				gamePullRefreshListView.stopRefresh(getDate());
				break;
			case 4:
				gamePullRefreshListView.stopLoadMore();
				break;
			default:
				break;
			}
			super.onPostExecute(result);

		}
	}

	/**
	 * Maps channel numbers 1 to 8 onto 100 to 107, which is s plus 99. Any other value gives 100.
	 * For example, getInt(5) returns 104.
	 */
	public int getInt(int s) {
		int a = 100;
		switch (s) {
		case 1:
			a = 100;
			break;
		case 2:
			a = 101;
			break;
		case 3:
			a = 102;
			break;
		case 4:
			a = 103;
			break;
		case 5:
			a = 104;
			break;
		case 6:
			a = 105;
			break;
		case 7:
			a = 106;
			break;
		case 8:
			a = 107;
			break;
		default:
			break;
		}
		return a;
	}

	@Override
	public void onDestroyView() {
		((ViewGroup)rootView.getParent()).removeView(rootView);//important
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// An empty list has its load-more footer removed when the fragment resumes.
		if (newsLss==null||newsLss.size()<=0) {
			gamePullRefreshListView.remove();
		}
	}
	/**
	 * A page with fewer than 20 news items is treated as the last one, and hasMore becomes false.
	 */
	static final int PAGE_SIZE = 20;
	
	/**
	 * 加载数据
	 * 
	 * @param loadingType
	 * @param page
	 */
	private void loadingData(int loadingType, int page) {

		// Only loadingType 1 sends a request. Its callback is tagged with id 107, the id that
		// getResult(int, String) handles.
		switch (loadingType) {
		case 1:	
			// The request code comes from the channel name. For example, a name mapping to channel
			// 4 sends getInt(4) = 103 along with the page.
			ToolsUtils.togetResponse(DemandUtilsOther.getMainRarams(page,  getInt(getTitle(name))),
					new NewsDataUtils(this, 107));
			break;
		default:
			break;
		}
	}
	
	/**
	 * An exact match against the eight fixed channel names gives 1 to 8. Null or any other name
	 * gives 1. The result is both the _subhtml cache key and the input to getInt.
	 */
	private int getTitle(String name ) {
		int b = 1;
		if ("头条".equals(name)) {
			b=1;
			}else if ("新闻".equals(name)) {
					b=2;
			}else if ("新品".equals(name)) {
				b=3;
			}else if ("技术".equals(name)) {
				b=4;
			}else if ("市场".equals(name)) {
				b=5;
			}else if ("财经".equals(name)) {
				b=6;
			}else if ("访谈".equals(name)) {
				b=7;
			}else if ("评测".equals(name)) {
				b=8;
			}
		return b;
	}

	@Override
	public void getResult(int requestCode, Object data) {
		String result = (String) data;
		List<Object> list;
		List<NewsListInfo1> jdLinList;
		list = new ArrayList<Object>();
		if (currentPage == 1) {
			news.clear();
			gamePullRefreshListView.add();
		}
		switch (requestCode) {
		case 201:
			list = ParseUtils.getList1(result, NewsListInfo1.class, "");
			if (list != null && list.size() > 0) {
				try {
					jdLinList = (ArrayList<NewsListInfo1>) list.get(0);
				} catch (Exception e) {
					gamePullRefreshListView.remove();
					tag5 = true;
					tag3 = true;
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					return;
				}
				
				newsLss.clear();
				news.addAll(jdLinList);
				// hasMore is decided by this page's size alone. For example, 20 items keeps it
				// true and 12 sets it false.
				if (jdLinList.size() < PAGE_SIZE) {
					hasMore = false;
					gamePullRefreshListView.remove();
				}
				currentPage++;
				newsLss.addAll(news);
				yougameListAdapter.setDataList(newsLss,atag);
				progressBar1.setVisibility(View.GONE);
				yougameListAdapter.notifyDataSetChanged();
				
				newstwo.clear();
				for (int i=0 ;i<jdLinList.size();i++) {
					jdLinList.get(i).set_subhtml(getTitle(name));
					newstwo.add(jdLinList.get(i));
				}
				tag5 = true;
				tag3 = true;
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
			} else {
				gamePullRefreshListView.remove();
				// 停止刷新或加载更多
				tag5 = true;
				tag3 = true;
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				return;
			}
			break;
		default:
			break;
		}
		super.getResult(requestCode, data);
	}

	@Override
	public void getError(RequestException ex, String msg) {
		// On a request error, the list falls back to this channel's cached news rows only, without
		// slogans or advertorials, and then the gates reopen.
		if(getActivity()==null)
		{
			
		}else{
		gamePullRefreshListView.remove();
		if (newsLss != null) {
			newsLss.clear();
		}
		newsLss = PreserveUtils.seek(getActivity(), NewsListInfo1.class, Selector.from(NewsListInfo1.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
		yougameListAdapter.setDataList(newsLss,atag);
		progressBar1.setVisibility(View.GONE);
		yougameListAdapter.notifyDataSetChanged();
		tag3 = true;
		tag5 = true;
		gamePullRefreshListView.setRefreshTime(gamelastItemTime);
		gamePullRefreshListView.stopRefresh();
		gamePullRefreshListView.stopLoadMore();
		super.getError(ex, msg);}
	}
	
	/**
	 * Shared ending for a reply whose news list cannot be read: footer removed, gates reopened and
	 * both spinners stopped.
	 */
	private void loadb() {
		gamePullRefreshListView.remove();
		tag5 = true;
		tag3 = true;
		gamePullRefreshListView.setRefreshTime(gamelastItemTime);
		gamePullRefreshListView.stopRefresh();
		gamePullRefreshListView.stopLoadMore();
	}
	@Override
	public void myDestory()
	{
		System.out.println("a");
	}

	/**
	 * Reopens both gates. The list is null-checked because this can run from the handler before
	 * init1 has bound it.
	 */
	public void in() {
		tag5 = true;
		tag3 = true;
		if (gamePullRefreshListView != null) {
			gamePullRefreshListView.setRefreshTime(gamelastItemTime);
			gamePullRefreshListView.stopRefresh();
			gamePullRefreshListView.stopLoadMore();
		}
		
	}
	/**
	 * page is 0 for a refresh and 1 for load-more. The save tasks read it on a background thread
	 * to decide whether to delete the channel's cached rows first.
	 */
	private int page = 0;
	private int newsType = 1;
	@Override
	public void getResult(int id, String data) {
		switch (id) {
		case 107:
				FragmentNewHuoDong d = new FragmentNewHuoDong();
				d.destory();
				List<Object> list1; 
				list1 = new ArrayList<Object>();
				// newsthree is cleared for each reply, so it holds only this page's slogan row,
				// advertorials and news.
				if (newsthree != null) {
					newsthree.clear();
				}
				if (currentPage == 1) {
					if (news != null) {
						news.clear();
					}
					gamePullRefreshListView.add();
					atag = true;
				}else {
					atag = false;
				}
				list1 = ParseUtils.getList(data, SloganInfo.class, "adlist",
						AdvertorialInfo.class, "ruanwenlist",
						NewsListInfo1.class, "newslist");
				// Checks that index 2 holds a news list. If it does not, the cycle ends and
				// hasMore is set to false, so no further loads are attempted.
				try {
					ArrayList<NewsListInfo1> list2 = (ArrayList<NewsListInfo1>) list1
							.get(2);
				} catch (Exception e) {
					e.printStackTrace();
					gamePullRefreshListView.remove();
					tag5 = true;
					tag3 = true;
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
					hasMore = false;
					return;
				}
				if (list1 != null && list1.size() > 0) {
					List<SloganInfo> jdLinList = null;
					List<AdvertorialInfo> jdLinList2 = null;
					List<NewsListInfo1> jdLinList3;
					// Slogans are optional. A failed cast leaves jdLinList null, the loop below
					// then throws, and the catch sets fisttag false, which skips the slogan row.
					try {
						jdLinList = (ArrayList<SloganInfo>) list1.get(0);
					} catch (Exception e) {
					}

					if (newsLss != null) {
						newsLss.clear();
					}
					if (newsfour != null) {
						newsfour.clear();
					}
					ListInfo n = new ListInfo();
					boolean fisttag = true;
				
						try {
							for (int i = 0; i < jdLinList.size(); i++) {
								n.getLs1().add(jdLinList.get(i).getAdLogo());
								n.getLs2().add(jdLinList.get(i).getADTitle());
								n.getLs3().add(jdLinList.get(i).getAdcode());
								n.getLs4().add(jdLinList.get(i).getADUrl());
								n.getLs5().add(jdLinList.get(i).getADid());
							}
						} catch (Exception e) {
							fisttag = false;
							e.printStackTrace();
						}
						// All slogans become a single ListInfo row placed ahead of the
						// advertorials and news.
						if (fisttag && jdLinList.size() > 0) {
							newsfour.add(n);
							news.addAll(newsfour);
							newsthree.addAll(newsfour);
						}
						try {
							jdLinList2 = (ArrayList<AdvertorialInfo>) list1.get(1);
							if (jdLinList2 != null && jdLinList2.size() > 0) {
								news.addAll(jdLinList2);
								newsthree.addAll(jdLinList2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// The news list is required. If it cannot be read, loadb ends the
							// cycle before currentPage moves.
							jdLinList3 = (ArrayList<NewsListInfo1>) list1.get(2);
							if (jdLinList3 != null && jdLinList3.size() > 0) {
								news.addAll(jdLinList3);
								newsthree.addAll(jdLinList3);
							}
						} catch (Exception e) {
							e.printStackTrace();
							loadb();
							return;
						}

					// Only news items count toward PAGE_SIZE, so slogans and advertorials never
					// keep paging open.
					if (jdLinList3.size() < PAGE_SIZE) {
						hasMore = false;
						gamePullRefreshListView.remove();
					}
					// news already holds the earlier pages plus this one, so newsLss is rebuilt in
					// full.
					currentPage++;
					newsLss.addAll(news);
					yougameListAdapter.setDataList(newsLss, atag);
					progressBar1.setVisibility(View.GONE);
					yougameListAdapter.notifyDataSetChanged();
					
					
					// Slogans are tagged with the channel number and saved. The task copies slog
					// when it is built, so clearing slog on the next reply does not change the
					// rows being saved.
					if (slog != null) {
						slog.clear();
					}
					if (jdLinList != null && jdLinList.size()>0) {
						for (int i=0; i<jdLinList.size(); i++) {
							jdLinList.get(i).set_subhtml(getTitle(name));
							if (slog == null) {
								slog = new ArrayList<SloganInfo>();
							}
							slog.add(jdLinList.get(i));
						}
					}
					try {
				new SaveAnsyTask0(slog).execute();}catch(Exception e) {
					e.printStackTrace();
				}
					if (newsseven != null) {
						newsseven.clear();
					}
					// Advertorials are saved only when this reply has some, so an empty group
					// leaves the cached rows untouched.
					if (jdLinList2 != null && jdLinList2.size()>0) {
						for (int i=0; i<jdLinList2.size(); i++) {
							jdLinList2.get(i).set_subhtml(getTitle(name));
							if (newsseven == null) {
								newsseven = new ArrayList<AdvertorialInfo>();
							}
							newsseven.add(jdLinList2.get(i));}
							try {
								new SaveAnsyTask1(newsseven).execute();}catch(Exception e) {
									e.printStackTrace();
								}
						}
					if (newstwo != null) {
						newstwo.clear();
					}
					// News rows are tagged and saved the same way. With page 0, a refresh replaces
					// the cached news for this channel.
					if (jdLinList3 != null && jdLinList3.size()>0) {
						for (int i=0; i<jdLinList3.size(); i++) {
							jdLinList3.get(i).set_subhtml(getTitle(name));
							if (newstwo == null) {
								newstwo = new ArrayList<NewsListInfo1>();
							}
							newstwo.add(jdLinList3.get(i));
						}
						try {
						new SaveAnsyTask(newstwo).execute();}catch(Exception e) {
							e.printStackTrace();
						}
					}
								
					tag5 = true;
					tag3 = true;
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
				} else {
					gamePullRefreshListView.remove();
					// 停止刷新或加载更多
					tag5 = true;
					tag3 = true;
					gamePullRefreshListView.setRefreshTime(gamelastItemTime);
					gamePullRefreshListView.stopRefresh();
					gamePullRefreshListView.stopLoadMore();
				}
				break;
		default:
			break;
		}
	}

	@Override
	public void getError(Throwable throwable, boolean b) {
		in();
		if (currentPage == 1 && gamePullRefreshListView != null) {
			gamePullRefreshListView.remove();
		}
		Context c = getActivity();
		if (c != null) {
			ToastUtil.showShort(c, R.string.ofweektext5);
		}
	}

	@Override
	public void getAbolish(org.xutils.common.Callback.CancelledException e) {
		in();
	}

	@Override
	public void getAccomplish() {
		in();
	}

	/**
	 * newsLss is the list shown by the adapter. news accumulates every loaded page, newstwo holds
	 * the news last tagged for saving or read from cache, and newsthree holds the latest page.
	 */
	private List<NewsListInfo1> newsLss = new ArrayList<NewsListInfo1>();
	private List<NewsListInfo1> news = new ArrayList<NewsListInfo1>();
	private List<NewsListInfo1> newstwo = new ArrayList<NewsListInfo1>();
	private List<NewsListInfo1> newsthree = new ArrayList<NewsListInfo1>();
	/**
	 * newsfour holds at most the one slogan ListInfo row. newsseven holds advertorials tagged for
	 * saving or read from cache.
	 */
	private List<ListInfo> newsfour = new ArrayList<ListInfo>();
	private List<ListInfo> newsfive = new ArrayList<ListInfo>();
	private List<AdvertorialInfo> newsseven = new ArrayList<AdvertorialInfo>();
	private List<AdvertorialInfo> newsseven1 = new ArrayList<AdvertorialInfo>();

	private List<String> ls = new ArrayList<String>();
	/**
	 * slog holds slogans tagged with the channel number, for saving or as read back from the
	 * offline cache.
	 */
	private List<SloganInfo> slog = new ArrayList<SloganInfo>();
	/**
	 * 刷新时间
	 */
	private String refreshDate = "";
	

	/**
	 * Saves news rows in the background from a copy of the list. With page 0, this channel's rows
	 * are deleted first. A null or empty list does nothing, so the old cache is kept.
	 */
	class SaveAnsyTask extends AsyncTask<Void, Void, Void> {

	    private List<NewsListInfo1> info;

	    public SaveAnsyTask(List<NewsListInfo1> operate) {
	        this.info = operate == null ? null : new ArrayList<>(operate);
	    }

	    @Override
	    protected Void doInBackground(Void... params) {
	    	if (info != null && info.size()>0) {
	    	if (page == 0) {
	    		PreserveUtils.delete(getActivity(), NewsListInfo1.class,WhereBuilder.b("_subhtml", "=", getTitle(name)));
	    	}
	    	PreserveUtils.accumulate(getActivity(), info);
	    	}
	        return null;
	    }
	}
	/**
	 * Same as SaveAnsyTask, applied to slogan rows.
	 */
	class SaveAnsyTask0 extends AsyncTask<Void, Void, Void> {

	    private List<SloganInfo> info;

	    public SaveAnsyTask0(List<SloganInfo> operate) {
	        this.info = operate == null ? null : new ArrayList<>(operate);
	    }

	    @Override
	    protected Void doInBackground(Void... params) {
	    	if (info != null && info.size()>0) {
	    		if (page == 0) {
		    		PreserveUtils.delete(getActivity(), SloganInfo.class,WhereBuilder.b("_subhtml", "=", getTitle(name)));
		    	}
	    	PreserveUtils.accumulate(getActivity(), info);
	    	}
	       return null;
	    }
	}
	/**
	 * Same as SaveAnsyTask, applied to advertorial rows.
	 */
	class SaveAnsyTask1 extends AsyncTask<Void, Void, Void> {

	    private List<AdvertorialInfo> info;

	    public SaveAnsyTask1(List<AdvertorialInfo> operate) {
	        this.info = operate == null ? null : new ArrayList<>(operate);
	    }

	    @Override
	    protected Void doInBackground(Void... params) {
	    	if (info != null&& info.size()>0) {
	    		if (page == 0) {
		    		PreserveUtils.delete(getActivity(), AdvertorialInfo.class,WhereBuilder.b("_subhtml", "=",getTitle(name)));
		    	}
	    		PreserveUtils.accumulate(getActivity(), info);
	    	}
	    	
	        return null;
	    }
	}

}
