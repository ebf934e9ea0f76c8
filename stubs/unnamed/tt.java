// Stand-in for the AdMob ad SDK: it reaches no ad network.
package unnamed;

/** An ad request. */
public class tt {
	/** Its builder. */
	public static class a {
		public tt a() {
			return new tt();
		}
	}
}
