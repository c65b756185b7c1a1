/*
 * Tests the comment screens against NewsServer. seed() posts comments over the same proxy route
 * the app uses. Each test then logs in, opens the menu in MainTabActivity and starts the target
 * activity with the intent the menu click recorded. Rows are counted in the adapter wrapped inside
 * HeaderViewListAdapter, so the header and footer never count, while row views come from the outer
 * adapter with a +1 offset. The tests cover pages of 20, the footer removed after a short page,
 * offline toasts, the empty state and toggling praise.
 */
package com.mobile.ofweek.news;

import static com.mobile.ofweek.news.LoginActivityTest.logIn;
import static com.mobile.ofweek.news.LoginActivityTest.str;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.mobile.ofweek.news.activity.CommentsActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.LoginHasActivity;
import com.mobile.ofweek.news.activity.MainTabActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;

/** My comments (CommentsActivity) and a user's comments (LoginHasActivity). */
public class CommentsActivityTest extends AppTestBase {
	/**
	 * These are the userId values the seed posts; LIHUA only ever replies.
	 */
	private static final String ME = "me@example.com", LIHUA = "lihua@example.com";

	/** Posts a form to the stand-in server through the proxy, as the app's requests go. */
	static String post(String path, String... kv) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < kv.length; i += 2) {
				// Joins the pairs as key=value with &, URL-encoding the values only; keys are
				// written as given.
				body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			}
			// The host is only a name here: the proxy properties set in AppTestBase carry the
			// request to the local server.
			HttpURLConnection c = (HttpURLConnection) new URL("http://www.news.example" + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** 25 comments by ME on news 1001 (ids 4..28), and LIHUA's reply to the first. */
	private static void seed() {
		for (int i = 1; i <= 25; i++) {
			post("/MobileCommentPing.do", "detailId", "1001", "userId", ME, "content", "第" + i + "条", "parentId", "");
		}
		// parentId "4" ties this reply to the first of the 25 posts above.
		post("/MobileCommentPing.do", "detailId", "1001", "userId", LIHUA, "content", "同意", "parentId", "4");
	}

	private static ListView list(Activity a) {
		return a.findViewById(R.id.listView1);
	}

	private static int rows(Activity a) {
		return ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
	}

	/** The row view at a data position (the list has one header row). */
	private static View row(Activity a, int position) {
		// The +1 skips the list's single header row.
		return list(a).getAdapter().getView(position + 1, null, list(a));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Clicks the load-more footer; false when no footer is attached. */
	private static boolean loadMore(Activity a) {
		ListView list = list(a);
		if (list.getFooterViewsCount() == 0) {
			return false;
		}
		// The footer is the last adapter position, after the header and data rows, so building its
		// view and clicking it runs the footer's click listener.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		return true;
	}

	private static MainTabActivity menu() {
		MainTabActivity tabs = start(MainTabActivity.class, null);
		tabs.findViewById(R.id.rlayout3).performClick();
		return tabs;
	}

	@Test
	public void myCommentsShowRepliesThenMyOwnTwentyAPage() {
		seed();
		logIn(ME);
		MainTabActivity tabs = menu();
		tabs.findViewById(R.id.pinglun).performClick();
		CommentsActivity comments = start(CommentsActivity.class, nextStarted(tabs));
		// One row: LIHUA's reply is the only reply to ME's comments, while ME's own 25 comments
		// sit on the second tab.
		waitFor(() -> rows(comments) == 1); // first tab: replies to my comments
		assertEquals(LIHUA, text(row(comments, 0), R.id.textView12));
		assertEquals("同意", text(row(comments, 0), R.id.textView15));

		comments.findViewById(R.id.top2).performClick(); // second tab: what I wrote
		// The first page holds the 20 newest, with the 25th post first. The second page adds the
		// remaining 5, so the 1st post lands at position 24.
		waitFor(() -> rows(comments) == 20);
		assertEquals("第25条", text(row(comments, 0), R.id.textView15));
		assertEquals(true, loadMore(comments));
		waitFor(() -> rows(comments) == 25);
		assertEquals("第1条", text(row(comments, 24), R.id.textView15));
		// The 5-row page was shorter than 20, so the footer is gone. bottonlayout stays hidden
		// because rows exist.
		assertEquals(false, loadMore(comments)); // the short page removed the footer
		assertEquals(View.GONE, comments.findViewById(R.id.bottonlayout).getVisibility());
	}

	@Test
	public void offlineShowsNoNetworkAndTheListRecoversOnline() {
		seed();
		logIn(ME);
		MainTabActivity tabs = menu();
		tabs.findViewById(R.id.pinglun).performClick();
		setOnline(false);
		CommentsActivity comments = start(CommentsActivity.class, nextStarted(tabs));
		// The offline toast is already shown right after setup, and the list is empty without any
		// wait.
		assertEquals(str(R.string.nowi), ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(comments));
		setOnline(true);
		comments.findViewById(R.id.top2).performClick();
		waitFor(() -> rows(comments) == 20);
		setOnline(false);
		ShadowToast.reset();
		// While offline, the click still finds the footer but only shows the toast. The later
		// online click loading the rest shows that the offline attempt left load-more usable.
		assertEquals(true, loadMore(comments));
		assertEquals(str(R.string.nowi), ShadowToast.getTextOfLatestToast());
		setOnline(true);
		assertEquals(true, loadMore(comments));
		waitFor(() -> rows(comments) == 25);
	}

	@Test
	public void aCommentsUserOpensTheirCommentsWhichPraiseOnce() {
		seed();
		logIn(ME);
		MainTabActivity tabs = menu();
		tabs.findViewById(R.id.pinglun).performClick();
		CommentsActivity comments = start(CommentsActivity.class, nextStarted(tabs));
		waitFor(() -> rows(comments) == 1);
		View reply = row(comments, 0);
		reply.findViewById(R.id.textView16).performClick();
		// The link click starts two activities. nextStarted returns DetailedWebViewActivity first
		// and TemporaryActivity on the next call.
		Intent detail = nextStarted(comments); // the latest first, over the placeholder
		assertEquals(DetailedWebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("id"));
		assertEquals(TemporaryActivity.class.getName(), nextStarted(comments).getComponent().getClassName());
		reply.findViewById(R.id.textView12).performClick();
		Intent toUser = nextStarted(comments);
		assertEquals(LIHUA, toUser.getStringExtra("userId"));

		LoginHasActivity theirs = start(LoginHasActivity.class, toUser);
		assertEquals(str(R.string.ofweektext19), ((TextView) theirs.findViewById(R.id.textView4)).getText().toString());
		assertEquals(LIHUA, ((TextView) theirs.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.GONE, theirs.findViewById(R.id.setting).getVisibility());
		waitFor(() -> rows(theirs) == 3); // the reply and two seed comments
		assertEquals("同意", text(row(theirs, 0), R.id.textView15));

		View first = row(theirs, 0);
		// Each wait looks for a different toast text, so the second praise on the same row must be
		// answered differently from the first, and the list keeps its 3 rows.
		first.findViewById(R.id.imageButton4).performClick();
		waitFor(() -> str(R.string.ofweektext21).equals(ShadowToast.getTextOfLatestToast()));
		first.findViewById(R.id.imageButton4).performClick();
		waitFor(() -> str(R.string.ofweektext22).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, rows(theirs));
	}

	@Test
	public void myOwnCommentsFromTheMenuAccountArePaged() {
		seed();
		logIn(ME);
		MainTabActivity tabs = menu();
		tabs.findViewById(R.id.textView1).performClick();
		LoginHasActivity own = start(LoginHasActivity.class, nextStarted(tabs));
		// Your own account gets ofweektext18 and a visible setting button. Another user's page
		// (see the test above) gets ofweektext19 with setting hidden.
		assertEquals(str(R.string.ofweektext18), ((TextView) own.findViewById(R.id.textView4)).getText().toString());
		assertEquals(ME, ((TextView) own.findViewById(R.id.textView1)).getText().toString());
		assertEquals(View.VISIBLE, own.findViewById(R.id.setting).getVisibility());
		waitFor(() -> rows(own) == 20);
		assertEquals("第25条", text(row(own, 0), R.id.textView15));
		assertEquals(true, loadMore(own));
		waitFor(() -> rows(own) == 25);
		assertEquals(false, loadMore(own));
	}

	@Test
	public void noCommentsShowTheEmptyViewAndTheToast() {
		logIn("quiet@example.com");
		MainTabActivity tabs = menu();
		tabs.findViewById(R.id.pinglun).performClick();
		CommentsActivity comments = start(CommentsActivity.class, nextStarted(tabs));
		// With no rows to count, the visible bottonlayout is the signal that the response has been
		// applied.
		waitFor(() -> comments.findViewById(R.id.bottonlayout).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(comments));

		tabs.findViewById(R.id.textView1).performClick();
		LoginHasActivity own = start(LoginHasActivity.class, nextStarted(tabs));
		// The own-comments screen reports the empty result with the ofweektext35 toast instead.
		waitFor(() -> str(R.string.ofweektext35).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows(own));
	}
}
