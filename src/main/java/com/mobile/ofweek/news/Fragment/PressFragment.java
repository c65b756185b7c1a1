/*
 * Shows one news channel as a pull-to-refresh list. Its rows come in this order: one carousel
 * entry built from slogan ads, then advertorials, then news items. Pull-down and load-more
 * callbacks post messages to a handler, which runs onRef or onLoad. These check the tag3/tag5 busy
 * flags, then either request a page for the channel through loadingData or, when offline, rebuild
 * the list from the local database. The reply with code 107 reaches getResult, which parses the
 * three lists, rebuilds newsLss for the adapter, tags and saves the items per channel in
 * background tasks, and stores the next page number in shared preferences.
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

import com.baidu.mobstat.StatService;
import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.activity.AdDetailedActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.adapter.YouGameListAdapter1;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.DemandUtilsOther;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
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

@SuppressLint("ValidFragment")
public class PressFragment extends BaseFragment{
    /**
     * A page with fewer news items than this is taken as the last one: hasMore turns false and the
     * footer is removed. For example, 20 items keep paging on, while 12 end it.
     */
    static final int PAGE_SIZE = 20;
    private static final int LOAD_MORE = 0x110;
    private static final int LOAD_REFREASH = 0x111;
    private final static int TIP_ERROR_NO_NETWORK = 0x112;
    private final static int TIP_ERROR_SERVER = 0x113;
    private boolean isClear = false;
	private boolean isLoadingEnable = true;
    private boolean isLoadingDataFromNetWork;
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    public static boolean tagg=true;
    private YouGameListAdapter1<NewsListInfo1> yougameListAdapter = null;// 游戏列表适配器
    private ArrayList<String> appLs=new ArrayList<String>();
    public String mobile=null;
    public String inde=null;
    String tempText=null;
    public boolean tag5=true;
    private String name=null;
    private SpinnerCustom gamePullRefreshListView = null;// 游戏可刷新的列表
    public boolean biaoflag=false;
    /**
     * Reset to true by each online refresh. It is set false when a page comes back short or has no
     * news list, after which onLoad stops at once with a toast.
     */
    boolean hasMore = true;// 是否可以加载更多, true为可以加载
    public boolean tag1=true;
    public boolean tag2=true;
    /**
     * False only while a refresh is pending: onRef clears it, and every completion and error path
     * (in, loadb, getError and the parse branches) sets it back.
     */
    public boolean tag3=true;
    public boolean tag=true;
    public boolean tagmove=true;
    public boolean firstgame=true;
    /**
     * False while a load-more is pending. onLoad clears it and the same completion paths restore
     * it; onRef starts only when both tag3 and tag5 are true.
     */
    public boolean tag4=true;
    List<String> appIdLs=null;
    TextView titleView=null;
    boolean clickUserInfoFlag = true;// 如果可以调整为点击状态, true为可以点击
    long lastClickUserInfo = -1;
    /**
     * Set by the first onActivityCreated, so only the first view creation starts an automatic
     * refresh.
     */
    private boolean isLoad=false;
    /**
     * Guards onCreate, so the adapter and the handler are built once per instance.
     */
    private boolean ttt=true;
    /**
     * True when the shown data started from a first page, false for later pages. It is passed to
     * the adapter with each setDataList call.
     */
    private boolean atag=true;
    private boolean isFirstIn = true;
    private boolean isConnNet = false;
    /**
     * 0 when the request is a first page, which makes the save tasks delete the channel's cached
     * rows before writing. 1 makes them append.
     */
    private int page=0;
    private RelativeLayout contentLayout;
    private RelativeLayout botton;
    private RelativeLayout errorLayout;
    private int newsType = 1;
    private ProgressBar progressBar1;
    /**
     * The list handed to the adapter; item clicks index into it.
     */
    private List<NewsListInfo1> newsLss=new ArrayList<NewsListInfo1>();
    /**
     * Assembly buffer holding every entry shown since the last first page, in display order.
     * newsLss is rebuilt from it after each response.
     */
    private List<NewsListInfo1> news=new ArrayList<NewsListInfo1>();
    /**
     * The current page's news items, tagged with the channel number, which are handed to
     * SaveAnsyTask.
     */
    private List<NewsListInfo1> newstwo=new ArrayList<NewsListInfo1>();
    /**
     * Collects the carousel entry, advertorials and news of a response. It is cleared at the start
     * of each 107 response.
     */
    private List<NewsListInfo1> newsthree=new ArrayList<NewsListInfo1>();
    /**
     * Holds at most the single ListInfo carousel entry built from the slogans.
     */
    private List<ListInfo> newsfour=new ArrayList<ListInfo>();
    private List<ListInfo> newsfive=new ArrayList<ListInfo>();
    /**
     * This response's advertorials, tagged and prefixed for saving; offline it holds the cached
     * ones.
     */
    private List<AdvertorialInfo> newsseven=new ArrayList<AdvertorialInfo>();
    private List<AdvertorialInfo> newsseven1=new ArrayList<AdvertorialInfo>();
    /**
     * This response's slogans, tagged and prefixed for saving; offline it holds the cached ones.
     */
    private List<SloganInfo> slog=new ArrayList<SloganInfo>();
    private List<String> ls=new ArrayList<String>();
    private String refreshDate="";
    /**
     * Next page to request. onRef sets it to 1 and each successful parse adds 1; its initial 0
     * makes onLoad restore it from preferences.
     */
    int currentPage ;
    int gamecurrentPage ;
    boolean gamehasMore ;
    /**
     * Time string taken when a refresh or load-more starts. It is shown as the list's refresh time
     * when that operation ends.
     */
    String gamelastItemTime ;

    public PressFragment() {
        super();
    }
    /**
     * Stores the channel name both in the field and in the arguments, so onCreate can read it back
     * after the system recreates the fragment.
     */
    public PressFragment(int type,String name) {
        super();
        this.newsType = type;
        this.name = name;
        Bundle args = new Bundle();
        args.putString("name", name);
        setArguments(args);
    }
    /**
     * Leaves name null; getTitle then maps it to channel 1 for requests, cache rows and the saved
     * page.
     */
    public PressFragment(int type) {
        super();
        this.newsType = type;

    }
    /**
     * Inflated once and reused across view recreations. onCreateView and onDestroyView detach it
     * from any previous parent.
     */
    private View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page rebuilt by the system comes through the no-arg constructor; its channel name is
        // in the arguments.
        if (getArguments() != null) {
            name = getArguments().getString("name");
        }

        // This block runs once per instance: the adapter is created over the empty newsLss, and
        // the handler that dispatches the refresh and load-more messages is installed.
        if (ttt) {
            ttt=false;
            firstInit();
            handler = new BaseHandler<PressFragment>(this) {
                @Override
                protected void perform(Message msg) {
                    // onRefresh posts message 0 and onLoadMore posts message 1. If onRef or onLoad
                    // throws, in() restores both busy flags and closes the indicators, so one
                    // failed attempt does not block later ones.
                    switch (msg.what) {
                        case 0:
                            try {
                                onRef();
                            } catch (Exception e) {
                                in();
                                e.printStackTrace();
                            }
                            break;
                        case 1:
                            try {
                                onLoad();
                            } catch (Exception e) {
                                in();
                                e.printStackTrace();
                            }
                            break;
                        // Replaces the list with the news cached for this channel, which are the
                        // rows whose _subhtml equals the channel number. It then ends both
                        // indicators and frees both flags.
                        case 400:
                            gamePullRefreshListView.remove();
                            if (newsLss!=null) {
                                newsLss.clear();
                            }
                            newsLss=PreserveUtils.seek(PressFragment.this.getActivity(), NewsListInfo1.class, Selector.from(NewsListInfo1.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
                            yougameListAdapter.setDataList(newsLss, atag);
                            progressBar1.setVisibility(View.GONE);
                            yougameListAdapter.notifyDataSetChanged();
                            tag3 = true;
                            tag5 = true;
                            gamePullRefreshListView.setRefreshTime(gamelastItemTime);
                            gamePullRefreshListView.stopRefresh();
                            gamePullRefreshListView.stopLoadMore();
                            break;

                        case 201:
                            // The message carries a JSON string holding one news list. Page 1
                            // clears news and shows the footer; later pages append to news, so
                            // newsLss holds every item loaded since the last first page.
                            String result=(String) msg.obj;
                            List<Object> list1 = new ArrayList<Object>();
                            if (currentPage == 1) {
                                news.clear();
                                gamePullRefreshListView.add();
                                atag =true;
                            }else{
                                atag =false;
                            }
                            list1= ParseUtils.getList1(result,NewsListInfo1.class,"");
                            if (list1!=null&&list1.size()>0) {
                                List<NewsListInfo1> jdLinList = null;
                                try {
                                    // If the first parsed element is not a news list, the cast
                                    // throws; the indicators close and the flags reset without
                                    // touching the shown data.
                                    jdLinList = (ArrayList<NewsListInfo1>) list1.get(0);
                                } catch (Exception e) {
                                    gamePullRefreshListView.remove();
                                    tag5 = true;
                                    tag3=true;
                                    gamePullRefreshListView.setRefreshTime(gamelastItemTime);
                                    gamePullRefreshListView.stopRefresh();
                                    gamePullRefreshListView.stopLoadMore();
                                    break;
                                }
                                newsLss.clear();
                                news.addAll(jdLinList);

                                if (jdLinList.size() < PAGE_SIZE) {
                                    hasMore = false;
                                    gamePullRefreshListView.remove();

                                }
                                // Clearing is done only after the items were copied into news, so
                                // the displayed data keeps them.
                                jdLinList.clear();
                                currentPage++;

                                newsLss.addAll(news);
                                yougameListAdapter.setDataList(newsLss, atag);

                                progressBar1.setVisibility(View.GONE);
                                yougameListAdapter.notifyDataSetChanged();



                                // newstwo is refilled with the whole displayed list, each item
                                // tagged with the channel number from getTitle.
                                newstwo.clear();
                                for (int i = 0; i < newsLss.size(); i++) {
                                    newsLss.get(i).set_subhtml(getTitle(name));
                                    newstwo.add(newsLss.get(i));
                                }
                                tag5 = true;
                                tag3=true;
                                gamePullRefreshListView.setRefreshTime(gamelastItemTime);
                                gamePullRefreshListView.stopRefresh();
                                gamePullRefreshListView.stopLoadMore();
                            }else{
                                gamePullRefreshListView.remove();
                                tag5 = true;
                                tag3=true;
                                gamePullRefreshListView.setRefreshTime(gamelastItemTime);
                                gamePullRefreshListView.stopRefresh();
                                gamePullRefreshListView.stopLoadMore();
                            }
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
        // init1 needs getView(), so it runs here, after onCreateView. Only the first time does the
        // list start a refresh, labelled with the current time; later view recreations show the
        // kept data without one.
        init1();
        if (!isLoad) {
            isLoad = true;
            refreshDate=getDate();
            gamePullRefreshListView.setRefreshTime(refreshDate);
            yougameListAdapter.setDataList(newsLss, atag);
            yougameListAdapter.notifyDataSetChanged();
            gamePullRefreshListView.startRefresh();
        } else {
            gamePullRefreshListView.NotRefreshAtBegin();
        }
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_item_fragment_main, null);
        }
        // A view can have only one parent, so the cached rootView is removed from its previous
        // container before being returned again.
        ViewGroup currentParent = (ViewGroup)rootView.getParent();
        if (currentParent != null) {
            currentParent.removeView(rootView);
        }
        initViews(rootView);


        return rootView;
    }
    private void initViews(View rootView) {

        progressBar1 = (ProgressBar) rootView.findViewById(R.id.progressBar1);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.lay1);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.lay2);
        botton=(RelativeLayout) rootView.findViewById(R.id.botton);
        // The retry button in the error layout hides the error, shows the progress bar and the
        // content, and starts a refresh.
        botton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progressBar1.setVisibility(View.VISIBLE);
        		contentLayout.setVisibility(View.VISIBLE);
        		errorLayout.setVisibility(View.GONE);
                onRefresh();
            }
        });
    }


    private void firstInit() {
        newsLss.clear();
        // The adapter starts on newsLss, but newsLss is later reassigned from database queries, so
        // every update passes the current list through setDataList.
        yougameListAdapter = new YouGameListAdapter1<NewsListInfo1>(getActivity(), newsLss);
    }
    //初始化数据
    private void init1() {
        // Resets the game* paging fields, binds the list view and registers this fragment for
        // refresh, load-more and item callbacks. The scroll listener pauses image loading while
        // the list is scrolled or flung.
        gamecurrentPage = 1;
        gamehasMore = true;
        gamelastItemTime = "";
        gamePullRefreshListView = (SpinnerCustom) getView().findViewById(R.id.pull_refresh_gamelist);
        gamePullRefreshListView.setPullLoadEnable(true);
        gamePullRefreshListView.setViewListener(this);
        gamePullRefreshListView.setAdapter(yougameListAdapter);
        gamePullRefreshListView.setOnItemClickListener(this);

        gamePullRefreshListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

    }
    @Override
    public void onClick(View v) {
    }
    @Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
    	try {
			// The code treats list position 1 as index 0 of newsLss, so every position is shifted
			// down by one.
			Object obj=newsLss.get(position-1);
			// Advertorials open their link address; any other row opens the detail page after
			// TemporaryActivity is started.
			if (obj instanceof AdvertorialInfo) {
				Intent it=new Intent(getActivity(), AdDetailedActivity.class);
				it.putExtra("url", ((AdvertorialInfo)obj).getLinkaddress());
				startActivity(it);
			}else{
				// Ids saved by the 107 response were prefixed with "a", the channel digit and "a",
				// so dropping three characters gives back the server id: "a4a123" becomes "123".
				// Channel numbers run from 1 to 8, so the prefix is always three characters long.
				String detailId = newsLss.get(position-1).getDetailid().substring(3);
                Intent i1=new Intent(getActivity(), TemporaryActivity.class);
                startActivity(i1);
				Intent ie=new Intent(getActivity(), DetailedWebViewActivity.class);
				ie.putExtra("id", detailId);
				startActivity(ie);
			}
		} catch (Exception e) {
			// Any exception raised while opening the row is logged and the click has no effect.
			e.printStackTrace();
		}
		
	}
    @Override
    public void onLoadMore() {
        // Posts rather than calls directly, so onLoad runs when the handler processes message 1.
        handler.sendEmptyMessage(1);
    }
    private void onLoad() {
    	if (getActivity() != null) {
    		// Without a network, only the footer closes and a short toast shows; no request is
    		// sent.
    		if (!ToolsUtils.isNetworkAvailable(getActivity())) {
    			gamePullRefreshListView.stopLoadMore();
    			ToastUtil.showShort(getActivity(),R.string.nowi);
    		} else {
    			// A refresh still in progress (tag3 false) blocks a load-more, which would ask for
    			// the same first page again; the footer closes.
    			if (tag3==false) {
    				gamePullRefreshListView.stopLoadMore();
    				return;
				}
    			// Runs only when neither a refresh nor another load-more is pending. A load-more
    			// that is already running makes this call do nothing, and the footer stays open.
    			if(tag3&&tag5){
                    tag5 = false;
    				gamelastItemTime = TimeUtils.getCurrentTimeInString();
    			// With no more pages, both indicators close, the footer is removed and tag5 is
    			// freed again at once.
    			if (hasMore == false) {
                    gamePullRefreshListView.stopRefresh();
                    gamePullRefreshListView.stopLoadMore();
                    gamePullRefreshListView.remove();
                    tag5 = true;
    				ToastUtil.showShort(getActivity(),R.string.ofweektext36);
    			} else {
    				// currentPage is 0 only before any response in this instance. It then resumes
    				// from the page saved under the channel number plus "a" (key "4a" for channel
    				// 4), which defaults to 0.
    				if (currentPage == 0) {
                        currentPage = (int) SharepreferenceUtils.getParam(getActivity(), getTitle(name) + "a", 0);
                    }
    				// Any page other than 1 is a continuation, so page becomes 1 and the save
    				// tasks append. Requesting page 1 marks a first page that replaces the cache.
    				page=1;
    				if (currentPage==1) {
						page=0;
					}
    				loadingData(1,currentPage);
    			}
    			}
    		}
    	}
    }
    @Override
    public void onRefresh() {
        // Posts rather than calls directly, so onRef runs when the handler processes message 0.
        handler.sendEmptyMessage(0);
    }
    //刷新
    private void onRef() {

		if (getActivity()!=null) {
			// While the full-screen progress bar is showing, the list's refresh header is closed
			// and its footer removed before anything else.
			if (progressBar1.getVisibility()==View.VISIBLE) {
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.remove();
			}
			// Starts only when no refresh or load-more is pending; tag3 then stays false until a
			// completion path resets it.
			if(tag3&&tag5){
            tag3=false;
			gamelastItemTime = TimeUtils.getCurrentTimeInString();
			if (ToolsUtils.isNetworkAvailable(getActivity())) {
                // Online: paging restarts at page 1 with hasMore on, and page 0 marks it as a
                // first page.
                currentPage=1;
                    hasMore = true;
                    loadingData(1, currentPage);
                    page=0;
			}else{
				// Offline: the indicators close and the list is rebuilt from this channel's cached
				// rows, in the same order as a network response: the carousel entry, then
				// advertorials, then news.
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
				if (gamePullRefreshListView != null) {
                    gamePullRefreshListView.remove();
                }
				if (slog!=null) {
                    slog.clear();
                }
				slog=PreserveUtils.seek(getActivity(), SloganInfo.class, Selector.from(SloganInfo.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
				if (newsLss!=null) {
                    newsLss.clear();
                }
				if (newsfour!=null) {
                    newsfour.clear();
                }
				if (news!=null) {
                    news.clear();
                }
				// ListInfo keeps five parallel lists, with one element per slogan at the same
				// index: logo, title, code, URL and id. Three slogans give three elements in each
				// list.
				ListInfo n=new ListInfo();
				if (slog != null&&slog.size()>0) {
					for (int i = 0; i < slog.size(); i++) {
						n.getLs1().add(slog.get(i).getAdLogo());
						n.getLs2().add(slog.get(i).getADTitle());
						n.getLs3().add(slog.get(i).getAdcode());
						n.getLs4().add(slog.get(i).getADUrl());
						n.getLs5().add(slog.get(i).getADid());
					}
				}
				// The carousel entry is added only when at least one slogan is cached.
				if (slog != null&&slog.size()>0) {
					newsfour.add(n);
					news.addAll(newsfour);
				}
				if (newsseven!=null) {
                    newsseven.clear();
                }
				newsseven=PreserveUtils.seek(getActivity(), AdvertorialInfo.class, Selector.from(AdvertorialInfo.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
				if (newsseven != null&&newsseven.size()>0) {
					if(newsseven != null&&newsseven.size()>0){
						if (news==null) {
							news=new ArrayList<NewsListInfo1>();
						}
						news.addAll(newsseven);
					}
				}
                if (newstwo!=null) {
                    newstwo.clear();
                }
                newstwo=PreserveUtils.seek(getActivity(), NewsListInfo1.class, Selector.from(NewsListInfo1.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
				if (newstwo != null&&newstwo.size()>0) {
					if (newstwo != null&&newstwo.size()>0) {
						news.addAll(newstwo);
						newsthree.addAll(newstwo);
					}
				}
                newsLss.addAll(news);
                yougameListAdapter.setDataList(newsLss, atag);
                progressBar1.setVisibility(View.GONE);
                yougameListAdapter.notifyDataSetChanged();
                tag3=true;
                tag5=true;
                // The short toast shows even when cached rows were found. The error layout with
                // its retry button replaces the content only when the cache yields nothing.
                ToastUtil.showShort(getActivity(), R.string.nowi);
                if (newsLss!=null&&newsLss.size()==0) {
    				errorLayout.setVisibility(View.VISIBLE);
    				contentLayout.setVisibility(View.GONE);
    			}
			}
			}
		}
	}
    public String getDate() {
        // Formats the current time as month and day, each followed by its Chinese marker, and then
        // 24-hour time, for the list's refresh label.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm",Locale.CHINA);
		return sdf.format(new Date());
	}
    public int getInt(int i) {
		// Maps channel numbers 1 to 8 onto request codes 100 to 107, so channel n gives 99 + n;
		// any other value gives 100. For example, channel 5 gives 104.
		int b=100;
		switch (i) {
		case 1:
			b=100;
			break;
		case 2:
			b=101;
			break;
		case 3:
			b=102;
			break;
		case 4:
			b=103;
			break;
		case 5:
			b=104;
			break;
		case 6:
			b=105;
			break;
		case 7:
			b=106;
			break;
		case 8:
			b=107;
			break;
		}
		return b;
	}
    @Override
    public void onDestroyView() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }
    @Override
    public void onResume() {
        super.onResume();
        // With nothing to show, the load-more footer is removed.
        if (newsLss!=null&&newsLss.size()>0) {

		}else{
			gamePullRefreshListView.remove();
		}
        // StatService receives each resume here and each pause in onPause, as a pair for page
        // statistics.
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

	private void loadingData(int mode,int currentPage) {
		// Mode 1 is the only mode handled. It requests the given page for the channel's request
		// code and hands NewsDataUtils the code 107, the code that getResult(int, String) handles.
		switch (mode) {
		case 1:
			ToolsUtils.togetResponse(DemandUtilsOther.getMainRarams(currentPage,getInt(getTitle(name))), new NewsDataUtils(this,107));
			break;

		default:
			break;
		}
	}

	private int getTitle(String name2) {
		// Maps each of the eight channel names to 1 through 8 by its place in this chain; null or
		// an unknown name gives 1. The number keys the cache rows (_subhtml), the saved page and
		// the id prefixes.
		int b=1;
		if ("头条".equals(name2)) {
			b=1;
		}else if ("新闻".equals(name2)) {
			b=2;
		}else if ("新品".equals(name2)) {
			b=3;
		}else if ("技术".equals(name2)) {
			b=4;
		}else if ("市场".equals(name2)) {
			b=5;
		}else if ("财经".equals(name2)) {
			b=6;
		}else if ("访谈".equals(name2)) {
			b=7;
		}else if ("评测".equals(name2)) {
			b=8;
		}
		return b;
	}
    @Override
    public void getResult(int requestCode, Object result) {
        String jsonResult = (String) result;
        List<Object> list = new ArrayList<Object>();
        List<NewsListInfo1> jdLinList = null;
		// The first-page reset runs before the switch, so any request code clears news when
		// currentPage is 1.
		if (currentPage == 1) {
			news.clear();
			gamePullRefreshListView.add();
		}
    	switch (requestCode) {
		case 201:
			// Handles code 201 with a single news list. Parse failures leave through loadb and
			// return early, so the superclass call runs only on success.
			list= ParseUtils.getList1(jsonResult,NewsListInfo1.class,"");
			if (list != null&&list.size()>0) {
				try {
					jdLinList = (ArrayList<NewsListInfo1>) list.get(0);
				} catch (Exception e) {
					loadb();
		            return;
				}
				newsLss.clear();
				news.addAll(jdLinList);

				if (jdLinList.size() < PAGE_SIZE) {
					hasMore = false;
					gamePullRefreshListView.remove();
				}
				currentPage++;
				newsLss.addAll(news);
				yougameListAdapter.setDataList(newsLss, atag);
				progressBar1.setVisibility(View.GONE);
				yougameListAdapter.notifyDataSetChanged();

				
				// Only this page's items are tagged into newstwo here, unlike handler message 201,
				// which tags the whole displayed list.
				newstwo.clear();
				for (int i = 0; i < jdLinList.size(); i++) {
					jdLinList.get(i).set_subhtml(getTitle(name));
					newstwo.add(jdLinList.get(i));
				}
				tag5 = true;
				tag3=true;
				gamePullRefreshListView.setRefreshTime(gamelastItemTime);
				gamePullRefreshListView.stopRefresh();
				gamePullRefreshListView.stopLoadMore();
			}else{
				loadb();
				return;
			}
			break;
		default:
			break;
		}
        super.getResult(requestCode, result);
    }

    @Override
    public void getError(RequestException exc, String tipMsg) {
    	if (getActivity() != null) {
    		// On a request error the list falls back to this channel's cached news, and both flags
    		// and indicators are reset. newsLss is replaced by the query result, so that new list
    		// is passed to the adapter.
    		gamePullRefreshListView.remove();


    		if (newsLss!=null) {
    			newsLss.clear();
    		}
    		newsLss=PreserveUtils.seek(getActivity(), NewsListInfo1.class, Selector.from(NewsListInfo1.class).where(WhereBuilder.b("_subhtml", "=", getTitle(name))));
    		yougameListAdapter.setDataList(newsLss, atag);
    		progressBar1.setVisibility(View.GONE);
    		yougameListAdapter.notifyDataSetChanged();
    		tag3 = true;
    		tag5 = true;
    		gamePullRefreshListView.setRefreshTime(gamelastItemTime);
    		gamePullRefreshListView.stopRefresh();
    		gamePullRefreshListView.stopLoadMore();
    		super.getError(exc, tipMsg);
    	}
    }


    private void loadb() {
        // Shared failure exit: it hides the footer, restores both busy flags and closes both
        // indicators, labelled with the last start time.
        gamePullRefreshListView.remove();
        tag5 = true;
        tag3=true;
        gamePullRefreshListView.setRefreshTime(gamelastItemTime);
        gamePullRefreshListView.stopRefresh();
        gamePullRefreshListView.stopLoadMore();
	}
    private class MainTask extends AsyncTask<String, Void, Integer> {
        @Override
        protected Integer doInBackground(final String... params) {
            final String moduleContent = "d";
            List<Object> list = null;
            if (moduleContent == null) {
                return 1;
            } else if (list.size() == 0) {
                return 2;
            } else {
                if (params[1].equals("refresh")) {
                    yougameListAdapter.setDataList(newsLss, atag);
                    return 3;
                } else {
                    yougameListAdapter.addList(newsLss);
                    return 4;
                }
            }
        }
        @Override
        protected void onPostExecute(Integer result) {
            // The result code chooses which indicator closes: 1 closes both, with the refresh
            // labelled with the current time; 2 and 4 close load-more; 3 closes refresh.
            yougameListAdapter.notifyDataSetChanged();
            switch (result) {
                case 1:
                    gamePullRefreshListView.stopRefresh(getDate());
                    gamePullRefreshListView.stopLoadMore();
                    break;
                case 2: // 当前页面没有更多数据
                    gamePullRefreshListView.stopLoadMore();
                    break;
                case 3: // 刷新一条新消息
                    gamePullRefreshListView.stopRefresh(getDate());
                    break;
                case 4: // 加载更多数据
                    gamePullRefreshListView.stopLoadMore();
                    break;
                default:
                    break;
            }
            super.onPostExecute(result);
        }
    }

	public void in() {
        // Restores both busy flags and, once the list view exists, closes its indicators. Unlike
        // loadb it leaves the footer in place.
        tag5 = true;
        tag3 = true;

        if (gamePullRefreshListView!=null) {
            gamePullRefreshListView.setRefreshTime(gamelastItemTime);
            gamePullRefreshListView.stopRefresh();
            gamePullRefreshListView.stopLoadMore();
        }

	}
	@Override
	public void myDestory() {
		System.out.println("a");
	}
	
	private class RAsyncTask extends AsyncTask<Integer, Void, Void> {
		private int mode=0;
		public RAsyncTask(int mode) {
			super();
			this.mode=mode;
		}

		@Override
		protected Void doInBackground(Integer... params) {
			// Mode 0 runs onRef and any other mode runs onLoad.
			if(mode==0) {
				onRef();
			}else {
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
	 * 当新闻广告集合有数据时，保存或者更新其样式数据
	 */

	class SaveAnsyTask0 extends AsyncTask<Void, Void, Void>{

		private List<SloganInfo> info;

		public SaveAnsyTask0(List<SloganInfo> data) {
			// The list is copied so that clearing slog on the next response does not change what
			// this task writes.
			info = data == null ? null : new ArrayList<>(data);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(info!=null&&info.size()>0){
				// page 0 marks a first page, so this channel's saved slogans are deleted first.
				// The cache then holds the latest first page plus the pages appended after it.
				if(page == 0){
                    PreserveUtils.delete(getActivity(), SloganInfo.class, WhereBuilder
                            .b("_subhtml", "=", getTitle(name)));
                }

                PreserveUtils.accumulateData(getActivity(), info);
			}
			return null;
		}
	}
	/**
	 * 当广告集合有数据时，保存或者更新其样式数据
	 */

	class SaveAnsyTask1 extends AsyncTask<Void, Void, Void>{

		private List<AdvertorialInfo> info;

		public SaveAnsyTask1(List<AdvertorialInfo> data) {
			// Copied so that clearing newsseven later does not change the rows written here.
			info = data == null ? null : new ArrayList<>(data);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(info!=null&&info.size()>0){
				// On a first page the channel's saved advertorials are deleted before the new ones
				// are written.
				if(page == 0){
                    PreserveUtils.delete(getActivity(), AdvertorialInfo.class, WhereBuilder
                            .b("_subhtml", "=", getTitle(name)));
                }

				PreserveUtils.accumulateData(getActivity(), info);
			}
			return null;
		}
	}

	class SaveAnsyTask extends AsyncTask<Void, Void, Void>{

		private List<NewsListInfo1> info;

		public SaveAnsyTask(List<NewsListInfo1> data) {
			// Copied so that clearing newstwo on the next response does not change the rows
			// written here.
			info = data == null ? null : new ArrayList<>(data);
		}

		@Override
		protected Void doInBackground(Void... params) {
			if(info!=null&&info.size()>0){
				// On a first page the channel's saved news is deleted before this page is written;
				// later pages are appended.
				if(page == 0){
                    PreserveUtils.delete(getActivity(), NewsListInfo1.class, WhereBuilder
                            .b("_subhtml", "=", getTitle(name)));
                }
				
				PreserveUtils.accumulateData(getActivity(), info);
			}
			return null;
		}
	}

	@Override
	public void getResult(int requestCode, String result) {
		switch (requestCode) {
		case 107:
            
            FragmentNewHuoDong f=new FragmentNewHuoDong();
            f.destory();
			List<Object> list = new ArrayList<Object>();
    		// Handles the channel page response, code 107. Page 1 clears news, shows the footer
    		// and sets atag; later pages keep news and append to it.
    		if (newsthree != null) {
                newsthree.clear();
            }
    		if (currentPage == 1) {
    			if (news!=null) {
                    news.clear();
                }
    			gamePullRefreshListView.add();
    			atag =true;
    		}else{
    			atag =false;
    		}

			// The three lists come back in argument order: index 0 holds slogans from adlist, 1
			// advertorials from ruanwenlist and 2 news from newslist.
			list=ParseUtils.getList(result,SloganInfo.class,"adlist",AdvertorialInfo.class,"ruanwenlist",NewsListInfo1.class,"newslist");
			// Probes for the news list first. If index 2 is missing or not a list, paging ends
			// (hasMore false) and the indicators close without changing the shown data.
			try{
			ArrayList<NewsListInfo1> jdLinList1=(ArrayList<NewsListInfo1>) list.get(2);
			}catch(Exception e){
				e.printStackTrace();
				gamePullRefreshListView.remove();
				tag5 = true;
	            tag3 = true;
	            gamePullRefreshListView.setRefreshTime(gamelastItemTime);
	            gamePullRefreshListView.stopRefresh();
	            gamePullRefreshListView.stopLoadMore();
	            hasMore = false;
	            break;
			}
			if (list!=null&&list.size()>0) {
				List<SloganInfo> jdLinList = null;
					try {
					jdLinList = (ArrayList<SloganInfo>) list.get(0);
					} catch (Exception e) {
					}
					if (newsLss!=null) {
						newsLss.clear();
					}
					if (newsfour!=null) {
						newsfour.clear();
					}



		    		ListInfo n=new ListInfo();
		    		SloganInfo sl;
		    		boolean fisttag=true;
					// If there is no slogan list, the loop throws and fisttag turns false. The
					// short-circuit in the next test then keeps jdLinList.size() from being called
					// on it.
					try {
						for (int i = 0; i < jdLinList.size(); i++) {
				    		sl=jdLinList.get(i);
				    		n.getLs1().add(sl.getAdLogo());
				    		n.getLs2().add(sl.getADTitle());
				    		n.getLs3().add(sl.getAdcode());
				    		n.getLs4().add(sl.getADUrl());
				    		n.getLs5().add(sl.getADid());
						}
					} catch (Exception e) {
						fisttag=false;
						e.printStackTrace();
					}
					// The carousel entry is added first, so it heads this page's rows.
					if (fisttag && jdLinList.size() > 0) {
						newsfour.add(n);
						news.addAll(newsfour);
						newsthree.addAll(newsfour);
					}

					List<AdvertorialInfo> jdLinList1=null;
					/*********************************广告************/
					try {
						// A missing or malformed advertorial list is only logged; the page goes on
						// without advertorials.
						jdLinList1 = (ArrayList<AdvertorialInfo>) list.get(1);
						if (jdLinList1!=null&&jdLinList1.size()>0) {
							news.addAll(jdLinList1);
							newsthree.addAll(jdLinList1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					List<NewsListInfo1> jdLinList2=null;
					/******************************资讯***************/
					try {


						// A missing news list ends the response through loadb before currentPage
						// or the shown list change.
						jdLinList2=(ArrayList<NewsListInfo1>) list.get(2);

						if (jdLinList2!=null&&jdLinList2.size()>0) {
							news.addAll(jdLinList2);
							newsthree.addAll(jdLinList2);
						}

					} catch (Exception e) {
						e.printStackTrace();
						loadb();
						break;
					}

		    		if (jdLinList2.size() < PAGE_SIZE) {
		                hasMore = false;
		                gamePullRefreshListView.remove();
		            }
		            // currentPage now names the next page to ask for.
		            currentPage++;
		    		// On later pages news still holds the earlier pages, so this page's carousel,
		    		// advertorials and news are shown after them.
		    		newsLss.addAll(news);
		    		yougameListAdapter.setDataList(newsLss, atag);

		    		progressBar1.setVisibility(View.GONE);
		    		yougameListAdapter.notifyDataSetChanged();

		    		/*******************************轮播***********/
		    		if (slog != null) {
		    			slog.clear();
		    		}
                    // Items are tagged with the channel number and their ids get the prefix "a",
                    // channel, "a", so id "7" in channel 3 becomes "a3a7". These are the same
                    // objects already in newsLss, so the shown rows carry the prefix too.
                    if (jdLinList != null&&jdLinList.size()>0) {
                        for (int i = 0; i < jdLinList.size(); i++) {
                            jdLinList.get(i).set_subhtml(getTitle(name));
                            jdLinList.get(i).setADid("a"+getTitle(name)+"a"+jdLinList.get(i).getADid());
                            if(slog == null){
                        		slog = new ArrayList<SloganInfo>();
                        	}
                            slog.add(jdLinList.get(i));
                        }
                    }
		    		try {
		    			// The save runs in the background, with page deciding whether the cached
		    			// slogans are replaced or appended to.
		    			new SaveAnsyTask0(slog).execute();
		    		} catch (Exception e) {
		    			e.printStackTrace();
		    		}

	    			if (newsseven!=null) {
	    				newsseven.clear();
	    			}
                    if (jdLinList1 != null&&jdLinList1.size()>0) {
                        for (int i = 0; i < jdLinList1.size(); i++) {
                            jdLinList1.get(i).set_subhtml(getTitle(name));
                            jdLinList1.get(i).setRwId("a"+getTitle(name)+"a"+jdLinList1.get(i).getRwId());
                            if(newsseven == null){
                            	newsseven = new ArrayList<AdvertorialInfo>();
                            }
                            newsseven.add(jdLinList1.get(i));
                        }
	    				try {
	    					new SaveAnsyTask1(newsseven).execute();
						} catch (Exception e) {
							e.printStackTrace();
						}
	    			}
		    		
		            if (newstwo!=null) {
		            	newstwo.clear();
		            }
                    // News items get the same tagging and prefix, and the prefixed detail id is
                    // what onItemClick later strips.
                    if (jdLinList2 != null&&jdLinList2.size()>0) {
                        for (int i = 0; i < jdLinList2.size(); i++) {
                            jdLinList2.get(i).set_subhtml(getTitle(name));
                            jdLinList2.get(i).setDetailid("a"+getTitle(name)+"a"+jdLinList2.get(i).getDetailid());
                            if (newstwo==null) {
								newstwo=new ArrayList<NewsListInfo1>();
							}
                            newstwo.add(jdLinList2.get(i));
                        }
		            	try {
		            		new SaveAnsyTask(newstwo).execute();
		            	} catch (Exception e) {
		            		e.printStackTrace();
		            	}
		            }

		            // Success path: both flags are freed and both indicators close, labelled with
		            // the time the request started.
		            tag5 = true;
		            tag3=true;
		            gamePullRefreshListView.setRefreshTime(gamelastItemTime);
		            gamePullRefreshListView.stopRefresh();
		            gamePullRefreshListView.stopLoadMore();

		            if (getActivity()!=null) {
                        // Saves the next page under the channel number plus "a", so that a new
                        // instance, whose currentPage starts at 0, resumes paging from it.
                        SharepreferenceUtils.setParam(getActivity(), getTitle(name) + "a", currentPage);
                    }
			}else{
				// An empty parse result frees the flags and closes the indicators without changing
				// the shown data.
				gamePullRefreshListView.remove();
				tag5 = true;
				tag3=true;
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
	public void getError(Throwable error, boolean isOnCallback) {
        // On a transport failure the flags are reset through in(). The footer is removed only when
        // a first page failed, and a short toast shows.
        in();
        if (currentPage == 1&&gamePullRefreshListView!=null) {
            gamePullRefreshListView.remove();
        }

		Context c;
		c = getActivity();
		if (c != null) {
			ToastUtil.showShort(c,R.string.ofweektext5);
		}
	}
	@Override
	public void getAbolish(org.xutils.common.Callback.CancelledException cex) {
		// Cancelled requests free both busy flags too, so later refreshes and load-mores are not
		// blocked.
		in();
	}
	@Override
	public void getAccomplish() {
		// Each finished request frees both flags again and closes the indicators, whatever its
		// outcome.
		in();
	}
}
