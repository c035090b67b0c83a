/*
 * Keeps two static lists of listeners, one for Facebook sign-in events and one for sign-out
 * events. They are shared by the whole process. A listener added twice appears twice in its list.
 */
package com.raltafen.mitrachannel;

import java.util.LinkedList;

/**
 * Holds the listeners told of Facebook sign-in and sign-out.
 */
public class SessionEvents {
	private static LinkedList<AuthListener> mAuthListeners = new LinkedList<AuthListener>();
	private static LinkedList<LogoutListener> mLogoutListeners = new LinkedList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		mLogoutListeners.add(listener);
	}

	public static interface AuthListener {
		public void onAuthSucceed();

		public void onAuthFail(String error);
	}

	public static interface LogoutListener {
		public void onLogoutBegin();

		public void onLogoutFinish();
	}
}
