// Stand-in for the Facebook Audience Network ad SDK: it reaches no ad network.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
	public MediaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty: no media from the ad is shown.
	 */
	public void setNativeAd(NativeAd ad) {
	}
}
