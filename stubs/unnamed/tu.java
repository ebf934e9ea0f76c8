// Stand-in for the AdMob ad SDK: it reaches no ad network.
package unnamed;

/** An ad size; g is the banner. */
public class tu {
	public static final tu g = new tu();
}
