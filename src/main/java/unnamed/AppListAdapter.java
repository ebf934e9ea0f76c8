/*
 * Builds grid cells for a list of AppItem, each a new vertical layout with a 64 by 64 icon above
 * the app name. The first cell that needs an icon stores a null placeholder under its address and
 * starts a download thread. That thread posts the decoded bitmap back to the main looper, which
 * stores it and calls notifyDataSetChanged so the grid redraws. The icons map is only read and
 * written on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid cells of the more-apps list: each app's icon, loaded once in the background, above its name.
 */
public class AppListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppItem> apps;
	/** Icons by address, each downloaded once; a key without a bitmap is still loading or failed. */
	private HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();

	public AppListAdapter(Context context, ArrayList<AppItem> apps) {
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItem app = apps.get(position);
		// convertView is ignored, so every call builds a new cell; the icon shows whatever the
		// cache holds at that moment.
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView icon = new ImageView(context);
		// The size is in pixels, not density-independent units.
		cell.addView(icon, new LinearLayout.LayoutParams(64, 64));
		TextView name = new TextView(context);
		name.setText(app.name);
		name.setGravity(Gravity.CENTER);
		cell.addView(name);
		// containsKey decides, not get: the null placeholder stops a second download, so an icon
		// that is loading or that failed is drawn empty and is never requested again.
		if (icons.containsKey(app.icon)) {
			icon.setImageBitmap(icons.get(app.icon));
		} else {
			icons.put(app.icon, null);
			loadIcon(app.icon);
		}
		return cell;
	}

	/** Downloads an icon in the background, then shows it in every cell that has its address. */
	private void loadIcon(final String address) {
		new Thread(new Runnable() {
			public void run() {
				// A bad address or an unreachable host throws, and the catch keeps the null
				// placeholder. Data that cannot be decoded gives a null bitmap, which is still
				// stored.
				try (InputStream in = new URL(address).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					// The posted runnable keeps the map and the adapter changes on the main
					// looper, the same thread that runs getView.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							icons.put(address, bitmap);
							notifyDataSetChanged();
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
	}
}
