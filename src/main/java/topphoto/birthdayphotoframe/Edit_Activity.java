/*
 * Lets the user put a photo, picked from the gallery or taken with the camera, under a numbered
 * frame drawable. Done then snapshots the whole layout into AppConfig.finalBitmap and opens
 * Final_activity. onCreate picks the frame from the "pass" extra, editclick starts one of the two
 * requests or composes, and onActivityResult fills the photo view for request code 1 or 2.
 */
package topphoto.birthdayphotoframe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AppConfig;

/**
 * Shows frame "pass" over a photo from the gallery or the camera; Done composes the two into
 * AppConfig.finalBitmap and opens Final_activity.
 */
public class Edit_Activity extends Activity {
	/**
	 * Static and set in onCreate, so it always refers to the layout of the Edit_Activity created
	 * last.
	 */
	public static RelativeLayout editLayout;
	ImageView photo, frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
		editLayout = (RelativeLayout) findViewById(R.id.editLayout);
		photo = (ImageView) findViewById(R.id.ivphoto);
		frame = (ImageView) findViewById(R.id.ivframe);
		// Without the extra the frame number is 1; the drawable name is "frame" plus the number,
		// so pass 3 loads R.drawable.frame3.
		int pass = getIntent().getIntExtra("pass", 1);
		frame.setImageResource(getResources().getIdentifier("frame" + pass, "drawable", getPackageName()));
	}

	public void editclick(View v) {
		switch (v.getId()) {
		case R.id.bgallery:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
			break;
		case R.id.bcamera:
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
			break;
		case R.id.bdone:
			// The drawing cache renders the photo and the frame as drawn together, so one bitmap
			// carries both to Final_activity.
			editLayout.setDrawingCacheEnabled(true);
			AppConfig.finalBitmap = Bitmap.createBitmap(editLayout.getDrawingCache());
			startActivity(new Intent(this, Final_activity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or a result with no intent, leaves the current photo as it is.
		if (resultCode != RESULT_OK || data == null) return;
		try {
			// Code 1 is the gallery: its content URI is opened and decoded. Code 2 is the camera,
			// whose bitmap arrives in the "data" extra; any exception leaves the photo unchanged.
			if (requestCode == 1) {
				photo.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
			} else if (requestCode == 2) {
				photo.setImageBitmap((Bitmap) data.getExtras().get("data"));
			}
		} catch (Exception e) {
		}
	}
}
