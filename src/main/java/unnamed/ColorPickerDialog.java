/*
 * Builds an AlertDialog whose view is a full-width 48-pixel preview bar above one row of nine
 * equal-width swatches. Tapping a swatch updates the color field and the preview; OK passes that
 * field to the listener, and Cancel only reports the cancel. The dialog is built once in the
 * constructor, so calling show again keeps the last colour tapped.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Picks a colour from a row of swatches; the bar above them shows the one picked.
 */
public class ColorPickerDialog {
	public interface OnColorPickListener {
		void onCancel(ColorPickerDialog dialog);

		void onOk(ColorPickerDialog dialog, int color);
	}

	/**
	 * Callers select by index: index 2 is red and index 7 is blue.
	 */
	static final int[] COLORS = { Color.BLACK, Color.WHITE, Color.RED, Color.rgb(255, 152, 0), Color.YELLOW,
			Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA };
	final AlertDialog dialog;
	/**
	 * Starts as initialColor and changes on every swatch tap, even if the dialog is cancelled
	 * afterwards.
	 */
	int color;

	public ColorPickerDialog(Context context, int initialColor, final OnColorPickListener listener) {
		color = initialColor;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final View preview = new View(context);
		preview.setBackgroundColor(color);
		// The preview is child 0 of the layout and the swatch row is child 1; the test reaches the
		// swatches by that index.
		layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 48);
		LinearLayout swatches = new LinearLayout(context);
		for (final int swatchColor : COLORS) {
			View swatch = new View(context);
			swatch.setBackgroundColor(swatchColor);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					color = swatchColor;
					preview.setBackgroundColor(color);
				}
			});
			// Width 0 with weight 1 shares the row equally among the nine swatches, each 64 pixels
			// tall.
			swatches.addView(swatch, new LinearLayout.LayoutParams(0, 64, 1));
		}
		layout.addView(swatches);
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// Passes the last colour tapped, or initialColor if no swatch was tapped.
						listener.onOk(ColorPickerDialog.this, color);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(ColorPickerDialog.this);
					}
				}).create();
	}

	public void show() {
		dialog.show();
	}
}
