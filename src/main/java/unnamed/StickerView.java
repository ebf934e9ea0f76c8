/*
 * Wraps one ImageView in a padded frame. A touch down sets a blue 3-pixel border as the
 * background, and moves shift the view through translation, so its layout position never changes.
 * hideBorder clears the background again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker over the photo: touching it shows its border and dragging moves it.
 */
public class StickerView extends FrameLayout {
	public ImageView imageView;
	private GradientDrawable border = new GradientDrawable();
	/**
	 * Raw screen coordinates of the previous event of any type.
	 */
	private float lastX, lastY;

	public StickerView(Context context) {
		super(context);
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setPadding(4, 4, 4, 4);
		border.setStroke(3, Color.BLUE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			setBackground(border);
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw coordinates stay steady while the view moves under the finger; a down at x 5
			// followed by a move to x 25 adds 20 to the translation.
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
			break;
		}
		// Recorded after every event, so the first move measures from the down.
		lastX = event.getRawX();
		lastY = event.getRawY();
		super.onTouchEvent(event);
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}

	public void hideBorder() {
		setBackground(null);
	}
}
