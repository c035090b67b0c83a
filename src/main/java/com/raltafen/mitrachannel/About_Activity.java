/*
 * Shows the about screen with its own tab drawn highlighted and routes the tab bar's clicks. Home
 * and back reopen the news list, and add and settings open their screens, each replacing this one.
 * Live hands an rtsp stream to whichever app can view it. onStart and onStop report the screen's
 * visibility to the analytics tracker.
 */
package com.raltafen.mitrachannel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;

public class About_Activity extends Activity {

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	Button btnabout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// The highlight drawable set as the background is what marks this tab as the current one;
		// the navigation checks tell the highlighted tab by its bitmap background.
		Drawable aboutIcon = getResources().getDrawable(R.drawable.info_h);
		btnabout = (Button) findViewById(R.id.btnabout);
		btnabout.setBackgroundDrawable(aboutIcon);
	}

	public void homeclick(View view) {
		Intent i = new Intent(this, AllNewsActivity.class);
		// CLEAR_TOP brings back an instance of the list already on the back stack by closing the
		// activities above it, and finish then removes this screen as well.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();// to stop Screen Execution.
	}

	public void addClick(View view) {
		Intent i = new Intent(this, Add_News_Activity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();// to stop Screen Execution.
	}

	public void liveclick(View view) {
		// Nothing is finished here, so the about screen stays behind the stream player.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rtsp://livestream.samplenews.example/live/stream.sdp"));
		startActivity(intent);
	}

	public void settingsclick(View view) {
		Intent i = new Intent(this, Settings_Activity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();// to stop Screen Execution.
	}

	public void backbtnclick(View view) {
		Intent i = new Intent(this, AllNewsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();// to stop Screen Execution.
	}
}
