/*
 * Lists the back-grid apps that Splash_Activity filled, opens a tapped app's link, and then either
 * finishes every activity of the task (Yes) or only closes itself (No). When the static list is
 * empty, the copy saved in preferences is shown instead.
 */
package topphoto.birthdayphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import unnamed.AppItem;
import unnamed.AppListAdapter;

/**
 * Opened by the splash's back: shows the back-grid apps, then leaves the app (Yes) or returns (No).
 */
public class Exit extends Activity {
	/**
	 * Starts as the same list object as the static field; onCreate replaces it only when that list
	 * is empty.
	 */
	ArrayList<AppItem> apps = Splash_Activity.gridBackAppList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		// An empty static list is replaced by the copy saved under gridBackPrefKey; a null load
		// keeps the empty list, so the grid shows nothing.
		if (apps.isEmpty()) {
			ArrayList<AppItem> saved = Splash_Activity.loadAppList(this, Splash_Activity.gridBackPrefKey);
			if (saved != null) apps = saved;
		}
		GridView grid = (GridView) findViewById(R.id.exitGrid);
		grid.setAdapter(new AppListAdapter(this, apps));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				try {
					// A link that no activity can open throws; the catch turns the tap into a
					// no-op.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(pos).getLink())));
				} catch (Exception e) {
				}
			}
		});
		findViewById(R.id.byes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishAffinity();
			}
		});
		findViewById(R.id.bno).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
