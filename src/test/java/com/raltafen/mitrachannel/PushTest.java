/*
 * Exercises push registration and delivery by feeding intents straight to GCMIntentService. The
 * device row in the local database is checked before and after a registration id arrives. A
 * received message either starts the push popup or posts a notification, depending on the stored
 * popup setting. Messages for another app id show nothing. The popup activity is also started
 * directly to check its two layouts and its buttons.
 */
package com.raltafen.mitrachannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.google.android.gcm.GCMRegistrar;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

public class PushTest extends RunningApp {

	/** Hands an intent to GCMIntentService the way the GCM client delivers it. */
	void deliver(Intent intent) {
		// The service is built through its lifecycle so that it has a context, and onHandleIntent
		// then runs on this thread, so its work is done when deliver returns.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
	}

	/**
	 * The extras carry the names the service reads; the popup receives the same values under its
	 * own names, such as message and news_id.
	 */
	void push(String appId, String newsId, String design) {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("msg", "Bridge opens today")
				.putExtra("title", "Breaking").putExtra("type", "news").putExtra("newsid", newsId)
				.putExtra("design", design).putExtra("app_id", appId).putExtra("img_url", "http://localhost/images/news2.png"));
	}

	@Test
	public void registrationStoresTheTokenAndSendsItOnce() {
		startList();
		// Starting the list attempts GCM registration, which logs under the GCMRegistrar tag, and
		// writes the device row with an empty token until an id arrives.
		assertFalse(ShadowLog.getLogsForTag("GCMRegistrar").isEmpty());
		HashMap<String, String> device = new NewsDatabaseHandler(app).AllDevice().get(0);
		assertEquals("", device.get("device_token"));

		// A REGISTRATION intent carrying registration_id is how the token is handed over, and the
		// registrar keeps the token.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "token-1"));
		assertEquals("token-1", GCMRegistrar.getRegistrationId(app));

		// A phone number as the carrier writes it, with spaces.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("+49 30 1234567");
		startList();
		// The next start updates the same device row with the token instead of adding a second
		// row, and the device id stays the same even though the phone now reports a line number.
		assertEquals(1, new NewsDatabaseHandler(app).AllDevice().size());
		assertEquals(device.get("device_id"), new NewsDatabaseHandler(app).AllDevice().get(0).get("device_id"));
		assertEquals("token-1", new NewsDatabaseHandler(app).AllDevice().get(0).get("device_token"));
		assertEquals("token-1", Utils.registrationId);
		assertEquals("Register", new AppPreferences(app).getRegisterStatus());

		// After the field is cleared, starting again leaves it empty, so the token is copied into
		// it only on the start that sends the token.
		Utils.registrationId = "";
		startList();
		assertEquals("", Utils.registrationId);
	}

	@Test
	public void deviceDetailIsSentInTheBackground() {
		List<Runnable> background = new ArrayList<Runnable>();
		// The executor override queues AsyncTask work instead of running it, which shows that
		// onCreate writes no device row by itself.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		startList();
		// onCreate only hands the device-detail request to the background executor.
		assertEquals(0, new NewsDatabaseHandler(app).AllDevice().size());
		// The queue is drained until it is empty, so tasks queued by other tasks also run.
		while (!background.isEmpty())
			background.remove(0).run();
		// Idling delivers the tasks' results on the main looper.
		idle();
		assertEquals(1, new NewsDatabaseHandler(app).AllDevice().size());
	}

	@Test
	public void listStartsWhenThePushCheckFails() {
		int sdk = Build.VERSION.SDK_INT;
		// GCMRegistrar.checkDevice refuses a device older than API 8.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.ECLAIR_MR1);
		try {
			startList();
		} finally {
			// The finally block puts SDK_INT back even if startList throws, so later tests see the
			// real value; the list must still have started and must still hold an empty token.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertEquals("", new NewsDatabaseHandler(app).AllDevice().get(0).get("device_token"));
	}

	@Test
	public void pushWithPopupOnOpensThePopupAndItsOkOpensTheNews() {
		startList();
		new AppPreferences(app).setPopupStatus("true");
		// The spaces around 12 show that the id is trimmed before it is parsed, since OK later
		// opens news 12.
		push(Utils.AppID, " 12 ", "push");
		// The popup is started from the service, so it is recorded on the application and not on
		// an activity.
		Intent popup = shadowOf(app).getNextStartedActivity();
		assertEquals(push.class.getName(), popup.getComponent().getClassName());
		assertEquals("Breaking", popup.getStringExtra("title"));

		push shown = start(push.class, popup);
		assertEquals("Breaking", text(shown, R.id.textViewDialogtitle));
		assertEquals("Bridge opens today", text(shown, R.id.textViewDialogMessage));
		// The plain "push" design uses the layout without an image view.
		assertNull(shown.findViewById(R.id.imageView1));
		shown.findViewById(R.id.buttonOK).performClick();
		Intent opened = shadowOf(shown).getNextStartedActivity();
		assertEquals(NewsDetail.class.getName(), opened.getComponent().getClassName());
		assertEquals(12, opened.getIntExtra("news_id", 0));
		assertTrue(shown.isFinishing());
		assertEquals("12", text(start(NewsDetail.class, opened), R.id.newsid));
	}

	@Test
	public void pushImagePopupShowsThePictureAndCancelCloses() {
		// The popup is started directly with the extra names it reads, skipping the service; the
		// design push_img picks the image layout.
		push shown = start(push.class, new Intent(app, push.class).putExtra("news_id", "12").putExtra("title", "T")
				.putExtra("message", "M").putExtra("design", "push_img").putExtra("img_url", "http://localhost/images/news2.png"));
		ImageView picture = (ImageView) shown.findViewById(R.id.imageView1);
		// A width of 32 rather than the stub's 16 shows that the downloaded picture replaced the
		// placeholder.
		assertEquals(32, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		shown.findViewById(R.id.buttonCANCEL).performClick();
		assertTrue(shown.isFinishing());
		assertNull(shadowOf(shown).getNextStartedActivity());
	}

	@Test
	public void pushWithPopupOffNotifiesAndVibrates() {
		startList();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		push(Utils.AppID, "12", "push");
		// With the popup off, the message is posted as notification 1, tapping it opens the stored
		// item, the phone vibrates for 1000 ms and no activity starts.
		Notification n = shadowOf(nm).getNotification(1);
		assertEquals("Breaking", shadowOf(n).getContentTitle());
		assertEquals("Bridge opens today", shadowOf(n).getContentText());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NewsDetail.class.getName(), tap.getComponent().getClassName());
		assertEquals(12, tap.getIntExtra("news_id", 0));
		assertEquals(1000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertNull(shadowOf(app).getNextStartedActivity());
		// The wake lock that turned the screen on is let go.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// A stored item without a headline sends the tap to the splash instead.
		new NewsDatabaseHandler(app).addNews(new News(99, "", "", "", 1, "", "", "", "", "", ""));
		push(Utils.AppID, "99", "push");
		// Each push reuses notification id 1, so reading id 1 always gives the newest
		// notification.
		tap = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
		// So does a push for news not stored yet.
		push(Utils.AppID, "77", "push");
		tap = shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void pushForAnotherAppShowsNothing() {
		startList();
		new AppPreferences(app).setPopupStatus("true");
		push("another-app", "12", "push");
		// Both popup settings are tried, so neither the popup path nor the notification path may
		// react to a foreign app id.
		new AppPreferences(app).setPopupStatus("false");
		push("another-app", "12", "push");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}
