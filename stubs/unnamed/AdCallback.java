// Stand-in for the AdMob ad SDK: it reaches no ad network.
package unnamed;

public interface AdCallback {
	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);
}
