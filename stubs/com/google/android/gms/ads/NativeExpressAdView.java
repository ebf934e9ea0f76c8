// Stand-in for the AdMob ad SDK: it reaches no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A native express ad view. */
public class NativeExpressAdView extends View {
	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty: no ad is requested or shown.
	 */
	public void loadAd(AdRequest request) {
	}

	/** Takes no room: the stand-in has nothing to show. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
	}
}
