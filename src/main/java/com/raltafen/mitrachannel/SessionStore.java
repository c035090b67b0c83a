package com.raltafen.mitrachannel;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/**
 * Keeps the Facebook session's access token in a private preferences file.
 */
public class SessionStore {
	private static final String TOKEN = "access_token";
	private static final String KEY = "facebook-session";

	/** Puts a saved token, if any, into the Facebook object. */
	public static void restore(Facebook session, Context context) {
		SharedPreferences savedSession = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		session.setAccessToken(savedSession.getString(TOKEN, null));
	}
}
