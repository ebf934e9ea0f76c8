/*
 * Shows full screen the image picked in the saved-images grid, read from AppConfig.selectedBitmap,
 * and shares it from a button. Back sends the ACTION_CLOSE broadcast before finishing.
 */
package topphoto.birthdayphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

import unnamed.AppConfig;

public class Fullview_Activity extends Activity{
	ImageView fullImage,shareButton;
	 Bundle animationOptions;

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		sendBroadcast(new Intent("ACTION_CLOSE"));
		finish();
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullview);
		
		fullImage = (ImageView)findViewById(R.id.ivfull);
		shareButton = (ImageView)findViewById(R.id.bshare);
			
		// A null bitmap only shows a toast; a later tap on share then gets null from insertImage
		// and reports "Image Not Shared".
		if(AppConfig.selectedBitmap!=null){fullImage.setImageBitmap(AppConfig.selectedBitmap);
		}else { Toast.makeText(getApplicationContext(), "Image Not Loaded...", Toast.LENGTH_SHORT).show();
		}
		
		animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),R.anim.animation3, R.anim.animation4).toBundle();
		
		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent shareIntentAction = new Intent();								
				// Each tap inserts the bitmap into MediaStore again under the title "photo", so
				// repeated sharing adds repeated gallery entries. The share uses the content URI
				// returned by that insert; with no bitmap or no storage access it returns null.
				String inserted = MediaStore.Images.Media.insertImage (getContentResolver(), AppConfig.selectedBitmap, "photo",null);
				if (inserted == null) { Toast.makeText(getApplicationContext(), "Image Not Shared", Toast.LENGTH_SHORT).show(); return; }
				// The string from insertImage is a content URI, and it is attached as the stream
				// to share.
				Uri uri = Uri.parse(inserted);
				shareIntentAction.setAction(Intent.ACTION_SEND);
				shareIntentAction.setType("image/*");
				shareIntentAction.putExtra(Intent.EXTRA_STREAM, uri);
				Intent chooserIntent = Intent.createChooser(shareIntentAction, "Share image using");
				Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
				startActivity(chooserIntent);
				
			}
			});

		}
}
