/*
 * Shows the splash layout, then after SPLASH_TIME milliseconds starts the news list and finishes
 * itself, so that back from the list does not return here.
 */
package com.raltafen.mitrachannel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Shows the splash for a moment, then opens the news list.
 */
public class SplashActivity extends Activity {

	/**
	 * Two seconds in milliseconds, as postDelayed takes it; the list checks advance the main
	 * looper by this same value.
	 */
	static final int SPLASH_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(SplashActivity.this, AllNewsActivity.class));
				finish();
			}
		}, SPLASH_TIME);
	}
}
