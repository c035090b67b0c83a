/*
 * Stand-in for the old Facebook Android SDK's AsyncFacebookRunner (com.facebook.android). There is
 * no Graph API server here: request logs what was asked and no reply comes.
 */
package com.facebook.android;

import android.os.Bundle;
import android.util.Log;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(String graphPath, Bundle parameters, RequestListener listener) {
		Log.i("AsyncFacebookRunner", "no Graph API server: " + graphPath + " " + parameters
				+ " token " + facebook.getAccessToken());
	}

	public static interface RequestListener {
		public void onComplete(String response, Object state);
	}
}
