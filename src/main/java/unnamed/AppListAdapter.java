package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

/**
 * Grid cells of the more-apps list: each app's icon, loaded in the background, above its name.
 */
public class AppListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<AppItem> apps;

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
		final AppItem app = apps.get(position);
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);
		final ImageView icon = new ImageView(context);
		cell.addView(icon, new LinearLayout.LayoutParams(64, 64));
		TextView name = new TextView(context);
		name.setText(app.name);
		name.setGravity(Gravity.CENTER);
		cell.addView(name);
		new Thread(new Runnable() {
			public void run() {
				try (InputStream in = new URL(app.icon).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					icon.post(new Runnable() {
						public void run() {
							icon.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
				}
			}
		}).start();
		return cell;
	}
}
