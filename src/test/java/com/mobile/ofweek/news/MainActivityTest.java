/*
 * Drives MainActivity's ViewPager, whose pages are fragments each holding a SpinnerCustom list
 * wrapped in a HeaderViewListAdapter. Tests read the wrapped data rows: a ListInfo banner,
 * AdvertorialInfo rows, then NewsListInfo1 news, whose ids follow the pattern built by ids. Before
 * each test the static ChannelManage instance is cleared by reflection. Each test loads pages from
 * the fake server, or offline from rows PreserveUtils saved, and polls with waitFor because
 * loading is asynchronous.
 */
package com.mobile.ofweek.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.mobile.ofweek.news.activity.AdDetailedActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.MainActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.domain.AdvertorialInfo;
import com.mobile.ofweek.news.domain.ChannelManage;
import com.mobile.ofweek.news.domain.ListInfo;
import com.mobile.ofweek.news.domain.NewsListInfo1;
import com.mobile.ofweek.news.view.SpinnerCustom;
import com.resolve.means.mobile.db.sqlite.Selector;
import com.resolve.means.mobile.db.sqlite.WhereBuilder;
import com.resolve.means.mobile.tool.PreserveUtils;

/** The news tab: one PressFragment page per channel (头条 新闻 市场 ...), as MainTabActivity starts it. */
public class MainActivityTest extends AppTestBase {
	/**
	 * The toast text expected when a screen starts with the network off.
	 */
	private static final String NO_NETWORK = "网络未连接，请检查网络设置";

	@Before
	public void freshChannelManage() throws Exception {
		// The field is static (set with a null target); nulling it keeps any test from seeing the
		// instance an earlier test left there.
		Field f = ChannelManage.class.getDeclaredField("sjChannelManage");
		f.setAccessible(true);
		f.set(null, null);
	}

	private static ViewPager pager(MainActivity a) {
		return (ViewPager) a.findViewById(R.id.pager);
	}

	private static View page(MainActivity a, int position) {
		ViewPager p = pager(a);
		// Asks the adapter for the item at that position; a fragment whose view is not created yet
		// yields null here.
		return ((Fragment) p.getAdapter().instantiateItem(p, position)).getView();
	}

	/** the list of a page, null while the page has no view yet */
	private static SpinnerCustom list(MainActivity a, int position) {
		View page = page(a, position);
		// The null check lets waitFor poll before the page exists.
		return page == null ? null : (SpinnerCustom) page.findViewById(R.id.pull_refresh_gamelist);
	}

	/** a click on the channel's tab above the pages */
	private static void openTab(MainActivity a, int position) {
		((ViewGroup) a.findViewById(R.id.channel_tabs)).getChildAt(position).performClick();
	}

	private static ListAdapter rowAdapter(SpinnerCustom l) {
		// Unwrapping drops the header and footer, so indexes count data rows only: row 0 is the
		// banner.
		return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
	}

	private static int rowCount(SpinnerCustom l) {
		// Reports 0 for a missing list or adapter, so waitFor conditions can be evaluated before a
		// page is built.
		return l == null || l.getAdapter() == null ? 0 : rowAdapter(l).getCount();
	}

	/** the ids of the news rows (not banner, not advertorials), in list order */
	private static List<String> newsIds(List<?> rows) {
		List<String> ids = new ArrayList<>();
		for (Object o : rows) {
			// An exact class match, so subclasses of NewsListInfo1 are not counted as news rows.
			if (o.getClass() == NewsListInfo1.class) {
				ids.add(((NewsListInfo1) o).getDetailid());
			}
		}
		return ids;
	}

	private static List<Object> rows(SpinnerCustom l) {
		List<Object> rows = new ArrayList<>();
		for (int i = 0; i < rowCount(l); i++) {
			rows.add(rowAdapter(l).getItem(i));
		}
		return rows;
	}

	private static List<String> ids(int channel, int from, int to) {
		List<String> ids = new ArrayList<>();
		for (int n = from; n <= to; n++) {
			// Builds the expected detail ids, for example channel 1, n = 5 gives a1a1005 and
			// channel 5, n = 7 gives a5a5007.
			ids.add("a" + channel + "a" + (channel * 1000 + n));
		}
		return ids;
	}

	private static View footer(SpinnerCustom l) {
		// With exactly one footer, the last position of the wrapping adapter is the footer view.
		assertEquals(1, l.getFooterViewsCount());
		return l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
	}

	/** a finger drag on the list, in steps as a real finger moves */
	private static void drag(View v, float fromY, float toY) {
		// Sends a down event, ten moves 20 ms apart at evenly spaced heights (from 400 to 100 that
		// is 30 pixels each), and an up event at 300 ms. It then runs two seconds of the main
		// looper so the list settles.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void scrollToEnd(SpinnerCustom l) {
		// Selecting the last position first puts the list at its end, so the upward drag that
		// follows counts as pulling past the bottom.
		l.setSelection(l.getAdapter().getCount() - 1);
		drag(l, 400, 100);
	}

	/** the visible row layout (la1..la4), its title and badge */
	private static void assertRow(View row, int layout, int title, String text, int badge, int badgeRes) {
		// Exactly one of the four row layouts must be visible and the rest gone.
		for (int la : new int[] {R.id.la1, R.id.la2, R.id.la3, R.id.la4}) {
			assertEquals(la == layout ? View.VISIBLE : View.GONE, row.findViewById(la).getVisibility());
		}
		assertEquals(text, ((TextView) row.findViewById(title)).getText().toString());
		// A badge id of 0 skips the badge check for rows that show none.
		if (badge != 0) {
			assertEquals(badgeRes, shadowOf(row.findViewById(badge).getBackground()).getCreatedFromResId());
		}
	}


	@Test
	public void channelPagesListBannerAdvertorialsThenFirstTwentyNewsOfTheirChannel() {
		MainActivity a = start(MainActivity.class, null);
		waitFor(() -> rowCount(list(a, 0)) == 23 && rowCount(list(a, 1)) == 23);
		List<Object> top = rows(list(a, 0));
		ListInfo banner = (ListInfo) top.get(0);
		assertEquals(3, banner.getLs1().size());
		assertEquals("激光雷达迎来价格拐点", banner.getLs2().get(1));
		assertTrue(top.get(1) instanceof AdvertorialInfo && top.get(2) instanceof AdvertorialInfo);
		assertEquals(ids(1, 1, 20), newsIds(top));
		assertEquals(ids(2, 1, 20), newsIds(rows(list(a, 1))));

		SpinnerCustom l = list(a, 0);
		ListAdapter ad = rowAdapter(l);
		assertEquals(3, ((ViewGroup) ad.getView(0, null, l).findViewById(R.id.adgallery)).getChildCount());
		assertRow(ad.getView(1, null, l), R.id.la2, R.id.name1, "一站式光学检测方案，助力产线降本增效", R.id.imageView7, R.drawable.t_tuiguang);
		assertRow(ad.getView(3, null, l), R.id.la2, R.id.name1, "工业机器人产能扩张提速", R.id.imageView7, R.drawable.t_zhiding);
		assertRow(ad.getView(4, null, l), R.id.la3, R.id.name2, "AR眼镜海外订单持续回暖", 0, 0);
		assertRow(ad.getView(5, null, l), R.id.la2, R.id.name1, "激光雷达迎来价格拐点", R.id.imageView7, R.drawable.t_jinghua);
		assertRow(ad.getView(6, null, l), R.id.la1, R.id.name, "半导体设备首条量产线正式投产", 0, 0);
		assertRow(ad.getView(10, null, l), R.id.la4, R.id.name3, "OLED面板海外订单持续回暖", R.id.imageView2, R.drawable.t_jinghua);

		// the third tab, 市场, is the 市场 channel (type 104), not the third one the server numbers
		openTab(a, 2);
		// The third page holds seven news, ten rows in all, so there is no next page and no footer
		// is added.
		waitFor(() -> rowCount(list(a, 2)) == 10);
		assertEquals(ids(5, 1, 7), newsIds(rows(list(a, 2))));
		assertEquals(0, list(a, 2).getFooterViewsCount());
	}

	@Test
	public void aRebuiltScreenKeepsEachPageOnItsChannel() {
		// After recreate, page 1 must still list channel 2's news, as it did before.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> rowCount(list(screen.get(), 1)) == 23);
		screen.recreate(); // as after a rotation: the pages come back through their no-arg constructor
		MainActivity again = screen.get();
		waitFor(() -> rowCount(list(again, 1)) == 23);
		assertEquals(ids(2, 1, 20), newsIds(rows(list(again, 1))));
	}

	@Test
	public void loadMoreAppendsNextPagePullDownReloadsFirstPageAndThePastLastPageSaysNoMore() {
		MainActivity a = start(MainActivity.class, null);
		waitFor(() -> rowCount(list(a, 0)) == 23);
		SpinnerCustom l = list(a, 0);
		footer(l).performClick();
		waitFor(() -> rowCount(l) == 43);
		List<Object> rows = rows(l);
		assertEquals(ids(1, 1, 40), newsIds(rows));
		assertEquals(1, rows.stream().filter(o -> o instanceof ListInfo).count());
		// After two pages are loaded, the preference keyed 1a reads 3.
		assertEquals(3, SharepreferenceUtils.getParam(a, "1a", 0));

		drag(l, 50, 450);
		waitFor(() -> rowCount(l) == 23);
		assertEquals(ids(1, 1, 20), newsIds(rows(l)));

		footer(l).performClick();
		waitFor(() -> rowCount(l) == 43);
		footer(l).performClick();
		waitFor(() -> rowCount(l) == 48);
		assertEquals(ids(1, 1, 45), newsIds(rows(l)));
		assertEquals(0, l.getFooterViewsCount());

		scrollToEnd(l);
		assertEquals("没有更多内容了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineShowsTheRowsLastSavedForEachChannelElseRetryLayoutWhoseButtonRefreshes() {
		MainActivity a = start(MainActivity.class, null);
		waitFor(() -> rowCount(list(a, 0)) == 23 && rowCount(list(a, 1)) == 23);
		footer(list(a, 0)).performClick();
		// Polls the saved NewsListInfo1 rows whose _subhtml is 1 until all 40 loaded news are
		// stored.
		waitFor(() -> rowCount(list(a, 0)) == 43 && PreserveUtils.seek(a, NewsListInfo1.class,
				Selector.from(NewsListInfo1.class).where(WhereBuilder.b("_subhtml", "=", 1))).size() == 40);

		setOnline(false);
		MainActivity b = start(MainActivity.class, null);
		waitFor(() -> rowCount(list(b, 0)) == 43 && rowCount(list(b, 1)) == 23);
		assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
		List<Object> cached = rows(list(b, 0));
		assertEquals(3, ((ListInfo) cached.get(0)).getLs4().size());
		assertTrue(cached.get(1) instanceof AdvertorialInfo && cached.get(2) instanceof AdvertorialInfo);
		assertEquals(ids(1, 1, 40), newsIds(cached));
		assertEquals(ids(2, 1, 20), newsIds(rows(list(b, 1))));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// List position 5 is data row 4, the second news item, so the started intent carries id
		// 1002.
		clickRow(list(b, 0), 5);
		assertEquals("1002", nextStarted(b).getStringExtra("id"));

		openTab(b, 2);
		waitFor(() -> page(b, 2) != null);
		View market = page(b, 2);
		assertEquals(View.VISIBLE, market.findViewById(R.id.lay2).getVisibility());
		assertEquals(View.GONE, market.findViewById(R.id.lay1).getVisibility());

		setOnline(true);
		market.findViewById(R.id.botton).performClick();
		waitFor(() -> rowCount(list(b, 2)) == 10);
		assertEquals(View.GONE, market.findViewById(R.id.lay2).getVisibility());
		assertEquals(ids(5, 1, 7), newsIds(rows(list(b, 2))));

		// 新闻 started offline, so its next page is the one saved for the channel: page 2
		scrollToEnd(list(b, 1));
		// A pull at the end of the offline-started second page appends five more news, 28 rows in
		// all.
		waitFor(() -> rowCount(list(b, 1)) == 28);
		assertEquals(ids(2, 1, 25), newsIds(rows(list(b, 1))));
	}

	private static void clickRow(SpinnerCustom l, int position) {
		// List positions run one ahead of data rows here: the banner gallery of row 0 is found at
		// list position 1. The child index subtracts the first visible position.
		l.performItemClick(l.getChildAt(position - l.getFirstVisiblePosition()), position, l.getItemIdAtPosition(position));
	}

	@Test
	public void rowsOpenTheArticleByItsServerIdAdvertorialsAndBannerImagesTheirLinks() {
		MainActivity a = start(MainActivity.class, null);
		waitFor(() -> rowCount(list(a, 0)) == 23);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays out its rows
		SpinnerCustom l = list(a, 0);
		for (int n = 1; n <= 2; n++) {
			clickRow(l, 3 + n);
			Intent detail = nextStarted(a); // the latest first: TemporaryActivity was started before it
			assertEquals(DetailedWebViewActivity.class.getName(), detail.getComponent().getClassName());
			assertEquals(String.valueOf(1000 + n), detail.getStringExtra("id"));
			assertEquals(TemporaryActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		}
		clickRow(l, 3);
		Intent ad = nextStarted(a);
		assertEquals(AdDetailedActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.newsportal.example/MobileNewsDetail.do?DetailID=4001", ad.getStringExtra("url"));

		// A gallery click opens the link of the banner item currently shown; after 3.1 seconds of
		// looper time another item is shown, so the second click opens a different link.
		View gallery = l.getChildAt(1 - l.getFirstVisiblePosition()).findViewById(R.id.adgallery);
		gallery.performClick();
		assertEquals("http://www.news-portal.example/MobileSenimarDetail.do?id=601", nextStarted(a).getStringExtra("url"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		gallery.performClick();
		Intent slogan = nextStarted(a);
		assertEquals(AdDetailedActivity.class.getName(), slogan.getComponent().getClassName());
		assertEquals("http://www.newsportal.example/MobileNewsDetail.do?DetailID=1003", slogan.getStringExtra("url"));
	}

	@Test
	public void failedFirstLoadSaysRequestFailedAndDropsTheFooter() {
		// With the server stopped, the first load fails: a failure toast shows, no rows are listed
		// and the footer is removed.
		server.stop();
		MainActivity a = start(MainActivity.class, null);
		waitFor(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rowCount(list(a, 0)));
		assertEquals(0, list(a, 0).getFooterViewsCount());
	}
}
