package com.raltafen.mitrachannel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app against stubs/server's sample news (ids 1 to 12), its AsyncTasks run inline. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
	Application app;

	@Before
	public void startApp() throws Exception {
		StubServer.start(StubServer.SAMPLE);
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	static AllNewsActivity startList() {
		return start(AllNewsActivity.class, null);
	}

	static ListView rows(Activity list) {
		return (ListView) list.findViewById(R.id.list_view);
	}

	/** Taps the list row of the news item and opens what the tap starts. */
	static NewsDetail openDetail(int newsId) {
		AllNewsActivity list = startList();
		ListView lv = rows(list);
		for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			if (text(row, R.id.textViewNewsid).equals("" + newsId)) {
				lv.performItemClick(row, i, i);
				Intent opened = shadowOf(list).getNextStartedActivity();
				assertNotNull(opened);
				return start(NewsDetail.class, opened);
			}
		}
		throw new AssertionError("no row for news " + newsId);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id).trim();
	}
}
