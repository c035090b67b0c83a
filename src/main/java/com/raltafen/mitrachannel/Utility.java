package com.raltafen.mitrachannel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

import java.io.InputStream;
import java.net.URL;

/**
 * The Facebook session objects shared by the screens, and the signed-in user's id.
 */
public class Utility {
	public static Facebook mFacebook;
	public static AsyncFacebookRunner mAsyncRunner;
	public static String userUID = null;

	/** Downloads a picture; null when it cannot be read. */
	public static Bitmap getBitmap(String url) {
		try {
			InputStream is = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
