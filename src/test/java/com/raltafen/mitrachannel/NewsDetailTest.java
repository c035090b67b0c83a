/*
 * Opens the news detail screen on item 12 and checks what it shows from the local database. It
 * also checks how prev and next walk the stored ids, with a dialog at each end, and checks the
 * video link with its no-video dialog. Finally it checks the fields handed to the Facebook feed
 * dialog. lastDialog reads the message of the most recent alert dialog, which is how the end and
 * no-video messages are checked.
 */
package com.raltafen.mitrachannel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.facebook.android.Facebook;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailTest extends RunningApp {

	static String lastDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void detailShowsTheItemFromTheDatabase() {
		NewsDetail detail = openDetail(12);
		assertEquals("12", text(detail, R.id.newsid));
		assertEquals("Festival lights switched on downtown", text(detail, R.id.headline));
		assertEquals("Festival lights switched on downtown. Full report number 12 from the Mitra Channel news desk.",
				text(detail, R.id.discription));
		assertEquals("2026-12-12 09:48:00", text(detail, R.id.datetime));
		// The picture was fetched from the stub server: news1.png is 32 pixels wide, the stub 16.
		ImageView picture = (ImageView) detail.findViewById(R.id.newsimage);
		assertEquals(32, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void prevAndNextStepThroughTheIdsAndStopAtBothEnds() {
		NewsDetail detail = openDetail(12);
		// 12 is the newest id, so prev shows the first-news dialog; next then steps down one id
		// per click, from 11 to 3.
		detail.findViewById(R.id.prev).performClick();
		assertEquals("This is the First News.", lastDialog());
		for (int id = 11; id >= 3; id--) {
			detail.findViewById(R.id.next).performClick();
			assertEquals("" + id, text(detail, R.id.newsid));
		}
		assertEquals("Local school wins state science fair", text(detail, R.id.headline));
		// 3 is the smallest stored id, so one more next shows the last-news dialog and leaves the
		// screen on 3, as the following prev landing on 4 shows.
		detail.findViewById(R.id.next).performClick();
		assertEquals("This is the Last News.", lastDialog());
		detail.findViewById(R.id.prev).performClick();
		assertEquals("4", text(detail, R.id.newsid));
		assertEquals("Farmers market moves to the old station", text(detail, R.id.headline));
	}

	@Test
	public void videoOpensTheLinkOrSaysThereIsNone() {
		NewsDetail detail = openDetail(12);
		detail.findViewById(R.id.newsvideo).performClick();
		Intent video = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://video.example/clip12.mp4", video.getDataString());

		// Item 11, reached with next, has no video link, so the same button shows a dialog and
		// starts nothing.
		detail.findViewById(R.id.next).performClick();
		detail.findViewById(R.id.newsvideo).performClick();
		assertEquals("There is no video.", lastDialog());
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void shareHandsTheFeedDialogTheShownItem() {
		NewsDetail detail = openDetail(12);
		detail.findViewById(R.id.next).performClick();
		final Bundle[] feed = new Bundle[1];
		// Replaces the shared session object with one that records the parameters passed to dialog
		// and then lets the real dialog run; the share click made after this uses the replacement.
		Utility.mFacebook = new Facebook(NewsDetail.APP_ID) {
			@Override
			public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
				assertEquals("feed", action);
				feed[0] = parameters;
				super.dialog(context, action, parameters, listener);
			}
		};
		detail.findViewById(R.id.fbbutton).performClick();
		assertEquals("Textile fair returns to the exhibition hall", feed[0].getString("caption"));
		assertEquals("Textile fair returns to the exhibition hall. Full report number 11 from the Mitra Channel news desk.",
				feed[0].getString("description"));
		// For item 11, whose stored image is "../images/news2.png", the picture URL is the base
		// joined to that relative path as it stands, with the ".." left unresolved.
		assertEquals("http://localhost/../images/news2.png", feed[0].getString("picture"));
		// The real dialog ends without a post being made, and this toast reports that.
		assertEquals("No wall post made", ShadowToast.getTextOfLatestToast());
	}
}
