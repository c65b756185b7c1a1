/*
 * Exercises SettingActivity through its rows. These cover the push switch, the text-size dialog,
 * cache clearing, the update check against versions set on the server, and the links to login,
 * my-data and feedback. Preferences are written with SharepreferenceUtils before a screen starts,
 * then read back after clicks alongside server logs, dialogs and toasts. Push is switched off
 * before every test. settle leaves time for late replies before checks that nothing happened.
 */
package com.mobile.ofweek.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.baidu.android.pushservice.PushManager;
import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.FeedBackActivity;
import com.mobile.ofweek.news.activity.LoginActivity;
import com.mobile.ofweek.news.activity.MyDataActivity;
import com.mobile.ofweek.news.activity.SettingActivity;
import com.mobile.ofweek.news.common.SharepreferenceUtils;

public class SettingActivityTest extends AppTestBase {
	/**
	 * Preferences and the cache directory go through this context, so values set here are seen by
	 * screens started later.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void pushOff() {
		PushManager.stopWork(app); // the stand-in keeps its state for the JVM
	}

	private void login() {
		// Marks a user as logged in; the email is expected back as the userId of push logs.
		SharepreferenceUtils.setParam(app, "login", true);
		SharepreferenceUtils.setParam(app, "email", "reader@example.com");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int background(Activity a) {
		// Compares the switch by the drawable resource its background was built from, since on and
		// off differ only there.
		return shadowOf(a.findViewById(R.id.ImageView01).getBackground()).getCreatedFromResId();
	}

	/** Lets replies that may still come in arrive, for checks that nothing happened. */
	private static void settle() {
		// 800 ms of wall-clock time; the waitFor condition turns true only once it has passed.
		long end = System.currentTimeMillis() + 800;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void showsVersionTextSizePushStateAndSwitchTogglesPushWithLogs() {
		login();
		// Text size "0" should show as 小 (small). Push started before the screen opens makes the
		// switch show on.
		SharepreferenceUtils.setParam(app, "textsize", "0");
		PushManager.startWork(app, 0, "key");
		SettingActivity s = start(SettingActivity.class, null);
		assertEquals("V1.2", text(s, R.id.ImageVie33));
		assertEquals("小", text(s, R.id.textView3));
		assertEquals(R.drawable.sett_on, background(s));

		// Turning push off should change the switch drawable, the push state and the give
		// preference, and send one log.
		s.findViewById(R.id.ImageView01).performClick();
		assertEquals(R.drawable.sett_off, background(s));
		assertFalse(PushManager.isPushEnabled(s));
		// The default passed is true, so reading false proves the click wrote the preference.
		assertFalse((Boolean) SharepreferenceUtils.getParam(s, "give", true));
		waitFor(() -> server.logs().size() == 1);
		Map<String, String> off = server.logs().get(0);
		assertEquals("2", off.get("logType"));
		assertEquals("1", off.get("status"));
		assertEquals("reader@example.com", off.get("userId"));

		s.findViewById(R.id.ImageView01).performClick();
		assertEquals(R.drawable.sett_on, background(s));
		assertTrue(PushManager.isPushEnabled(s));
		// Here the default is false, so true proves the write.
		assertTrue((Boolean) SharepreferenceUtils.getParam(s, "give", false));
		waitFor(() -> server.logs().size() == 2);
		// Turning push on logs logType 3 with status 0, against 2 and 1 for off.
		assertEquals("3", server.logs().get(1).get("logType"));
		assertEquals("0", server.logs().get(1).get("status"));
	}

	@Test
	public void textSizeChoiceIsSavedShownAndUsedByDetailPage() {
		SettingActivity s = start(SettingActivity.class, null);
		// With no saved size the label shows 中 (medium).
		assertEquals("中", text(s, R.id.textView3));
		s.findViewById(R.id.layout4).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(2);
		waitFor(() -> !dialog.isShowing());
		assertEquals("大", text(s, R.id.textView3));
		// The default "1" differs from "2", so a match proves the saved value.
		assertEquals("2", SharepreferenceUtils.getParam(s, "textsize", "1"));

		DetailedWebViewActivity detail = start(DetailedWebViewActivity.class,
				new Intent(app, DetailedWebViewActivity.class).putExtra("id", "1001"));
		WebView web = (WebView) detail.findViewById(R.id.webView1);
		// The detail page opened after the choice maps the saved "2" to LARGER.
		assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
	}

	@Test
	public void clearCacheEmptiesCachesButKeepsLoginAndSettings() throws IOException {
		login();
		SharepreferenceUtils.setParam(app, "textsize", "2");
		// One empty file sits in a subdirectory and one at the top of the cache, so clearing has
		// to handle directories.
		File dir = new File(app.getCacheDir(), "img");
		dir.mkdirs();
		new FileOutputStream(new File(dir, "a.jpg")).close();
		new FileOutputStream(new File(app.getCacheDir(), "b.tmp")).close();
		SettingActivity s = start(SettingActivity.class, null);
		s.findViewById(R.id.layout5).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !dialog.isShowing());
		// No entries are left at all, so the img directory itself must go too.
		assertEquals(0, app.getCacheDir().list().length);
		// Login, email and text size are kept in preferences and must survive the clearing.
		assertTrue((Boolean) SharepreferenceUtils.getParam(app, "login", false));
		assertEquals("reader@example.com", SharepreferenceUtils.getParam(app, "email", ""));
		assertEquals("2", SharepreferenceUtils.getParam(app, "textsize", "1"));
	}

	@Test
	public void checkUpdateIgnoresSameVersionToastsRefusalAndDownloadsNewer() {
		// External storage is marked mounted for the download step below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity s = start(SettingActivity.class, null);
		// Per the test's name, version 12 counts as the same version: no dialog and no toast
		// should appear after settling.
		server.setVersion("12");
		s.findViewById(R.id.layout7).performClick();
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());

		// No version from the server gives the ofweektext34 toast.
		server.setVersion(null);
		s.findViewById(R.id.layout7).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(s.getString(R.string.ofweektext34), ShadowToast.getTextOfLatestToast());

		// Version 13 brings the update dialog, and its positive button starts the download.
		server.setVersion("13");
		s.findViewById(R.id.layout7).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s.getString(R.string.soft_update_title), shadowOf(notice).getTitle().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download dialog replaces the notice, so the test waits for a different latest
		// dialog.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != notice);
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> server.apkDownloads().size() == 1);
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "download/OctWisdom.apk").exists());
	}

	@Test
	public void myDataAndFeedbackEntriesOpenTheirScreens() {
		SettingActivity s = start(SettingActivity.class, null);
		s.findViewById(R.id.layout2).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(s).getComponent().getClassName());
		s.findViewById(R.id.layout8).performClick();
		assertEquals(FeedBackActivity.class.getName(), nextStarted(s).getComponent().getClassName());
		// Logging in after the screen started still changes the next click, so the login state is
		// read when the row is clicked.
		login();
		s.findViewById(R.id.layout2).performClick();
		assertEquals(MyDataActivity.class.getName(), nextStarted(s).getComponent().getClassName());
	}
}
