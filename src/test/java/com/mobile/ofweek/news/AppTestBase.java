/*
 * Base for the Robolectric tests. Before each test it starts a NewsServer and routes HTTP through
 * it with the JVM proxy properties, and after each test it stops it. The helpers run the main
 * looper while background requests finish, switch the shadow connectivity state, build activities
 * through setup(), and take the next intent an activity started.
 */
package com.mobile.ofweek.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.NewsServer;

/** Starts the stand-in server for each test and points the app at it through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected NewsServer server;

	@Before
	public void startServer() {
		server = NewsServer.start(0);
		// With these properties set, plain HttpURLConnection requests for any host go to the local
		// server on the port it reports.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds (requests run on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// Gives up after 15 s. Each round idles the main looper so posted callbacks run, checks
		// the condition, then sleeps 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Network on (wifi connected) or off (no active network), as ToolsUtils.isNetworkAvailable reads it. */
	protected static void setOnline(boolean online) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
		// setup() takes the activity through create, start, resume and visible, so it is ready for
		// clicks as soon as it is returned.
		return controller.setup().get();
	}

	protected static Intent nextStarted(Activity activity) {
		// Each call consumes one recorded intent, so a second call returns a different, earlier
		// start.
		return shadowOf(activity).getNextStartedActivity();
	}
}
