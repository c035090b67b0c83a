package com.raltafen.mitrachannel;

import com.facebook.android.AsyncFacebookRunner.RequestListener;

/**
 * Base of the app's Graph API request listeners; each one handles the reply in onComplete.
 */
public abstract class BaseRequestListener implements RequestListener {
}
