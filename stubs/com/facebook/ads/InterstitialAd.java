// Stand-in for the Facebook Audience Network ad SDK: it reaches no ad network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;
	private boolean loaded;

	/**
	 * Ignores both arguments, so no placement is ever requested.
	 */
	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	/** Posts the success callback to the main looper, as the real load answers later. */
	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (listener != null) listener.onAdLoaded(InterstitialAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/** Shows nothing. */
	public void show() {
	}

	/** Drops the listener, so a destroyed ad calls back no more. */
	public void destroy() {
		listener = null;
	}
}
