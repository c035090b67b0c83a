/*
 * Stand-in for the old Facebook Android SDK's Facebook class (com.facebook.android). Facebook's
 * sign-in and feed service are not rebuilt: dialog logs its action and parameters and reports
 * onComplete with an empty Bundle, which means no post was made.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.i("Facebook", "app " + appId + " dialog " + action + " " + parameters);
		listener.onComplete(new Bundle());
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onCancel();
	}
}
