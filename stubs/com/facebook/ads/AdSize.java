// Stand-in for the Facebook Audience Network ad SDK: it reaches no ad network.
package com.facebook.ads;

public class AdSize {
	public static final AdSize BANNER_320_50 = new AdSize();
}
