/*
 * Stand-in for the AdMob SDK's AdView (com.google.ads). Ad services are not rebuilt here: the
 * view is inflated from the layout like the real one, and loadAd shows nothing. With no ad it has
 * no children, so it takes no room from the views beside it.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "no ad service: nothing shown");
	}
}
