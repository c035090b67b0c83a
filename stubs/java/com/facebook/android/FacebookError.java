/*
 * Stand-in for the old Facebook Android SDK's FacebookError (com.facebook.android).
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
