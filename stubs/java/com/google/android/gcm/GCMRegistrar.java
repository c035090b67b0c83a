/*
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm). There is no push
 * server here: register sends nothing, and the token arrives later as a REGISTRATION intent handed
 * to the app's GCMIntentService, whose base class stores it with setRegistrationId.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** GCM needs Android 2.2 (API 8) or later. */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			throw new UnsupportedOperationException("Device must be at least API Level 8");
		}
	}

	/** The stand-in has no push service whose permissions it could check. */
	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		Log.i("GCMRegistrar", "registration asked for sender " + senderIds[0] + " (no push server here)");
	}

	/** The stored token, or "" when the device has none yet. */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
