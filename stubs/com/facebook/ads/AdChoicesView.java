// Stand-in for the Facebook Audience Network ad SDK: it reaches no ad network.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
	/**
	 * Ignores the ad; the real view shows an AdChoices icon.
	 */
	public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
		super(context);
	}

	/** Takes no room: the stand-in has nothing to show. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
	}
}
