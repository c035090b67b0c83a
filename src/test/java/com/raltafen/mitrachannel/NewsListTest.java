/*
 * Checks the splash hand-off and the news list screen. The list shows and stores the first page of
 * ten items, newest first. A load-more footer row appends the rest and then hides. The search box
 * filters the rows, and tapping a row opens its detail. headlines collects the headline of each
 * data row, skipping footer rows, and loadMore builds the footer view at the adapter's last
 * position.
 */
package com.raltafen.mitrachannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsListTest extends RunningApp {

	static List<String> headlines(ListView lv) {
		List<String> list = new ArrayList<String>();
		// The footer count is subtracted so that the load-more row is never read as a news map.
		for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++)
			list.add(((HashMap<?, ?>) lv.getItemAtPosition(i)).get("headline").toString());
		return list;
	}

	static View loadMore(ListView lv) {
		return lv.getAdapter().getView(lv.getCount() - 1, null, lv);
	}

	@Test
	public void splashOpensTheNewsList() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the main looper by exactly SPLASH_TIME runs the delayed runnable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_TIME));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AllNewsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void listShowsAndStoresPageOneNewestFirst() {
		ListView lv = rows(startList());
		assertEquals(10, lv.getCount() - lv.getFooterViewsCount());
		View screen = lv.getRootView();
		// Measuring and laying out at a phone size of 360 by 640 makes the list create its child
		// rows, which shows the rows render and not only that the adapter has them.
		screen.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 360, 640);
		assertTrue("the rows are on screen", lv.getHeight() > 0 && lv.getChildCount() > 0);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("12", text(row, R.id.textViewNewsid));
		assertEquals("Festival lights switched on downtown", text(row, R.id.headline));
		assertEquals("2026-12-12 09:48:00", text(row, R.id.datetime));
		// The row map holds a full picture URL, while the database keeps the path as delivered, as
		// item 11's relative path shows.
		assertEquals("http://localhost/images/news1.png", ((HashMap<?, ?>) lv.getItemAtPosition(0)).get("images"));

		ArrayList<HashMap<String, String>> stored = new NewsDatabaseHandler(app).AllNews();
		assertEquals(10, stored.size());
		assertEquals(12, new NewsDatabaseHandler(app).getmaxnews_id());
		assertEquals(3, new NewsDatabaseHandler(app).getminnews_id());
		assertEquals("../images/news2.png", new NewsDatabaseHandler(app).getnewsBynewsid(11).getImages());
		// AllNews keys: column 9 is device_id (the list stores " "), column 10 is type.
		assertEquals(" ", stored.get(0).get("device_id"));
		assertEquals("news", stored.get(0).get("type"));
	}

	@Test
	public void loadMoreAppendsTheNextPageAndHidesAtTheEnd() {
		ListView lv = rows(startList());
		// On the first page the footer is visible because more items remain.
		assertEquals(View.VISIBLE, loadMore(lv).getVisibility());
		loadMore(lv).performClick();
		// Idling lets the next page's result reach the list before the list is read.
		idle();
		List<String> all = headlines(lv);
		// Page two adds the two oldest items: position 9 is id 3, the last of page one, and
		// position 11 is the oldest item. After that the footer hides because no page follows.
		assertEquals(12, all.size());
		assertEquals("Local school wins state science fair", all.get(9));
		assertEquals("City council opens new river bridge", all.get(11));
		assertEquals(View.GONE, loadMore(lv).getVisibility());
		assertEquals(12, new NewsDatabaseHandler(app).AllNews().size());
	}

	@Test
	public void searchFiltersByHeadlineOrDateIgnoringCase() {
		AllNewsActivity list = startList();
		ListView lv = rows(list);
		View box = list.findViewById(R.id.linearLayoutSearch);
		assertEquals(View.GONE, box.getVisibility());
		list.findViewById(R.id.searchimgbutton).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());

		android.widget.EditText search = (android.widget.EditText) list.findViewById(R.id.searchedit);
		search.setText("LIBRARY");
		// Matching ignores case, so "LIBRARY" finds the one headline containing "Library", and the
		// footer stays hidden while the list is filtered.
		assertEquals(List.of("Library extends weekend hours"), headlines(lv));
		assertEquals(View.GONE, loadMore(lv).getVisibility());
		// The date text is matched too, so one date fragment selects three rows.
		search.setText("2026-12-1");
		assertEquals(3, headlines(lv).size());
		// Clearing the search brings back the ten unfiltered rows and the footer.
		search.setText("");
		assertEquals(10, headlines(lv).size());
		assertEquals(View.VISIBLE, loadMore(lv).getVisibility());

		list.findViewById(R.id.searchimgbutton).performClick();
		assertEquals(View.GONE, box.getVisibility());
	}

	@Test
	public void tapOpensNewsDetailWithTheRowsId() {
		AllNewsActivity list = startList();
		ListView lv = rows(list);
		// Page one runs down from 12 by one id per row, so position 4 holds news id 12 − 4 = 8.
		lv.performItemClick(lv.getAdapter().getView(4, null, lv), 4, 4);
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(NewsDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals(8, opened.getIntExtra("news_id", 0));
	}
}
