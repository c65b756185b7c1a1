/*
 * Tests NewHuoDongActivity and the detail and favourites screens it leads to, using the test
 * server's fixed seminar, history and banner data. Rows are built by asking each ListView's
 * adapter directly. Clicks go through performItemClick, and nextStarted then yields the started
 * intents, newest first. Most steps poll with waitFor because loading runs off the main thread.
 * The favourite tests write login state into the newsxml preferences, open
 * ActivityDetailedActivity, and check toasts, the imageButton3 background resource and the
 * favourites the server recorded.
 */
package com.mobile.ofweek.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.mobile.ofweek.news.activity.ActivityDetailedActivity;
import com.mobile.ofweek.news.activity.AdDetailedActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.FavoritesActivity;
import com.mobile.ofweek.news.activity.LoginActivity;
import com.mobile.ofweek.news.activity.NewHuoDongActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.view.MyAdGallery;

/** The activities tab: latest seminars, banner, history, and what each row opens. */
public class NewHuoDongActivityTest extends AppTestBase {

	/**
	 * Passes null as convertView so the adapter builds row i from scratch; the row exists even if
	 * the ListView never laid it out.
	 */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/**
	 * Throws ClassCastException if the id is not a TextView and NullPointerException if the row
	 * lacks it.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}


	/**
	 * Expects five latest seminars and three banner pictures, with one dot in ovalLayout per
	 * picture.
	 */
	@Test
	public void latestSeminarsAndBannerShowAndOpen() {
		NewHuoDongActivity tab = start(NewHuoDongActivity.class, null);
		ListView latest = tab.findViewById(R.id.listView1);
		LinearLayout dots = tab.findViewById(R.id.ovalLayout);
		MyAdGallery gallery = tab.findViewById(R.id.adgallery);
		// The list and the banner load separately, so both counts are awaited together before
		// anything is asserted.
		waitFor(() -> latest.getAdapter().getCount() == 5 && dots.getChildCount() == 3);
		assertEquals(3, gallery.getChildCount());

		View first = row(latest, 0);
		assertEquals("2016光电产业年会", text(first, R.id.name));
		assertEquals("2016-06-18", text(first, R.id.miaoshu));
		assertEquals("机器视觉技术研讨会", text(row(latest, 1), R.id.name));
		ImageView picture = first.findViewById(R.id.ImageView01);
		// The row first shows its placeholder and later the downloaded picture; a 120-pixel width
		// is what identifies the downloaded one.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 120); // red.png, not defaultmap

		// Clicking position 1 opens ActivityDetailedActivity with that seminar's id as a string
		// extra, here 602.
		latest.performItemClick(row(latest, 1), 1, 1);
		Intent seminar = nextStarted(tab);
		assertEquals(ActivityDetailedActivity.class.getName(), seminar.getComponent().getClassName());
		assertEquals("602", seminar.getStringExtra("id"));

		// the banner switches every 3 s; a tap opens the picture shown
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After the switch the tap opens the picture then shown, and its link goes into the url
		// extra.
		gallery.performClick();
		Intent ad = nextStarted(tab);
		assertEquals(AdDetailedActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://www.news-portal.example/MobileSenimarDetail.do?id=602", ad.getStringExtra("url"));

		// AdDetailedActivity loads the url extra unchanged into webView1.
		AdDetailedActivity adPage = start(AdDetailedActivity.class, ad);
		assertEquals(ad.getStringExtra("url"), shadowOf((WebView) adPage.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/**
	 * The history button shows listView2, hides listView1, turns its own text hongse and the other
	 * button black; the latest button reverses all four. A history row opens
	 * DetailedWebViewActivity with a TemporaryActivity started under it, while a latest row opens
	 * the seminar detail by id.
	 */
	@Test
	public void historyAndLatestButtonsSwitchListsAndColours() {
		NewHuoDongActivity tab = start(NewHuoDongActivity.class, null);
		ListView latest = tab.findViewById(R.id.listView1);
		ListView history = tab.findViewById(R.id.listView2);
		Button latestButton = tab.findViewById(R.id.button1);
		Button historyButton = tab.findViewById(R.id.button2);
		int red = tab.getResources().getColor(R.color.hongse);
		int black = tab.getResources().getColor(R.color.black);
		waitFor(() -> latest.getAdapter().getCount() == 5);

		historyButton.performClick();
		waitFor(() -> history.getAdapter().getCount() == 5);
		assertEquals(View.VISIBLE, history.getVisibility());
		assertEquals(View.GONE, latest.getVisibility());
		assertEquals(red, historyButton.getCurrentTextColor());
		assertEquals(black, latestButton.getCurrentTextColor());
		View second = row(history, 1);
		assertEquals("专访工业机器人创业者：先把产品做扎实", text(second, R.id.name));
		assertEquals("2016-05-20 04:30", text(second, R.id.miaoshu));
		history.performItemClick(second, 1, 1);
		// One click starts two activities and nextStarted returns the newest first, so the detail
		// screen comes before the TemporaryActivity started under it.
		Intent detail = nextStarted(tab);
		Intent below = nextStarted(tab);
		assertEquals(TemporaryActivity.class.getName(), below.getComponent().getClassName());
		assertEquals(DetailedWebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("7002", detail.getStringExtra("id"));

		latestButton.performClick();
		assertEquals(View.VISIBLE, latest.getVisibility());
		assertEquals(View.GONE, history.getVisibility());
		assertEquals(red, latestButton.getCurrentTextColor());
		assertEquals(black, historyButton.getCurrentTextColor());
		// Waits until progressBar1 is hidden, which ends the loading, before clicking the fifth
		// row (position 4, id 605).
		waitFor(() -> tab.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		latest.performItemClick(row(latest, 4), 4, 4);
		assertEquals("605", nextStarted(tab).getStringExtra("id"));
	}

	/**
	 * Offline, the page shows the retry layout lay2 instead of the content layout lay1. Back
	 * online, resume fetches the banner, and the botton retry tap loads the list and switches the
	 * layouts back.
	 */
	@Test
	public void offlineShowsRetryWhichReloadsOnceOnline() {
		setOnline(false);
		ActivityController<NewHuoDongActivity> page = Robolectric.buildActivity(NewHuoDongActivity.class).setup();
		NewHuoDongActivity tab = page.get();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.lay2).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.lay1).getVisibility());

		setOnline(true);
		page.pause().resume(); // back on the page: the resume hook asks for the banner
		LinearLayout dots = tab.findViewById(R.id.ovalLayout);
		waitFor(() -> dots.getChildCount() == 3);
		tab.findViewById(R.id.botton).performClick();
		ListView latest = tab.findViewById(R.id.listView1);
		// The adapter can still be null right after the retry tap, so the null check must come
		// before getCount.
		waitFor(() -> latest.getAdapter() != null && latest.getAdapter().getCount() == 5 && dots.getChildCount() == 3);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.lay1).getVisibility());
		assertEquals(View.GONE, tab.findViewById(R.id.lay2).getVisibility());
	}

	/**
	 * After the first list has loaded, the proxy port is pointed at 1 so the next request cannot
	 * connect. The history tap shows the spinner at once; when the request fails the spinner hides
	 * and ofweektext5 appears as a toast.
	 */
	@Test
	public void failedListRequestHidesTheSpinnerAndTellsTheUser() {
		NewHuoDongActivity tab = start(NewHuoDongActivity.class, null);
		waitFor(() -> ((ListView) tab.findViewById(R.id.listView1)).getAdapter().getCount() == 5);
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		tab.findViewById(R.id.button2).performClick();
		// The spinner is shown synchronously on the click, before the failure arrives.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.progressBar1).getVisibility());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(tab.getString(R.string.ofweektext5), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, tab.findViewById(R.id.progressBar1).getVisibility());
	}

	/**
	 * Writes login and email into the newsxml preferences. commit writes them synchronously, so a
	 * screen started next reads them.
	 */
	private static void logIn(String email) {
		RuntimeEnvironment.getApplication().getSharedPreferences("newsxml", Context.MODE_PRIVATE).edit()
				.putBoolean("login", true).putString("email", email).commit();
	}

	/**
	 * The favourite state is read from the resource the button background was created from:
	 * t_yishouchang when favourited, t_shouchang when not.
	 */
	private static int icon(Activity detail) {
		return shadowOf(detail.findViewById(R.id.imageButton3).getBackground()).getCreatedFromResId();
	}

	/** lets replies already on their way arrive (the favourite query has no visible effect when not a favourite) */
	private static void settle() {
		// A fixed 500 ms pause, polled through waitFor so the looper keeps running.
		long end = System.currentTimeMillis() + 500;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/**
	 * Waits after start so the favourite query's reply has arrived before a click changes the
	 * state.
	 */
	private static ActivityDetailedActivity openSeminar(Intent intent) {
		ActivityDetailedActivity detail = start(ActivityDetailedActivity.class, intent);
		settle();
		return detail;
	}

	/**
	 * Seminars 603 and 605 are favourited as the logged-in user, each giving the success toast and
	 * the favourited icon. The server records type 2 and the email as userId. FavoritesActivity
	 * lists both; reopening one and tapping again removes only that favourite.
	 */
	@Test
	public void seminarDetailFavouriteAddListOpenAndRemove() throws Exception {
		logIn("fan@example.com");
		for (String seminar : new String[] {"603", "605"}) {
			ActivityDetailedActivity detail = openSeminar(new Intent().putExtra("id", seminar));
			assertEquals("http://www.news-portal.example/MobileSenimarDetail.do?id=" + seminar + "&productType=692007",
					shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl());
			detail.findViewById(R.id.clicklayout).performClick();
			waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(R.drawable.t_yishouchang, icon(detail));
			// Clears the toast so the next iteration waits for a new toast instead of matching
			// this one.
			ShadowToast.reset();
		}
		assertEquals("2", server.favourites().get(0).get("type"));
		assertEquals("fan@example.com", server.favourites().get(1).get("userId"));

		FavoritesActivity favourites = start(FavoritesActivity.class, null);
		ListView list = favourites.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("智能传感器创新大会", text(row(list, 0), R.id.textView1));
		// Row 1 holds 603, added first, so here the later favourite 605 is at row 0.
		list.performItemClick(row(list, 1), 1, 1);
		Intent reopened = nextStarted(favourites);
		assertEquals(ActivityDetailedActivity.class.getName(), reopened.getComponent().getClassName());
		assertEquals("603", reopened.getStringExtra("id"));
		assertEquals(TemporaryActivity.class.getName(), nextStarted(favourites).getComponent().getClassName());

		ActivityDetailedActivity detail = start(ActivityDetailedActivity.class, reopened);
		waitFor(() -> icon(detail) == R.drawable.t_yishouchang); // the query finds the favourite
		detail.findViewById(R.id.clicklayout).performClick();
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.t_shouchang, icon(detail));
		// Removing 603 leaves 605 as the only recorded favourite.
		assertEquals(1, server.favourites().size());
		assertEquals("605", server.favourites().get(0).get("detailId"));
	}

	/**
	 * Logged out, the favourite tap starts LoginActivity. Logging in afterwards on the same screen
	 * is enough: the next tap sends the email stored after the screen started, so login state is
	 * read at tap time.
	 */
	@Test
	public void seminarFavouriteNeedsLoginAndThenUsesTheLoggedInUser() throws Exception {
		ActivityDetailedActivity detail = openSeminar(new Intent().putExtra("id", "601"));
		detail.findViewById(R.id.clicklayout).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		logIn("late@example.com"); // as LoginActivity does; back on the same detail screen
		detail.findViewById(R.id.clicklayout).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("late@example.com", server.favourites().get(0).get("userId"));
	}

	/**
	 * Offline, seminar detail shows lay2 and a network toast and loads no URL. Once online, the
	 * retry tap shows lay1 and loads the seminar page with the id and productType query. A volume
	 * key is not consumed, so onKeyDown returns false.
	 */
	@Test
	public void seminarDetailOfflineShowsRetryWhichLoadsOnceOnline() {
		setOnline(false);
		ActivityDetailedActivity detail = start(ActivityDetailedActivity.class, new Intent().putExtra("id", "604"));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lay2).getVisibility());
		assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
		WebView web = detail.findViewById(R.id.webView1);
		assertNull(shadowOf(web).getLastLoadedUrl());

		setOnline(true);
		detail.findViewById(R.id.botton).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.lay1).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.lay2).getVisibility());
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/MobileSenimarDetail.do?id=604&productType=692007"));
		assertFalse(detail.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
