/*
 * Tests the comment screen RestoreActivity as opened from news detail and from the all-comments
 * page, reusing helpers from DetailedWebViewActivityTest. Each caller's intent is taken with
 * nextStarted and started directly, which checks that the id and pid extras it sets are enough.
 * send types the text and taps the button, and each post is read back from the server's record.
 * Where a caller must refresh after a comment, its controller is paused before sending and resumed
 * after, which triggers the reload.
 */
package com.mobile.ofweek.news;

import static com.mobile.ofweek.news.DetailedWebViewActivityTest.USER;
import static com.mobile.ofweek.news.DetailedWebViewActivityTest.click;
import static com.mobile.ofweek.news.DetailedWebViewActivityTest.count;
import static com.mobile.ofweek.news.DetailedWebViewActivityTest.ctx;
import static com.mobile.ofweek.news.DetailedWebViewActivityTest.login;
import static com.mobile.ofweek.news.DetailedWebViewActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.mobile.ofweek.news.activity.AllCommentWebViewActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.LoginActivity;
import com.mobile.ofweek.news.activity.RestoreActivity;
import com.mobile.ofweek.news.activity.TmporaryActivity;
import com.mobile.ofweek.news.common.JavascriptListener;

/** Comments and replies written on RestoreActivity, from the news detail and from all comments. */
public class RestoreActivityTest extends AppTestBase {

	/**
	 * Reuses DetailedWebViewActivityTest's reset so static state left by earlier tests does not
	 * carry into these.
	 */
	@Before
	public void resetStatics() {
		new DetailedWebViewActivityTest().resetStatics();
	}

	/**
	 * pid is empty for a new comment and holds the replied comment's id for a reply.
	 */
	private static void assertOpensRestore(Intent i, String id, String pid) {
		assertEquals(RestoreActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(id, i.getStringExtra("id"));
		assertEquals(pid, i.getStringExtra("pid"));
	}

	/** Starts the comment screen as the caller asked, types the text and taps send. */
	private static RestoreActivity send(Intent i, String text) {
		RestoreActivity r = start(RestoreActivity.class, i);
		EditText ed = r.findViewById(R.id.ed);
		shadowOf(r).setCurrentFocus(ed); // the user types into the field
		ed.setText(text);
		click(r, R.id.button);
		return r;
	}

	/**
	 * Fetches the object registered on webView1 under the name jscontrol, so tests can call what
	 * the page's script would call. The cast fails if another type was registered.
	 */
	private static JavascriptListener jscontrol(Activity a) {
		return (JavascriptListener) shadowOf((WebView) a.findViewById(R.id.webView1)).getJavascriptInterface("jscontrol");
	}

	/**
	 * The newest comment is the last one the server recorded.
	 */
	private Map<String, String> lastComment() {
		return server.comments().get(server.comments().size() - 1);
	}

	/**
	 * Article 2001's detail first shows count 1. After a comment is posted and the screen resumes,
	 * it reloads its WebView once and shows 2.
	 */
	@Test
	public void commentFromDetailIsPostedAndDetailReloadsWithGrownCount() {
		login(USER);
		ActivityController<DetailedWebViewActivity> c = Robolectric.buildActivity(DetailedWebViewActivity.class,
				new Intent(ctx(), DetailedWebViewActivity.class).putExtra("id", "2001")).setup();
		DetailedWebViewActivity detail = c.get();
		waitFor(() -> "1".equals(count(detail)));
		click(detail, R.id.textView);
		Intent write = nextStarted(detail);
		assertOpensRestore(write, "2001", "");
		// The detail screen goes to the background here, so the later resume is what triggers its
		// reload.
		c.pause();

		RestoreActivity r = send(write, "估值确实偏高。");
		waitForToast(R.string.commentsuccess);
		// A successful post clears the input field.
		assertEquals("", ((EditText) r.findViewById(R.id.ed)).getText().toString());
		Map<String, String> posted = lastComment();
		assertEquals("2001", posted.get("detailId"));
		assertEquals(USER, posted.get("userId"));
		assertEquals("估值确实偏高。", posted.get("content"));
		assertEquals("", posted.get("parentId"));

		c.resume();
		waitFor(() -> "2".equals(count(detail)));
		assertEquals(1, shadowOf((WebView) detail.findViewById(R.id.webView1)).getReloadInvocations());
	}

	/**
	 * Logged out, sending shows ofweektext20 and starts LoginActivity. Logged in, empty and
	 * whitespace-only text give ofweektext3 and 501 characters give ofweektext4. Exactly 500
	 * characters is posted.
	 */
	@Test
	public void commentRulesLoginThenEmptyBlankAndLengthLimit() {
		Intent write = new Intent(ctx(), RestoreActivity.class).putExtra("id", "1001").putExtra("pid", "");
		RestoreActivity out = send(write, "好文");
		assertEquals(ctx().getString(R.string.ofweektext20), ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), nextStarted(out).getComponent().getClassName());

		login(USER);
		RestoreActivity r = send(write, "");
		assertEquals(ctx().getString(R.string.ofweektext3), ShadowToast.getTextOfLatestToast());
		EditText ed = r.findViewById(R.id.ed);
		for (String bad : new String[] {" \n ", "字".repeat(501)}) {
			ShadowToast.reset();
			ed.setText(bad);
			click(r, R.id.button);
			// isBlank picks the expected message: the whitespace text expects ofweektext3, the
			// 501-character text ofweektext4.
			assertEquals(ctx().getString(bad.isBlank() ? R.string.ofweektext3 : R.string.ofweektext4),
					ShadowToast.getTextOfLatestToast());
		}
		// The count is still 3, so none of the rejected sends was recorded.
		assertEquals(3, server.comments().size());

		ed.setText("字".repeat(500)); // the limit itself is allowed
		click(r, R.id.button);
		waitForToast(R.string.commentsuccess);
		assertEquals(500, lastComment().get("content").length());
	}

	/**
	 * replyhuifu opens RestoreActivity with the comment id as pid, and the reply is stored with
	 * that parentId. Replying to comment 3 gives commentfail and leaves four comments.
	 */
	@Test
	public void replyFromDetailPageIsStoredUnderThatComment() {
		login(USER);
		DetailedWebViewActivity detail = DetailedWebViewActivityTest.detail("1001");
		jscontrol(detail).replyhuifu("1");
		Intent reply = nextStarted(detail);
		assertOpensRestore(reply, "1001", "1");
		send(reply, "同意，国产化是关键。");
		waitForToast(R.string.commentsuccess);
		assertEquals("1", lastComment().get("parentId"));
		assertEquals("1001", lastComment().get("detailId"));

		jscontrol(detail).replyhuifu("3"); // a comment of another article: the server refuses
		send(nextStarted(detail), "串台了");
		waitForToast(R.string.commentfail);
		assertEquals(4, server.comments().size());
	}

	/**
	 * The bottonrigth button opens AllCommentWebViewActivity for the current article, and
	 * entireAll opens it for the id passed in. That page loads the comment detail for its id. Its
	 * comment button and replyhuifu both open RestoreActivity, and after a reply is posted it
	 * reloads its WebView once on resume.
	 */
	@Test
	public void allCommentsOpenFromControlAndPageAndTakeCommentsAndReplies() {
		login(USER);
		DetailedWebViewActivity detail = DetailedWebViewActivityTest.detail("1001");
		click(detail, R.id.bottonrigth);
		Intent all = nextStarted(detail); // the last started comes first, then the placeholder under it
		assertEquals(AllCommentWebViewActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("1001", all.getStringExtra("id"));
		assertEquals(TmporaryActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		jscontrol(detail).entireAll("2001");
		all = nextStarted(detail);
		assertEquals("2001", all.getStringExtra("id"));
		ActivityController<AllCommentWebViewActivity> c = Robolectric.buildActivity(AllCommentWebViewActivity.class, all).setup();
		AllCommentWebViewActivity comments = c.get();
		WebView web = comments.findViewById(R.id.webView1);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/MobileNewsCommentDetail.do?DetailID=2001"));

		click(comments, R.id.textView);
		assertOpensRestore(nextStarted(comments), "2001", "");
		jscontrol(comments).replyhuifu("3");
		Intent reply = nextStarted(comments);
		assertOpensRestore(reply, "2001", "3");
		c.pause();
		send(reply, "估值看后续订单。");
		waitForToast(R.string.commentsuccess);
		assertEquals("3", lastComment().get("parentId"));
		assertEquals("2001", lastComment().get("detailId"));
		c.resume();
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}
}
