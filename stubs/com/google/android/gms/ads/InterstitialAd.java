// Stand-in for the AdMob ad SDK: it reaches no ad network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/**
	 * Ignored: unlike the real ad, loading without a unit id does not throw.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	/** Posts the success callback to the main looper, so a listener set after this call hears it. */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows nothing. */
	public void show() {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
