// Stand-in for the Facebook Audience Network ad SDK: it reaches no ad network.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
	public enum MediaCacheFlag { ALL }

	public static class Image {
	}

	private AdListener listener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Posts the success callback to the main looper, as the real load answers later. */
	public void loadAd(MediaCacheFlag flag) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) listener.onAdLoaded(NativeAd.this);
			}
		});
	}

	/**
	 * Fixed strings here, unlike the real ad's loaded content.
	 */
	public String getAdTitle() {
		return "Ad title";
	}

	public String getAdBody() {
		return "Ad body";
	}

	public String getAdCallToAction() {
		return "Open";
	}

	public Image getAdIcon() {
		return new Image();
	}

	/** The stand-in's icon shows nothing. */
	public static void downloadAndDisplayImage(Image icon, ImageView view) {
	}

	/**
	 * Empty: the views get no click handling.
	 */
	public void registerViewForInteraction(View view, List<View> clickableViews) {
	}
}
