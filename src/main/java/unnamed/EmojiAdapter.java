/*
 * Serves an array of drawable ids to a Gallery. Each item is its resource id, and each view is a
 * new 64 by 64 ImageView of that drawable, built on every call because convertView is never
 * reused.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Emoji images for Final_activity's gallery.
 */
public class EmojiAdapter extends BaseAdapter {
	private Context context;
	private int[] imageIds;

	public EmojiAdapter(Context context, int[] imageIds) {
		this.context = context;
		this.imageIds = imageIds;
	}

	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(context);
		image.setImageResource(imageIds[position]);
		// Gallery.LayoutParams is used because the parent is a Gallery; the sizes are in pixels.
		image.setLayoutParams(new Gallery.LayoutParams(64, 64));
		return image;
	}
}
