/*
 * Robolectric tests for the saved-images grid and the full-size view. The grid lists the files in
 * AppConfig.folderName on external storage, one cell each. A tap sets AppConfig.selectedPath and
 * selectedBitmap and then starts Fullview_Activity, which shows selectedBitmap and shares it as a
 * content URI. These fields are static and shared between tests, so each test sets or clears them
 * first.
 */
package topphoto.birthdayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {
	@Test
	public void savedFilesShowAsCellsAndATapOpensFullview() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
		// The two files hold PNG bytes under .jpg names; the grid counts both.
		folder.mkdirs();
		for (String name : new String[] { "Birthday 1.jpg", "Birthday 2.jpg" }) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
				Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		Gridview_Folder_Activity grid = Robolectric.buildActivity(Gridview_Folder_Activity.class).setup().get();
		GridView cells = grid.findViewById(R.id.gridview);
		// Two files give two cells and hide the empty-state image.
		assertEquals(2, cells.getAdapter().getCount());
		assertEquals(View.GONE, grid.findViewById(R.id.ivnoimagesaved).getVisibility());

		// Cleared, so the later non-null check proves the tap loaded the chosen file.
		AppConfig.selectedBitmap = null;
		// The cell comes straight from the adapter and is clicked on its own, so the tap handler
		// has to be on the cell itself, not on the grid's item click.
		cells.getAdapter().getView(1, null, cells).performClick();
		// The path at index 1 must belong to the cell at position 1.
		assertEquals(grid.imagePaths.get(1), AppConfig.selectedPath);
		assertEquals(Fullview_Activity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(AppConfig.selectedBitmap);
	}

	@Test
	public void emptyFolderShowsTheEmptyStateImageAndOfflineNoAd() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Offline hides the ad container; with no files written, the grid has zero cells and shows
		// the empty-state image.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Gridview_Folder_Activity grid = Robolectric.buildActivity(Gridview_Folder_Activity.class).setup().get();
		assertEquals(0, ((GridView) grid.findViewById(R.id.gridview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.ivnoimagesaved).getVisibility());
		assertEquals(View.GONE, grid.findViewById(R.id.adviewer).getVisibility());
	}

	@Test
	public void fullviewShowsTheImageAndSharesAContentUri() {
		AppConfig.selectedBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		Fullview_Activity full = Robolectric.buildActivity(Fullview_Activity.class).setup().get();
		// assertSame shows the full view displays the very bitmap held in AppConfig, not a
		// reloaded one.
		assertSame(AppConfig.selectedBitmap, ((BitmapDrawable) ((ImageView) full.findViewById(R.id.ivfull)).getDrawable()).getBitmap());
		full.findViewById(R.id.bshare).performClick();
		// Share starts a chooser whose EXTRA_INTENT is an ACTION_SEND with a content-scheme
		// stream.
		Intent share = shadowOf(full).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
	}

	@Test
	public void fullviewWithoutAnImageToastsAndSharesNothing() {
		// With no bitmap, the full view shows a toast on creation, and share only shows a toast
		// and starts nothing.
		AppConfig.selectedBitmap = null;
		Fullview_Activity full = Robolectric.buildActivity(Fullview_Activity.class).setup().get();
		assertEquals("Image Not Loaded...", ShadowToast.getTextOfLatestToast());
		full.findViewById(R.id.bshare).performClick();
		assertEquals("Image Not Shared", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(full).getNextStartedActivity());
	}
}
