/*
 * Stand-in for the AdMob SDK's AdView (com.google.ads). Ad services are not rebuilt here: the
 * view is inflated from the layout like the real one, and loadAd shows nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "no ad service: nothing shown");
	}
}
