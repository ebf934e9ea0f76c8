// Stand-in for the AdMob ad SDK: it reaches no ad network.
package unnamed;

import android.content.Context;
import android.view.View;

/** A banner view; a(tt) loads it. */
public class tv extends View {
	public tv(Context context) {
		super(context);
	}

	public void setAdSize(tu size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void a(tt request) {
	}

	/** Takes no room: the stand-in has nothing to show. */
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
	}
}
