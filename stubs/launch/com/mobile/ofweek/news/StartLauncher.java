package com.mobile.ofweek.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.mobile.ofweek.news.activity.MainActivity;
import com.mobile.ofweek.news.activity.NewHuoDongActivity;

import standin.NewsServer;

/**
 * The start command (mvn -B test -Pstart): starts the stand-in server, points the app at it with the
 * proxy setting and runs the app under Robolectric from the manifest's launcher, as Android would.
 * Each screen reached is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {
	private int shot;

	@Test
	public void run() throws Exception {
		NewsServer server = NewsServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity screen = show(launch);
			// The splash runs its course, then the guide (first launch) opens the main tabs.
			while (true) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
				Intent next = shadowOf(screen).getNextStartedActivity();
				if (next == null) {
					View startButton = screen.findViewById(R.id.start_btn);
					if (startButton == null) {
						break;
					}
					startButton.performClick();
					next = shadowOf(screen).getNextStartedActivity();
				}
				screen = show(next);
			}
			// The tab host's contents, started as the tab host would.
			show(new Intent(screen, MainActivity.class));
			show(new Intent(screen, NewHuoDongActivity.class));
		} finally {
			server.stop();
		}
	}

	private Activity show(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		long end = System.currentTimeMillis() + 6000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File png = new File(dir, String.format("%02d-%s.png", ++shot, type.getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen " + type.getSimpleName() + " saved as " + png.getPath());
		return activity;
	}
}
