/*
 * Drives MainTabActivity under Robolectric by clicking the bottom tab bar and side menu. Each
 * click is checked through the next started intent, or through label colours and icon drawable
 * resources. Login state is written to shared preferences and picked up after a pause/resume
 * cycle. Push and update behaviour are checked against the requests the test server records. The
 * update tests share freshStartWithUpdate, which runs StartActivity before MainTabActivity and
 * idles the main looper three seconds so the update dialog appears.
 */
package com.mobile.ofweek.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.baidu.android.pushservice.PushManager;
import com.mobile.ofweek.news.activity.AboutUsActivity;
import com.mobile.ofweek.news.activity.CommentsActivity;
import com.mobile.ofweek.news.activity.FavoritesActivity;
import com.mobile.ofweek.news.activity.FeedBackActivity;
import com.mobile.ofweek.news.activity.LoginActivity;
import com.mobile.ofweek.news.activity.LoginHasActivity;
import com.mobile.ofweek.news.activity.MainTabActivity;
import com.mobile.ofweek.news.activity.SearchActivity;
import com.mobile.ofweek.news.activity.SettingActivity;
import com.mobile.ofweek.news.activity.StartActivity;
import com.mobile.ofweek.news.common.SharepreferenceUtils;

public class MainTabActivityTest extends AppTestBase {

	/**
	 * Runs before each test so every test starts with push stopped, and
	 * pushIsOnUntilTurnedOffInSettings sees only the enabling done by starting MainTabActivity.
	 */
	@Before
	public void pushOff() {
		PushManager.stopWork(null); // the stand-in keeps its state for the JVM
	}

	/**
	 * Clicks the view and returns the class name of the activity that click started. If nothing
	 * was started, or the intent has no component, the call chain throws NullPointerException and
	 * the test fails.
	 */
	private static String opens(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return nextStarted(from).getComponent().getClassName();
	}

	/**
	 * A tab counts as highlighted when its label uses btn_lightgreen and its icon was created from
	 * the given drawable resource; the resource id is compared, not the bitmap.
	 */
	private static void assertHighlight(MainTabActivity tab, int textId, int imageId, int drawable) {
		assertEquals(tab.getColor(R.color.btn_lightgreen), ((TextView) tab.findViewById(textId)).getCurrentTextColor());
		assertEquals(drawable, shadowOf(((ImageView) tab.findViewById(imageId)).getDrawable()).getCreatedFromResId());
	}

	/**
	 * rlayout2 selects tab index 1. rlayout3 leaves the tab alone and toggles the side menu
	 * (sousuo is shown only while it is open). The second tap gives the highlight back to the tab
	 * still current, here index 1, not to the first tab.
	 */
	@Test
	public void tabButtonsSwitchTabAndMenuButtonTogglesMenuThenRestoresHighlight() {
		MainTabActivity tab = start(MainTabActivity.class, null);
		assertHighlight(tab, R.id.tv1, R.id.imageView1, R.drawable.o_news);

		tab.findViewById(R.id.rlayout2).performClick();
		assertEquals(1, tab.getTabHost().getCurrentTab());
		assertHighlight(tab, R.id.tv2, R.id.imageView2, R.drawable.o_huodongs);
		// Leaving the first tab swaps its icon to the unhighlighted o_new resource.
		assertEquals(R.drawable.o_new, shadowOf(((ImageView) tab.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

		tab.findViewById(R.id.rlayout3).performClick();
		assertTrue(tab.findViewById(R.id.sousuo).isShown());
		assertHighlight(tab, R.id.tv3, R.id.imageView3, R.drawable.o_mys);
		tab.findViewById(R.id.rlayout3).performClick();
		assertFalse(tab.findViewById(R.id.sousuo).isShown());
		assertEquals(1, tab.getTabHost().getCurrentTab());
		assertHighlight(tab, R.id.tv2, R.id.imageView2, R.drawable.o_huodongs);

		tab.findViewById(R.id.rlayout1).performClick();
		assertEquals(0, tab.getTabHost().getCurrentTab());
		assertHighlight(tab, R.id.tv1, R.id.imageView1, R.drawable.o_news);
	}

	/**
	 * With no login stored, textView1 shows ofweektext23. All four account entries (list,
	 * comments, the name text and the avatar) lead to LoginActivity instead of their own screens.
	 */
	@Test
	public void sideMenuOpensScreensAndSendsAccountEntriesToLoginWhenLoggedOut() {
		MainTabActivity tab = start(MainTabActivity.class, null);
		assertEquals(tab.getString(R.string.ofweektext23), ((TextView) tab.findViewById(R.id.textView1)).getText().toString());
		assertEquals(SearchActivity.class.getName(), opens(tab, R.id.sousuo));
		assertEquals(AboutUsActivity.class.getName(), opens(tab, R.id.aboutlayout));
		assertEquals(SettingActivity.class.getName(), opens(tab, R.id.settinglayout));
		assertEquals(FeedBackActivity.class.getName(), opens(tab, R.id.yijianlayout));
		for (int id : new int[] {R.id.linearLayout1, R.id.pinglun, R.id.textView1, R.id.imageViewa1}) {
			assertEquals(LoginActivity.class.getName(), opens(tab, id));
		}
	}

	/**
	 * A controller is used so the activity can be paused and resumed: preferences written after
	 * setup are only reflected once onResume runs again. The resumed screen then shows the stored
	 * email and routes the account entries to their logged-in screens.
	 */
	@Test
	public void loggedInMenuShowsEmailAndOpensAccountScreens() {
		ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity tab = controller.get();
		SharepreferenceUtils.setParam(tab, "login", true); // as LoginActivity does, on another screen
		SharepreferenceUtils.setParam(tab, "email", "reader@example.com");
		controller.pause().resume();
		assertEquals("reader@example.com", ((TextView) tab.findViewById(R.id.textView1)).getText().toString());
		assertEquals(FavoritesActivity.class.getName(), opens(tab, R.id.linearLayout1));
		assertEquals(CommentsActivity.class.getName(), opens(tab, R.id.pinglun));
		assertEquals(LoginHasActivity.class.getName(), opens(tab, R.id.imageViewa1));
	}

	/**
	 * Starting MainTabActivity enables push, stores give=true and sends a log request carrying
	 * logType 3 and status 0. Tapping ImageView01 in SettingActivity turns push off, and the first
	 * tab activity then reports push disabled and give=false.
	 */
	@Test
	public void pushIsOnUntilTurnedOffInSettings() {
		MainTabActivity tab = start(MainTabActivity.class, null);
		assertTrue(PushManager.isPushEnabled(tab));
		assertTrue((Boolean) SharepreferenceUtils.getParam(tab, "give", false));
		// The log request is sent off the main thread, so the test polls until the server has
		// recorded it.
		waitFor(() -> !server.logs().isEmpty());
		assertEquals("3", server.logs().get(0).get("logType"));
		assertEquals("0", server.logs().get(0).get("status"));

		SettingActivity settings = start(SettingActivity.class, null);
		settings.findViewById(R.id.ImageView01).performClick();
		// Starting the tab activity again after settings must not turn push back on.
		start(MainTabActivity.class, null);
		assertFalse(PushManager.isPushEnabled(tab));
		assertFalse((Boolean) SharepreferenceUtils.getParam(tab, "give", true));
	}

	/**
	 * Shared by the two update tests. StartActivity must run first because it sets the loginn flag
	 * that the update check depends on. Right after start no dialog exists; it appears only after
	 * the looper is idled three seconds and the version reply arrives.
	 */
	private MainTabActivity freshStartWithUpdate() {
		// The server reports version 13, which these tests expect to trigger the update notice.
		server.setVersion("13");
		start(StartActivity.class, null); // sets "loginn"
		MainTabActivity tab = start(MainTabActivity.class, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(tab.getString(R.string.soft_update_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		return tab;
	}

	@Test
	public void newerVersionAfterFreshStartShowsUpdateDialogAndLaterClosesIt() {
		freshStartWithUpdate();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> !notice.isShowing());
		// Declining clears loginn. The default of true makes this assertion fail if the key were
		// missing rather than set to false.
		assertFalse((Boolean) SharepreferenceUtils.getParam(notice.getContext(), "loginn", true));
	}

	/**
	 * With external storage mounted, accepting replaces the notice with a soft_updating dialog.
	 * The apk is requested with platform=android, progress reaches 100, the file under download/
	 * is gone afterwards, and the dialog closes.
	 */
	@Test
	public void updateDownloadsReportsAndDeletesForeignApk() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainTabActivity tab = freshStartWithUpdate();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Identity comparison: the wait ends once any dialog other than the update notice is the
		// latest one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notice);
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tab.getString(R.string.soft_updating), shadowOf(download).getTitle().toString());
		waitFor(() -> server.apkDownloads().size() == 1);
		assertEquals("android", server.apkDownloads().get(0).get("platform"));
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/OctWisdom.apk").exists());
		waitFor(() -> !download.isShowing());
		Intent next = nextStarted(tab);
		// Either nothing was started or the started intent is not ACTION_VIEW, so no install
		// screen is opened for the deleted file.
		assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
	}

	/**
	 * A single back press only shows the ofweektext27 toast and leaves the activity running.
	 */
	@Test
	public void firstBackShowsPressAgainToast() {
		MainTabActivity tab = start(MainTabActivity.class, null);
		tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(tab.getString(R.string.ofweektext27), ShadowToast.getTextOfLatestToast());
		assertFalse(tab.isFinishing());
	}

	/**
	 * Follows the intent the about entry starts into AboutUsActivity, which shows app_name and
	 * about_version_label filled with 1.2.
	 */
	@Test
	public void aboutShowsAppNameAndVersion() {
		MainTabActivity tab = start(MainTabActivity.class, null);
		tab.findViewById(R.id.aboutlayout).performClick();
		AboutUsActivity about = start(AboutUsActivity.class, nextStarted(tab));
		assertEquals(about.getString(R.string.app_name), ((TextView) about.findViewById(R.id.about_name)).getText().toString());
		assertEquals(about.getString(R.string.about_version_label, "1.2"), ((TextView) about.findViewById(R.id.about_version)).getText().toString());
	}
}
