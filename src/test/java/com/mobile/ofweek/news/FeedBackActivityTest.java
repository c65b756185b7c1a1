/*
 * Exercises FeedBackActivity by typing into its two text fields, clicking the submit control and
 * reading the latest toast, then checking what the shared fake server collected in its feedback
 * and upload lists. The picture tests open the picker, tap the album or camera button and answer
 * the started intent with receiveResult. They also plant the gallery cursor or the camera's output
 * file the activity reads. Helpers build on each other: pick uses pickerShown to assert the picker
 * opens and closes before it returns the intent the activity started.
 */
package com.mobile.ofweek.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.MatrixCursor;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.mobile.ofweek.news.activity.FeedBackActivity;

public class FeedBackActivityTest extends AppTestBase {

	/**
	 * Fills the content and email fields, clicks submit and returns the latest toast text; if the
	 * click raises no toast at once, this is whatever toast came before, so callers that expect a
	 * network reply poll with waitFor instead.
	 */
	private static String submit(FeedBackActivity fb, String text, String email) {
		((EditText) fb.findViewById(R.id.edit)).setText(text);
		((EditText) fb.findViewById(R.id.textView4)).setText(email);
		fb.findViewById(R.id.click).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	private static boolean pickerShown(Activity a) {
		// Advancing the main looper's clock by a second runs the posted animation steps, so the
		// visibility read next is the picker's end state, not a frame mid-slide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lets the slide animation end
		return a.findViewById(R.id.phototype_back).getVisibility() == View.VISIBLE;
	}

	/** Opens the picker, taps album or camera, and returns the intent the app started. */
	private static Intent pick(FeedBackActivity fb, int button) {
		// The click must show the picker before a button inside it can be tapped; the second
		// assertion proves that tapping album or camera also hides it again.
		fb.findViewById(R.id.rightlayout).performClick();
		assertTrue(pickerShown(fb));
		fb.findViewById(button).performClick();
		assertFalse(pickerShown(fb));
		return nextStarted(fb);
	}

	/**
	 * Writes a black 1600 by 1200 RGB picture in the given format into the external storage
	 * directory, where the activity will look for the picked or captured file.
	 */
	private static File image(String name, String format) throws IOException {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), format, f);
		return f;
	}

	/** The gallery's answer, read through the columns it names. */
	private static BaseCursor gallery(MatrixCursor rows) {
		// Only these four calls reach the MatrixCursor's rows; any other cursor call the activity
		// made would go to BaseCursor itself and find no data.
		return new BaseCursor() {
			@Override public boolean moveToFirst() { return rows.moveToFirst(); }
			@Override public int getColumnIndexOrThrow(String column) { return rows.getColumnIndexOrThrow(column); }
			@Override public String getString(int column) { return rows.getString(column); }
			@Override public void close() { rows.close(); }
		};
	}

	/**
	 * The server's single feedback record carries the typed content and email as form fields; the
	 * success toast is read only after the screen finishes, since the reply arrives
	 * asynchronously.
	 */
	@Test
	public void goodFeedbackIsSentAndScreenCloses() {
		FeedBackActivity fb = start(FeedBackActivity.class, null);
		submit(fb, "列表页加载太慢了", "reader@example.com");
		waitFor(() -> server.feedbacks().size() == 1);
		assertEquals("列表页加载太慢了", server.feedbacks().get(0).get("content"));
		assertEquals("reader@example.com", server.feedbacks().get(0).get("email"));
		waitFor(fb::isFinishing);
		assertEquals(fb.getString(R.string.ofweektext11), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each case shows a different toast and keeps the screen open: empty or whitespace-only
	 * content, three characters (eight pass in the test above), 501 characters, then an email with
	 * no dot after the at sign; an empty email alone is accepted elsewhere.
	 */
	@Test
	public void invalidFeedbackGetsItsToastAndStays() {
		FeedBackActivity fb = start(FeedBackActivity.class, null);
		assertEquals(fb.getString(R.string.ofweektext6), submit(fb, "", ""));
		assertEquals(fb.getString(R.string.ofweektext6), submit(fb, "      ", ""));
		assertEquals(fb.getString(R.string.ofweektext7), submit(fb, "太慢了", ""));
		assertEquals(fb.getString(R.string.ofweektext8), submit(fb, "慢".repeat(501), ""));
		assertEquals(fb.getString(R.string.ofweektext9), submit(fb, "列表页加载太慢了", "reader@example"));
		assertFalse(fb.isFinishing());
	}

	/**
	 * Storage is mounted first so the camera intent gets an output location; without it the
	 * activity takes the other branch checked in the last test.
	 */
	@Test
	public void albumAndCameraPicturesAreUploadedShownAndSentWithFeedback() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		FeedBackActivity fb = start(FeedBackActivity.class, null);

		Intent album = pick(fb, R.id.btn_album);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		File picked = image("picked.png", "png");
		Uri uri = Uri.parse("content://gallery.example/images/7");
		// a gallery whose query finds no row: nothing to upload, and the failure is told
		shadowOf(fb.getContentResolver()).setCursor(uri, gallery(new MatrixCursor(new String[] {"_id", "_data"})));
		shadowOf(fb).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
		// The cursor has columns but no row, so moveToFirst fails, nothing is uploaded and the
		// failure toast shows.
		assertEquals(fb.getString(R.string.ofweektext13), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();

		album = pick(fb, R.id.btn_album);
		// The _data column points at the PNG written above, which is what the activity reads to
		// upload and show the picture.
		MatrixCursor row = new MatrixCursor(new String[] {"_id", "_display_name", "_data"});
		row.addRow(new Object[] {7, "picked.png", picked.getPath()});
		shadowOf(fb.getContentResolver()).setCursor(uri, gallery(row));
		shadowOf(fb).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
		waitFor(() -> server.uploads().size() == 1);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(fb.getString(R.string.ofweektext12), ShadowToast.getTextOfLatestToast());
		assertNotNull(((ImageView) fb.findViewById(R.id.imageView2)).getDrawable());

		Intent camera = pick(fb, R.id.btn_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The captured picture is written under the same file name the activity put in
		// EXTRA_OUTPUT, standing where the camera would have saved it.
		image(new File(output.getPath()).getName(), "jpg");
		shadowOf(fb).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> server.uploads().size() == 2);
		for (byte[] jpeg : server.uploads().values()) {
			// Every upload starts with the JPEG start-of-image bytes FF D8, including the one
			// picked as PNG, so pictures are re-encoded before sending.
			assertTrue(jpeg.length > 0 && (jpeg[0] & 0xff) == 0xFF && (jpeg[1] & 0xff) == 0xD8); // compressed to JPEG
		}

		// Takes the key of the second entry in the uploads map's iteration, the name the server
		// gave the camera picture.
		String second = (String) server.uploads().keySet().toArray()[1];
		// The toast count restarted at the reset above, so two means the album reply and the
		// camera reply have both come back.
		waitFor(() -> ShadowToast.shownToastCount() == 2); // the second upload's reply is in
		submit(fb, "截图里的按钮点不动", "");
		waitFor(() -> server.feedbacks().size() == 1);
		Map<String, String> sent = server.feedbacks().get(0);
		// The feedback carries the server path of the most recent upload only, ending in the
		// upload folder and that name.
		assertTrue(sent.get("imgPath").endsWith("/Upload/feedback/" + second));
	}

	/**
	 * The picker hides on the back key without finishing the screen, and on its cancel button.
	 * With storage not set to mounted, the camera intent has no output extra and its result only
	 * shows a toast.
	 */
	@Test
	public void pickerClosesByCancelOrBackAndCameraNeedsStorage() {
		FeedBackActivity fb = start(FeedBackActivity.class, null);
		fb.findViewById(R.id.rightlayout).performClick();
		assertTrue(pickerShown(fb));
		fb.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(pickerShown(fb));
		assertFalse(fb.isFinishing());

		fb.findViewById(R.id.rightlayout).performClick();
		assertTrue(pickerShown(fb));
		fb.findViewById(R.id.btn_cancel).performClick();
		assertFalse(pickerShown(fb));

		Intent camera = pick(fb, R.id.btn_photo);
		assertFalse(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(fb).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(fb.getString(R.string.ofweektext10), ShadowToast.getTextOfLatestToast());

		// storage back, but the camera wrote no picture: the failure is told
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted the intent gets an output path, but no file is written there, so
		// the failure toast shows and the upload list stays empty.
		camera = pick(fb, R.id.btn_photo);
		shadowOf(fb).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(fb.getString(R.string.ofweektext13), ShadowToast.getTextOfLatestToast());
		assertTrue(server.uploads().isEmpty());
	}
}
