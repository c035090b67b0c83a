/*
 * Stand-in for the old Facebook Android SDK's Util (com.facebook.android): showAlert only.
 */
package com.facebook.android;

import android.app.AlertDialog;
import android.content.Context;

public final class Util {

	private Util() {
	}

	public static void showAlert(Context context, String title, String text) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(text).show();
	}
}
