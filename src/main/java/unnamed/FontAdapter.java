/*
 * Turns an array of asset font paths into grid cells, each a new TextView that reads "Happy" at
 * 20sp in that font. getItem returns the path, so a click handler can load the same typeface from
 * it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Font grid cells: a sample word in each font of the assets.
 */
public class FontAdapter extends BaseAdapter {
	private Context context;
	private String[] fontFiles;

	public FontAdapter(Context context, String[] fontFiles) {
		this.context = context;
		this.fontFiles = fontFiles;
	}

	@Override
	public int getCount() {
		return fontFiles.length;
	}

	@Override
	public Object getItem(int position) {
		return fontFiles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView sample = new TextView(context);
		sample.setText("Happy");
		sample.setTextSize(20);
		sample.setPadding(8, 16, 8, 16);
		// The typeface is loaded from assets again on every call; a path that is not a font in the
		// assets throws here, while the grid lays out.
		sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
		return sample;
	}
}
