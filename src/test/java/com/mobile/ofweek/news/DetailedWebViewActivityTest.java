/*
 * Tests the news detail and all-comments screens, favourites, in-page commenting and sharing to
 * ShareSDK platforms, using the NewsServer responses for ids 1001 and 2001. Before each test the
 * static flags on the detail screens are reset. login() writes the login and email preferences,
 * and detail() opens an article and waits for its comment count. Assertions read the WebView
 * shadow for loaded URLs, the drawable shadow for the favourite icon, the favourites and comments
 * the server recorded, the latest toast, and each platform's last ShareParams.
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
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.mobile.ofweek.news.activity.AllCommentWebViewActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.FavoritesActivity;
import com.mobile.ofweek.news.activity.LoginActivity;
import com.mobile.ofweek.news.activity.SinaActivityT;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.activity.TmporaryActivity;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.domain.ShareInfo;

public class DetailedWebViewActivityTest extends AppTestBase {
	static final String USER = "reader@example.com";
	static final String TITLE_1001 = "工业机器人产能扩张提速";
	/**
	 * PAGE plus an id is both the start of the URL the WebView loads and the link that gets
	 * shared.
	 */
	static final String PAGE = "http://www.newsportal.example/MobileNewsDetail.do?DetailID=";
	/**
	 * The picture the server returns for both articles, expected as the shared image.
	 */
	static final String PIC = "http://img.news-portal.example/Upload/news/red.png";

	/** The detail screens keep their state in statics, which outlive a test. */
	@Before
	public void resetStatics() {
		DetailedWebViewActivity.tag = true;
		AllCommentWebViewActivity.tag = true;
		TemporaryActivity.s = null;
		TmporaryActivity.s = null;
		SinaActivityT.self = null;
	}

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static void login(String email) {
		SharepreferenceUtils.setParam(ctx(), "login", true);
		SharepreferenceUtils.setParam(ctx(), "email", email);
	}

	/** Opens a news detail as the lists do and waits for the info query (comment count). */
	static DetailedWebViewActivity detail(String id) {
		DetailedWebViewActivity a = start(DetailedWebViewActivity.class,
				new Intent(ctx(), DetailedWebViewActivity.class).putExtra("id", id));
		// A non-empty count means the info response has arrived and been applied on the main
		// thread.
		waitFor(() -> count(a).length() > 0);
		return a;
	}

	static String count(Activity a) {
		return ((TextView) a.findViewById(R.id.textView11)).getText().toString();
	}

	static int favIcon(Activity a) {
		// Compares the resource the background was created from, which tells t_shouchang (not
		// favourited) from t_yishouchang (favourited).
		return shadowOf(a.findViewById(R.id.imageButton3).getBackground()).getCreatedFromResId();
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	static void waitForToast(int res) {
		String text = ctx().getString(res);
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void detailLoadsPageWithCommentCountAndFavouriteState() {
		login(USER);
		DetailedWebViewActivity a = detail("1001");
		WebView web = a.findViewById(R.id.webView1);
		// The loaded URL appends the logged-in email as userid, followed by productType.
		assertEquals(PAGE + "1001&userid=" + USER + "&productType=692007", shadowOf(web).getLastLoadedUrl());
		assertEquals("2", count(a));
		assertEquals(R.drawable.t_shouchang, favIcon(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay1).getVisibility());
		assertFalse(web.getSettings().getAllowFileAccess());
		// A key the activity doesn't handle, here volume up, returns false.
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

		// Article 2001 reports a different count, so the number comes from the query for each id.
		assertEquals("1", count(detail("2001")));
	}

	@Test
	public void favouriteNeedsLoginThenTogglesAndFavouritesListFollows() {
		DetailedWebViewActivity a = detail("2001");
		// Without login, the click opens LoginActivity and adds nothing.
		click(a, R.id.clicklayout);
		assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

		login(USER); // as LoginActivity does, then back on the same detail
		click(a, R.id.clicklayout);
		waitForToast(R.string.ofweektext1);
		assertEquals(R.drawable.t_yishouchang, favIcon(a));
		// The server records each favourite with the posted userId and detailId.
		assertEquals(USER, server.favourites().get(0).get("userId"));
		assertEquals("2001", server.favourites().get(0).get("detailId"));

		ActivityController<FavoritesActivity> favs = Robolectric.buildActivity(FavoritesActivity.class).setup();
		ListView list = favs.get().findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() == 1);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("动力电池龙头获新一轮融资", ((TextView) row.findViewById(R.id.textView1)).getText().toString());

		list.performItemClick(row, 0, 0);
		Intent open = nextStarted(favs.get()); // the last started comes first, then the placeholder under it
		assertEquals(TemporaryActivity.class.getName(), nextStarted(favs.get()).getComponent().getClassName());
		DetailedWebViewActivity again = start(DetailedWebViewActivity.class, open);
		waitFor(() -> favIcon(again) == R.drawable.t_yishouchang);
		click(again, R.id.clicklayout);
		waitForToast(R.string.ofweektext2);
		assertEquals(R.drawable.t_shouchang, favIcon(again));
		assertTrue(server.favourites().isEmpty());
		// Pausing and resuming makes FavoritesActivity load again, so it sees the removal.
		favs.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void allCommentsFavouriteAddsEachArticleShown() {
		login(USER);
		for (String id : new String[] {"1001", "2001"}) {
			AllCommentWebViewActivity all = start(AllCommentWebViewActivity.class,
					new Intent(ctx(), AllCommentWebViewActivity.class).putExtra("id", id));
			click(all, R.id.imageButton3);
			waitForToast(R.string.ofweektext1);
			assertEquals(R.drawable.t_yishouchang, favIcon(all));
			ShadowToast.reset();
		}
		assertEquals(2, server.favourites().size()); // the second is added, not the first removed
		assertEquals("2001", server.favourites().get(1).get("detailId"));
	}

	@Test
	public void allCommentsPageWithoutFileAccessAndATouchWithNothingFocused() {
		AllCommentWebViewActivity all = start(AllCommentWebViewActivity.class,
				new Intent(ctx(), AllCommentWebViewActivity.class).putExtra("id", "1001"));
		assertFalse(((WebView) all.findViewById(R.id.webView1)).getSettings().getAllowFileAccess());
		// A down event while no view has focus must leave the bottom bar visible.
		all.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, all.findViewById(R.id.bottonlayout).getVisibility());
	}

	@Test
	public void inPageCommentBoxSendsTheTypedComment() {
		login(USER);
		DetailedWebViewActivity a = detail("1001");
		a.setRequest("");
		assertEquals(View.VISIBLE, a.findViewById(R.id.aaa).getVisibility());
		((EditText) a.findViewById(R.id.ed)).setText("国产化进展很快。");
		click(a, R.id.button);
		waitForToast(R.string.commentsuccess);
		assertEquals("1001", server.comments().get(server.comments().size() - 1).get("detailId"));
		// The count goes from 2 to 3 in the same activity once the comment is accepted.
		assertEquals("3", count(a));
	}

	@Test
	public void sharePanelOpensClosesAndSinaSharesEditedTitle() {
		DetailedWebViewActivity a = detail("1001");
		View panel = a.findViewById(R.id.phototype_back);
		click(a, R.id.clicklayoutwo);
		assertEquals(View.VISIBLE, panel.getVisibility());
		click(a, R.id.phototype_back);
		// Hiding the panel is delayed, so the test advances the looper's clock by 2 s before
		// checking.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, panel.getVisibility());

		click(a, R.id.sinalayout);
		Intent sina = nextStarted(a);
		assertEquals(SinaActivityT.class.getName(), sina.getComponent().getClassName());
		SinaActivityT editor = start(SinaActivityT.class, sina);
		EditText text = editor.findViewById(R.id.editText);
		String shared = ctx().getString(R.string.ofweektext38) + TITLE_1001 + ctx().getString(R.string.ofweektext39);
		assertEquals(shared, text.getText().toString());
		shadowOf(editor).setCurrentFocus(text); // the user edits the text
		click(editor, R.id.linearLayout);
		waitForToast(R.string.ofweektext42);
		assertTrue(editor.isFinishing());
		Platform.ShareParams sp = ShareSDK.getPlatform(SinaWeibo.NAME).getLastShare();
		// The shared text is the editor text, then the page URL, then ofweektext41. The image is
		// the article picture.
		assertEquals(shared + PAGE + "1001" + ctx().getString(R.string.ofweektext41), sp.getText());
		assertEquals(PIC, sp.getImageUrl());
	}

	@Test
	public void sinaCutsTextOver136Characters() {
		ShareInfo info = new ShareInfo();
		info.setSubTitle("t");
		info.setUrl(PAGE + "2001");
		SinaActivityT editor = start(SinaActivityT.class, new Intent(ctx(), SinaActivityT.class).putExtra("shareInfo", info));
		// 137 characters is over the limit, so the send keeps the first 135, appends "...", then
		// the URL.
		String longText = "长".repeat(137);
		EditText text = editor.findViewById(R.id.editText);
		shadowOf(editor).setCurrentFocus(text);
		text.setText(longText);
		click(editor, R.id.linearLayout);
		// The editor finishes after sharing, so that is the condition to wait for.
		waitFor(editor::isFinishing);
		assertEquals(longText.substring(0, 135) + "..." + PAGE + "2001" + ctx().getString(R.string.ofweektext41),
				ShareSDK.getPlatform(SinaWeibo.NAME).getLastShare().getText());
	}

	@Test
	public void qqAndQZoneShareTheArticleFromTheInfoQuery() {
		DetailedWebViewActivity a = detail("2001");
		click(a, R.id.clicklayoutwo);
		// Both buttons share straight away. Each platform gets the title, summary, page link and
		// picture from the info query for 2001.
		click(a, R.id.qqlayout);
		click(a, R.id.konglayout);
		for (String name : new String[] {QQ.NAME, QZone.NAME}) {
			Platform.ShareParams sp = ShareSDK.getPlatform(name).getLastShare();
			assertEquals("动力电池龙头获新一轮融资", sp.getTitle());
			assertEquals("围绕动力电池，多家企业在本周公布了新的研发与量产计划。", sp.getText());
			assertEquals(PAGE + "2001", sp.getTitleUrl());
			assertEquals(PIC, sp.getImageUrl());
		}
	}

	@Test
	public void offlineShowsRetryWhichLoadsOnceNetworkIsBack() {
		setOnline(false);
		DetailedWebViewActivity a = start(DetailedWebViewActivity.class,
				new Intent(ctx(), DetailedWebViewActivity.class).putExtra("id", "1001"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay2).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lay1).getVisibility());
		assertEquals(ctx().getString(R.string.nowi), ShadowToast.getTextOfLatestToast());
		WebView web = a.findViewById(R.id.webView1);
		// A null last URL shows that no page load happened while offline.
		assertNull(shadowOf(web).getLastLoadedUrl());

		click(a, R.id.botton); // still offline: stays on the retry layout
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay2).getVisibility());

		setOnline(true);
		// Back online, the retry loads the page with its query string and the info query runs
		// again, hence the wait for the count.
		click(a, R.id.botton);
		assertEquals(View.VISIBLE, a.findViewById(R.id.lay1).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.lay2).getVisibility());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(PAGE + "1001&"));
		waitFor(() -> "2".equals(count(a)));
	}
}
