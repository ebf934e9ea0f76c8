/*
 * Lists every entry in the AppConfig.folderName folder on external storage as a grid of cropped
 * thumbnails 300 px high, and shows an empty-state image when there are none. Tapping a thumbnail
 * stores its decoded bitmap and path in AppConfig and opens Fullview_Activity with a custom
 * animation. The inner adapter keeps no list of its own: it reads and appends to the activity's
 * imagePaths. A native ad is loaded only when a network is up.
 */
package topphoto.birthdayphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppConfig;

public class Gridview_Folder_Activity extends Activity {
	
	private GridAdapter adapter;
	
	ImageView emptyView;
	int selectedIndex;
	/**
	 * Absolute paths in the order listFiles returns them, which is unsorted; the adapter's count
	 * and positions come from this list.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	private LinearLayout adLayout;

	@Override
	public void onBackPressed() {
		sendBroadcast(new Intent("ACTION_CLOSE"));
		finish();
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview);
		GridView gridview = (GridView) findViewById(R.id.gridview);
		emptyView = (ImageView) findViewById(R.id.ivnoimagesaved);
		adLayout = (LinearLayout) findViewById(R.id.adviewer);

		// The native ad strip is shown and loaded only when online.
		if (isNetworkAvailable()) {

			adLayout.setVisibility(View.VISIBLE);
			NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) findViewById(R.id.adView1);
			AdRequest adRequest = new AdRequest.Builder().build();
			nativeExpressAdView.loadAd(adRequest);

		} else {
			adLayout.setVisibility(View.GONE);
		}
		
		try{
		adapter = new GridAdapter(this);
		
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				selectedIndex = position;
			}
		});

		String root = Environment.getExternalStorageDirectory().toString();
		File myDir = new File(root + "/"+AppConfig.folderName);
		// mkdirs makes the folder exist before it is listed. If it still can't be listed,
		// listFiles returns null, the loop throws, and the catch leaves the empty-state image as
		// the layout set it.
		myDir.mkdirs();
		
		String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/"+AppConfig.folderName;
		
		File folder = new File(folderPath);
		for (File fc : folder.listFiles()) {
		adapter.addPath(fc.getAbsolutePath());
		
		}	
		// Checked after the loop, so the empty image shows only when the folder had no entries;
		// subfolders count as entries too.
		if (!imagePaths.isEmpty()) {emptyView.setVisibility(View.GONE);
		
			
		} else {emptyView.setVisibility(View.VISIBLE); }
		
		}
		catch (Exception e) { }
	}
	

	public class GridAdapter extends BaseAdapter {
		private Context context;

		public GridAdapter(Context context) {
			this.context = context;
		}

		void addPath(String path) {
			imagePaths.add(path);

		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		/**
		 * Items and ids go unused here, since each cell handles its own click.
		 */
		@Override
		public Object getItem(int arg0) {

			return null;
		}

		@Override
		public long getItemId(int arg0) {

			return 0;
		}

		@SuppressLint("InlinedApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup viewgroup) {
			ImageView imgView = null;
			// A recycled cell keeps its size, crop and padding; only the bitmap and the listener
			// are replaced.
			if (convertView == null) {
				imgView = new ImageView(context);
				imgView.setLayoutParams(new GridView.LayoutParams(
						GridView.LayoutParams.WRAP_CONTENT, 300));
				imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imgView.setPadding(8, 8, 8, 8);
			} else {
				imgView = (ImageView) convertView;
			}

			// Each bind decodes the whole file. decodeFile returns null for a file it can't
			// decode, which leaves the cell blank and is the value a tap then passes on.
			final Bitmap bitmap = BitmapFactory.decodeFile(imagePaths
					.get(position));
			imgView.setImageBitmap(bitmap);
			imgView.setOnClickListener(new OnClickListener() {
				@SuppressLint("NewApi")
				public void onClick(View v) {

					Intent fullviewIntent = new Intent(getApplicationContext(),
							Fullview_Activity.class);
					// Fullview_Activity reads selectedBitmap in its onCreate, so it is set before
					// the activity is started.
					AppConfig.selectedBitmap = bitmap;
					AppConfig.selectedPath = imagePaths.get(position);
					Bundle bndlanimation; 
					bndlanimation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.animation1, R.anim.animation2).toBundle();
					startActivity(fullviewIntent, bndlanimation);

				}
			});

			return imgView;
		}
	}
}
