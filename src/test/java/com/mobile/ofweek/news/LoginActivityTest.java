/*
 * Covers the account screens: logging in, registering, viewing and leaving the account, and the
 * favourites list. They share state through SharepreferenceUtils keys such as login, email, userid
 * and password, which the helpers read or write directly. The side menu label of MainTabActivity
 * shows the stored email when logged in and a default string otherwise, and it changes only after
 * the tab screen is paused and resumed. Server-side results are checked through the fake server's
 * user list.
 */
package com.mobile.ofweek.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.mobile.ofweek.news.activity.ActivityDetailedActivity;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.FavoritesActivity;
import com.mobile.ofweek.news.activity.LoginActivity;
import com.mobile.ofweek.news.activity.LoginHasActivity;
import com.mobile.ofweek.news.activity.MainTabActivity;
import com.mobile.ofweek.news.activity.MyDataActivity;
import com.mobile.ofweek.news.activity.RegisterActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.common.SharepreferenceUtils;

/** Login, register, my data and favourites, reached from the side menu of MainTabActivity. */
public class LoginActivityTest extends AppTestBase {

	/**
	 * Resolves strings through the application, so assertions need no running activity.
	 */
	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * Reads a stored preference with an empty-string default, so a key never written compares
	 * equal to "".
	 */
	static Object pref(String key) {
		return SharepreferenceUtils.getParam(RuntimeEnvironment.getApplication(), key, "");
	}

	/**
	 * Marks the app as logged in by writing the two preferences only; no server user and no userid
	 * are created.
	 */
	static void logIn(String email) {
		SharepreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "login", true);
		SharepreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "email", email);
	}

	static String label(Activity mainTab) {
		return ((TextView) mainTab.findViewById(R.id.textView1)).getText().toString();
	}


	/** Types the account and password and clicks the login control. */
	private static void submit(LoginActivity login, String user, String password) {
		((EditText) login.findViewById(R.id.textView2)).setText(user);
		((EditText) login.findViewById(R.id.textView4)).setText(password);
		// Validation runs on this click before any request, which is why the empty-field toasts
		// below are checked without polling.
		login.findViewById(R.id.textView6).performClick();
	}

	/**
	 * Returns the intent the click started, as recorded for the activity.
	 */
	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return nextStarted(activity);
	}

	/**
	 * The empty account is reported before the empty password. A valid login stores the login
	 * flag, the email and the server-assigned userid but no password, and finishes the screen.
	 */
	@Test
	public void loginValidatesSavesTheAccountAndTheMenuShowsTheEmail() {
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		assertEquals(str(R.string.ofweektext23), label(tabs.get()));
		tabs.get().findViewById(R.id.rlayout3).performClick();
		Intent toLogin = click(tabs.get(), R.id.textView1);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		LoginActivity login = start(LoginActivity.class, toLogin);
		submit(login, "", "secret");
		assertEquals(str(R.string.empty_mobile), ShadowToast.getTextOfLatestToast());
		submit(login, "zhang@example.com", "");
		assertEquals(str(R.string.empty_password), ShadowToast.getTextOfLatestToast());
		submit(login, "zhang@example.com", "secret");
		waitFor(login::isFinishing);
		assertEquals(str(R.string.ofweektext15), ShadowToast.getTextOfLatestToast());
		assertEquals(true, SharepreferenceUtils.getParam(login, "login", false));
		assertEquals("zhang@example.com", pref("email"));
		assertEquals(server.users().get(0).get("userid"), pref("userid"));
		assertEquals("", pref("password")); // the password is not kept on the device

		// Pausing and resuming the tab screen is what makes the menu label pick up the new email.
		tabs.pause().resume();
		assertEquals("zhang@example.com", label(tabs.get()));

		LoginActivity again = start(LoginActivity.class, null);
		submit(again, "zhang@example.com", "wrong");
		waitFor(() -> str(R.string.ofweektext16).equals(ShadowToast.getTextOfLatestToast()));
		// Reading with a default of true proves the flag was actually written as false after the
		// wrong password, not merely absent.
		assertEquals(false, SharepreferenceUtils.getParam(again, "login", true));
		assertFalse(again.isFinishing());
	}

	/**
	 * Offline, the login shows the no-network toast and sends nothing. The second attempt starts
	 * from a logged-in state and must end logged out once the request fails.
	 */
	@Test
	public void loginOfflineSendsNothingAndAFailedRequestLogsOut() {
		LoginActivity login = start(LoginActivity.class, null);
		setOnline(false);
		submit(login, "zhang@example.com", "secret");
		assertEquals(str(R.string.donotusenetwork), ShadowToast.getTextOfLatestToast());
		setOnline(true);
		logIn("zhang@example.com");
		// Later requests in this test then fail to connect, which drives the activity's failure
		// branch.
		System.setProperty("http.proxyPort", "1"); // nothing answers there
		submit(login, "zhang@example.com", "secret");
		waitFor(() -> str(R.string.ofweektext17).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(false, SharepreferenceUtils.getParam(login, "login", true));
		// No request reached the server, so no user exists there.
		assertEquals(0, server.users().size());
		assertFalse(login.isFinishing());
	}

	/**
	 * Registration logs the new user in just as login does: flag, email and userid stored,
	 * password not. A second registration with the same name fails and adds no server user.
	 */
	@Test
	public void registerFromTheLoginScreenLeavesTheNewUserLoggedIn() {
		LoginActivity login = start(LoginActivity.class, null);
		Intent toRegister = click(login, R.id.button1);
		assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

		RegisterActivity register = start(RegisterActivity.class, toRegister);
		((EditText) register.findViewById(R.id.reg_user)).setText("new@example.com");
		((EditText) register.findViewById(R.id.reg_password)).setText("pw1");
		register.findViewById(R.id.reg_submit).performClick();
		waitFor(register::isFinishing);
		assertEquals(str(R.string.register_ok), ShadowToast.getTextOfLatestToast());
		assertEquals("new@example.com", server.users().get(0).get("userName"));
		assertEquals(true, SharepreferenceUtils.getParam(register, "login", false));
		assertEquals("new@example.com", pref("email"));
		assertEquals(server.users().get(0).get("userid"), pref("userid"));
		assertEquals("", pref("password"));

		// the name is taken now: another password does not log in
		RegisterActivity taken = start(RegisterActivity.class, toRegister);
		((EditText) taken.findViewById(R.id.reg_user)).setText("new@example.com");
		((EditText) taken.findViewById(R.id.reg_password)).setText("other");
		taken.findViewById(R.id.reg_submit).performClick();
		waitFor(() -> str(R.string.register_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.users().size());
	}

	/**
	 * The account page opens my data, whose two fields show the stored userid and email. Its
	 * logout control clears the login flag, finishes the screen, and after a resume returns the
	 * menu label to its default.
	 */
	@Test
	public void myDataShowsTheAccountAndLogoutResetsTheMenuLabel() {
		logIn("li@example.com");
		SharepreferenceUtils.setParam(RuntimeEnvironment.getApplication(), "userid", "10007");
		ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
		assertEquals("li@example.com", label(tabs.get()));
		Intent toOwn = click(tabs.get(), R.id.textView1);
		assertEquals(LoginHasActivity.class.getName(), toOwn.getComponent().getClassName());

		LoginHasActivity own = start(LoginHasActivity.class, toOwn);
		Intent toData = click(own, R.id.setting);
		assertEquals(MyDataActivity.class.getName(), toData.getComponent().getClassName());
		MyDataActivity data = start(MyDataActivity.class, toData);
		assertEquals("10007", ((TextView) data.findViewById(R.id.ImageView3)).getText().toString());
		assertEquals("li@example.com", ((TextView) data.findViewById(R.id.ImageVie33)).getText().toString());

		data.findViewById(R.id.layout2).performClick();
		assertEquals(str(R.string.ofweektext28), ShadowToast.getTextOfLatestToast());
		assertTrue(data.isFinishing());
		assertEquals(false, SharepreferenceUtils.getParam(data, "login", true));
		tabs.pause().resume();
		assertEquals(str(R.string.ofweektext23), label(tabs.get()));
		// logged out, the account page no longer opens my data
		own.findViewById(R.id.setting).performClick();
		assertEquals(str(R.string.ofweektext20), ShadowToast.getTextOfLatestToast());
		assertEquals(null, nextStarted(own));
	}

	/**
	 * While logged out, both menu entries lead to the login screen. After login, two favourites
	 * posted for this user and one for another leave exactly two rows, the later-posted type 2
	 * item first.
	 */
	@Test
	public void favouritesListTheUsersItemsAndOpenTheirDetail() {
		MainTabActivity tabs = start(MainTabActivity.class, null);
		assertEquals(LoginActivity.class.getName(), click(tabs, R.id.linearLayout1).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), click(tabs, R.id.pinglun).getComponent().getClassName());

		logIn("fav@example.com");
		CommentsActivityTest.post("/MobileFavourite.do", "detailId", "1001", "userId", "fav@example.com", "type", "1");
		CommentsActivityTest.post("/MobileFavourite.do", "detailId", "601", "userId", "fav@example.com", "type", "2");
		CommentsActivityTest.post("/MobileFavourite.do", "detailId", "1002", "userId", "other@example.com", "type", "1");
		Intent toFav = click(tabs, R.id.linearLayout1);
		assertEquals(FavoritesActivity.class.getName(), toFav.getComponent().getClassName());

		FavoritesActivity fav = start(FavoritesActivity.class, toFav);
		ListView list = fav.findViewById(R.id.listView1);
		waitFor(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2);
		View seminar = list.getChildAt(0), news = list.getChildAt(1); // newest first
		assertEquals("2016光电产业年会", ((TextView) seminar.findViewById(R.id.textView1)).getText().toString());
		assertEquals("工业机器人产能扩张提速", ((TextView) news.findViewById(R.id.textView1)).getText().toString());
		assertEquals("围绕工业机器人，多家企业在本周公布了新的研发与量产计划。",
				((TextView) news.findViewById(R.id.textView3)).getText().toString());
		assertEquals("2", ((TextView) news.findViewById(R.id.textView2)).getText().toString());

		// A type 1 row opens the article viewer with its id and also starts TemporaryActivity. The
		// started intents come back latest first, so the viewer is read before the placeholder.
		list.performItemClick(news, 1, 1);
		Intent detail = nextStarted(fav); // the latest first, over the placeholder
		assertEquals(DetailedWebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("id"));
		assertEquals(TemporaryActivity.class.getName(), nextStarted(fav).getComponent().getClassName());
		// The type 2 row opens ActivityDetailedActivity instead, keyed by the same id extra.
		list.performItemClick(seminar, 0, 0);
		detail = nextStarted(fav);
		assertEquals(ActivityDetailedActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("601", detail.getStringExtra("id"));
	}
}
