/*
 * Drives the two search screens in Robolectric. The hot-word grid on SearchActivity passes the
 * chosen word in the "message" extra to NewsSearchActivity. That screen's SpinnerCustom list shows
 * results in pages of 20, between a header row and a load-more footer. The helpers unwrap the
 * list's HeaderViewListAdapter, so counts and items cover results only. typeAndSearch fills the
 * box and taps the search icon on either screen.
 */
package com.mobile.ofweek.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.mobile.ofweek.news.activity.DetailedWebViewActivity;
import com.mobile.ofweek.news.activity.NewsSearchActivity;
import com.mobile.ofweek.news.activity.SearchActivity;
import com.mobile.ofweek.news.activity.TemporaryActivity;
import com.mobile.ofweek.news.domain.NewSearchInfo;
import com.mobile.ofweek.news.view.SpinnerCustom;

/** Search: hot words, results with paging, opening a result, and the word checks on both screens. */
public class SearchActivityTest extends AppTestBase {

	/**
	 * The header and footer rows make the adapter a HeaderViewListAdapter; the wrapped adapter
	 * holds results only, so index 0 here is the first result.
	 */
	private static ListAdapter results(SpinnerCustom list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String title(SpinnerCustom list, int i) {
		return ((NewSearchInfo) results(list).getItem(i)).getTitle();
	}

	/**
	 * Uses the same "message" extra that SearchActivity puts on the intent it starts.
	 */
	private static NewsSearchActivity searchFor(String word) {
		return start(NewsSearchActivity.class, new Intent().putExtra("message", word));
	}

	/**
	 * Both screens have the sou box and the imageView5 icon. The text is set before the click so
	 * the search reads the new word.
	 */
	private static void typeAndSearch(Activity screen, String word) {
		EditText box = screen.findViewById(R.id.sou);
		box.setText(word);
		screen.findViewById(R.id.imageView5).performClick();
	}

	@Test
	public void hotWordsShowAndTappingOneSearchesIt() {
		SearchActivity search = start(SearchActivity.class, null);
		GridView grid = search.findViewById(R.id.gridView1);
		// Nine hot words are expected before any cell is read.
		waitFor(() -> grid.getAdapter().getCount() == 9);
		View cell = grid.getAdapter().getView(3, null, grid);
		assertEquals("机器人", ((TextView) cell.findViewById(R.id.name)).getText().toString());

		// Position and id are both 3, the cell checked above, so the box and the started intent
		// should carry that word.
		grid.performItemClick(cell, 3, 3);
		assertEquals("机器人", ((EditText) search.findViewById(R.id.sou)).getText().toString());
		Intent next = nextStarted(search);
		assertEquals(NewsSearchActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("机器人", next.getStringExtra("message"));

		SpinnerCustom list = start(NewsSearchActivity.class, next).findViewById(R.id.listView1);
		waitFor(() -> results(list).getCount() == 9);
		for (int i = 0; i < 9; i++) {
			assertTrue(title(list, i).contains("机器人"));
		}
		assertEquals(0, list.getFooterViewsCount()); // a short page: no load more
	}

	@Test
	public void typedWordPagesTwentyAtATimeAndOpensAResult() {
		SearchActivity search = start(SearchActivity.class, null);
		typeAndSearch(search, "业");
		// Only create() runs here, so the header can be read before start and resume and before
		// any results arrive.
		ActivityController<NewsSearchActivity> screen = Robolectric.buildActivity(NewsSearchActivity.class, nextStarted(search)).create();
		SpinnerCustom list = screen.get().findViewById(R.id.listView1);
		ViewGroup header = (ViewGroup) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
		String refreshed = ((TextView) header.getChildAt(1)).getText().toString(); // before the first reply
		// The header's second child is the last-update label: two-digit month, day, hour and
		// minute.
		assertTrue(refreshed, refreshed.matches("最后更新: \\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
		NewsSearchActivity found = screen.start().resume().visible().get();
		waitFor(() -> results(list).getCount() == 20);
		assertEquals(1, list.getFooterViewsCount());

		// Position 21 is the footer, since 0 is the header and 1 to 20 are the first page.
		list.getAdapter().getView(21, null, list).performClick(); // the load-more footer
		// 32 is 20 plus a second page of 12; a page shorter than 20 removes the footer.
		waitFor(() -> results(list).getCount() == 32);
		assertEquals(0, list.getFooterViewsCount()); // the last page was short
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < 32; i++) {
			assertTrue(title(list, i).contains("业"));
			ids.add(((NewSearchInfo) results(list).getItem(i)).getDetailid());
		}
		// 32 distinct detail ids show that the second page did not repeat the first.
		assertEquals(32, ids.size());

		// list positions count the header row
		NewSearchInfo picked = (NewSearchInfo) results(list).getItem(20);
		// Result index 20 sits at list position 21.
		list.performItemClick(null, 21, 21);
		Intent detail = nextStarted(found);
		assertEquals(DetailedWebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(picked.getDetailid(), detail.getStringExtra("id"));
		// Opening a result is expected to start two screens: the detail page, then
		// TemporaryActivity.
		assertEquals(TemporaryActivity.class.getName(), nextStarted(found).getComponent().getClassName());
	}

	@Test
	public void emptyBlankAndUnmatchedWordsOnBothScreens() {
		SearchActivity search = start(SearchActivity.class, null);
		// Empty and whitespace-only words get the please-enter-a-keyword toast. Resetting first
		// means the toast read is the one from this word.
		for (String word : new String[] {"", "   "}) {
			ShadowToast.reset();
			typeAndSearch(search, word);
			assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
			assertNull(nextStarted(search));
		}

		// a rejected word leaves the shown search and its paging alone
		NewsSearchActivity found = searchFor("业");
		SpinnerCustom list = found.findViewById(R.id.listView1);
		waitFor(() -> results(list).getCount() == 20);
		for (String word : new String[] {"", "  "}) {
			ShadowToast.reset();
			typeAndSearch(found, word);
			assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
		}
		// The list still pages from 20 to 32, as if no rejected word had been typed.
		list.getAdapter().getView(21, null, list).performClick();
		waitFor(() -> results(list).getCount() == 32);

		// A word with no results gives the no-related-news toast and empties the list instead of
		// keeping the old 32.
		typeAndSearch(found, "量子纠缠咖啡机");
		waitFor(() -> "没有找到相关新闻".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, results(list).getCount());
	}
}
