package com.raltafen.mitrachannel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=StartApp [-Dnews=file.json]`.
 * Starts the stub web server, launches the manifest's launcher activity and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start(System.getProperty("news", StubServer.SAMPLE));
		// A device has an ANDROID_ID; Robolectric's host has none until one is set.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.raltafen.mitrachannel");
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("== " + splash.getClass().getSimpleName() + " shows: " + texts(splash.getWindow().getDecorView()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		AllNewsActivity list = Robolectric.buildActivity(AllNewsActivity.class, next).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.list_view);
		for (long end = System.currentTimeMillis() + 20000; lv.getAdapter() == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + list.getClass().getSimpleName() + " shows " + (lv.getCount() - lv.getFooterViewsCount()) + " news:");
		for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++)
			System.out.println("   " + texts(lv.getAdapter().getView(i, null, lv)));
		System.out.println("   [Load More] " + (lv.getAdapter().getView(lv.getCount() - 1, null, lv).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
	}

	static String texts(View v) {
		if (v instanceof TextView)
			return ((TextView) v).getText().length() > 0 && v.getVisibility() == View.VISIBLE ? "[" + ((TextView) v).getText() + "] " : "";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}
}
