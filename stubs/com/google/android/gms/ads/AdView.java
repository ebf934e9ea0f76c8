// Stand-in for the AdMob ad SDK: it reaches no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner view. */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Empty: no banner is requested or shown.
	 */
	public void loadAd(AdRequest request) {
	}

	/** Takes no room: the stand-in has nothing to show. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
	}
}
