// Stand-in for the AdMob ad SDK: it reaches no ad network.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
