/*
 * Checks the splash screen. It sends a start log, and three seconds of main-looper time later it
 * opens the guide on a first run. Once isFirstIn is stored it opens the main tabs instead,
 * finishing itself either way. Left with back before then, it opens nothing.
 */
package com.mobile.ofweek.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.mobile.ofweek.news.activity.MainTabActivity;
import com.mobile.ofweek.news.activity.NewbieActivity;
import com.mobile.ofweek.news.activity.StartActivity;

public class StartActivityTest extends AppTestBase {

	@Test
	public void splashSendsStartLogAndOpensGuideThenMainTabs() {
		StartActivity splash = start(StartActivity.class, null);
		waitFor(() -> server.logs().size() == 1);
		assertEquals("1", server.logs().get(0).get("logType"));
		// Runs the main-looper tasks scheduled within the next three seconds, which include the
		// splash's delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = nextStarted(splash);
		assertEquals(NewbieActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		NewbieActivity guide = start(NewbieActivity.class, next);
		guide.findViewById(R.id.start_btn).performClick();
		assertEquals(MainTabActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

		// A second launch goes straight to the main tabs, and first_pref is expected to hold
		// isFirstIn.
		StartActivity again = start(StartActivity.class, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainTabActivity.class.getName(), nextStarted(again).getComponent().getClassName());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).contains("isFirstIn"));
	}

	@Test
	public void splashLeftWithBackOpensNothing() {
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		splash.get().onBackPressed();
		assertTrue(splash.get().isFinishing());
		// The splash is destroyed before its three seconds pass, so its delayed start must not
		// fire.
		splash.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(nextStarted(splash.get()));
	}
}
