/*
 * Shows the finished birthday photo from AppConfig.finalBitmap and lets the user lay emoji and
 * text stickers over it, then save or share the result. Emoji come from a gallery strip and text
 * from a dialog where tapping a font cell places the text. The text is drawn into a bitmap in the
 * current textColor, and each sticker goes into photoContainer with an id taken from nextViewId.
 * hideAllBorders runs before each tool action and on taps, and hides photoContainer again whenever
 * it has no children. Saving writes saveLayout's drawing cache as a PNG under AppConfig.folderName
 * on external storage and records its file URI, which shareImage then hands out through
 * FileProvider. When a network is up, an AdMob banner is shown and each save also loads a Facebook
 * interstitial.
 */
package topphoto.birthdayphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.ColorPickerDialog;
import unnamed.EmojiAdapter;
import unnamed.FontAdapter;
import unnamed.StickerView;

/**
 * Implements InterstitialAdListener so the interstitial created in finalclick reports back here;
 * only onAdLoaded acts on it.
 */
public class Final_activity extends Activity implements InterstitialAdListener {
	Gallery emojiGallery;
	ImageView finalImage, colorButton;
	/**
	 * Points at the text field of the most recently opened text dialog, because pickColor recolors
	 * whatever this refers to.
	 */
	EditText textInput;	
	private Uri imageUri;
	private InterstitialAd interstitialAd;
	static String accountLinkKey = "account_link";
	static ArrayList<HashMap<String, String>> items;
	
	ArrayList<String> savedPaths;
	/**
	 * saveLayout is the view whose drawing cache becomes the saved PNG; photoContainer holds the
	 * stickers and is hidden while it has no children.
	 */
	RelativeLayout saveLayout,photoContainer;
	/**
	 * Shared text color: it seeds the color picker, tints the dialog's input and colors each new
	 * text sticker.
	 */
	int textColor = Color.BLACK;
	/**
	 * Incremented after each sticker is added, so stickers in one session get distinct ids
	 * counting up from 1000.
	 */
	int nextViewId = 1000;
	
	/**
	* List of available Fonts
	*/
	String[] fontFiles = new String[] { 
			"f.ttf", "g.TTF", "h.TTF", "c.ttf", "d.TTF", "i.TTF",
			"a.ttf", "b.ttf", "e.TTF", "j.TTF", "k.TTF", "n.OTF",
			"o.TTF", "l.TTF", "m.TTF"};
	
	
	 
	/**
	* Add text as a sticker to the photo
	*/
	
	private void addTextView(String text, int fontIndex){
		try {
			// fontIndex is the grid position from showTextDialog, so it must stay within fontFiles;
			// an index past the end throws, and the catch drops the text with no message.
			Typeface myFont = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
			// Text is drawn at 100 px into a bitmap sized to fit it, and that bitmap is shown in a
			// new StickerView.
			Paint paint = new Paint();
		
	        paint.setTextSize(100);
	        paint.setTypeface(myFont);
	        paint.setTextAlign(Paint.Align.LEFT);
	        paint.setColor(textColor);
        	        
	        // ascent is negative, so it is negated and rounded to a whole pixel. For example, an
	        // ascent of -92.8 gives (int) 93.3 = 93, and a descent of 24.4 then gives a height of
	        // (int) 167.4 = 167, with the 50 adding space below the descent.
	        float baseline = (int) (-paint.ascent() + 0.5f); // round
	        int width = (int) (paint.measureText(text) + 0.5f); // round
	        int height = (int) (baseline + paint.descent()+ 50);
	        // An empty string would measure to width 0, which createBitmap rejects; showTextDialog
	        // never passes one.
	        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(image);
	        canvas.drawText(text, 0, baseline, paint);
	    
	        Drawable result = new BitmapDrawable(getResources(), image); 
	        StickerView sticker = new StickerView(this);
        	sticker.imageView.setImageDrawable(result);
        	photoContainer.addView(sticker);
        	sticker.setId(nextViewId++);	
        	sticker.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					hideAllBorders();
				}
			});
        	
		} catch (Exception e) { 
		}
        	
	}
	
	/**
	* Loading emoji into the editor
	*/
	
	private void setupEmojiGallery(){
		
		// Runs each time the strip is opened, so a new adapter is built every time; the click
		// position indexes the same AppConfig.emojiIds array that the adapter shows.
		EmojiAdapter adapter = new EmojiAdapter(this,AppConfig.emojiIds);
		emojiGallery.setAdapter(adapter);
		emojiGallery.setOnItemClickListener(new OnItemClickListener() {
			
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// hideAllBorders hides the container when it is empty, so it has to be shown again
				// before a sticker is added.
				if(photoContainer.getVisibility() == View.GONE){
					photoContainer.setVisibility(View.VISIBLE);
				}
				
				StickerView v = new StickerView(Final_activity.this);
				v.imageView.setImageResource(AppConfig.emojiIds[position]);
				photoContainer.addView(v);
				v.setId(nextViewId++);	
				// Tapping an emoji sticker also closes the emoji strip.
				v.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						hideAllBorders();
						emojiGallery.setVisibility(View.GONE);
					}
				});	
			}
		});
		

	}
	
	/**
	* Loading dialog with font & textfield
	*/
	
	private void showTextDialog(){
		try{
			final Dialog myDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
			myDialog.setCancelable(true);
			myDialog.setContentView(R.layout.text_tab_text_dialog);
			
			// The field is re-bound to this dialog so that the color chosen in pickColor lands in
			// it.
			textInput = (EditText) myDialog.findViewById(R.id.edtText);
			colorButton = (ImageView) myDialog.findViewById(R.id.bcolor);
			
			textInput.setTextColor(textColor);
			
			colorButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					pickColor();
				}
			});
			
			// The grid is built from fontFiles, so a cell's position is a valid index into
			// fontFiles for addTextView.
			FontAdapter adapter = new FontAdapter(this,fontFiles);
			
			GridView fontGrid = (GridView)myDialog.findViewById(R.id.list);
			fontGrid.setAdapter(adapter);
			fontGrid.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					
					// Empty text only shows a toast, and the dialog closes after the tap either
					// way, so the user has to reopen it to try again.
					if(textInput.getText().toString().equals("")){
						Toast.makeText(Final_activity.this, "Add Text", Toast.LENGTH_SHORT).show();
					}else{
						addTextView(textInput.getText().toString(), position);
					}

					if(photoContainer.getVisibility() == View.GONE){
						photoContainer.setVisibility(View.VISIBLE);
					}
 										
					myDialog.cancel();
				}
			});
							
			myDialog.show();
			
		} catch (Exception e) {}
	}
	
	/**
	* Saving image function
	*/
	
	private void saveImage(){
		// Save output result
		try{
			// With the cache enabled, getDrawingCache returns a bitmap of saveLayout as it is
			// currently drawn.
			saveLayout.setDrawingCacheEnabled(true);
			Bitmap b = saveLayout.getDrawingCache();	
			String root = Environment.getExternalStorageDirectory().toString();
			File myDir = new File(root + "/"+AppConfig.folderName);
			myDir.mkdirs();
			
			long code = System.currentTimeMillis();
			// The millisecond timestamp keeps names apart; for example, code 123456789 gives
			// "Birthday 123456789.png", and an existing file with that name is replaced.
			String fname = "Birthday "+ code +".png";
			
			File file = new File (myDir, fname);
			if (file.exists ()) file.delete (); 
			try {
		        if(!file.exists()){
		            file.createNewFile();
		        }
		        
		        FileOutputStream fos = new FileOutputStream(file);
		        // PNG is lossless, so the quality value 10 does not lower the output.
		        b.compress(Bitmap.CompressFormat.PNG, 10, fos);
		        fos.close();
		        saveLayout.setDrawingCacheEnabled(false);
		        
		    }catch (Exception e) {
		        e.printStackTrace();
		        Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
		        return;
		    }
			// The toast and the media scan run only when the file was written.
			Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
			Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// imageUri is only set here, so shareImage sends the file from the latest save, and
			// saves first when there is none.
			imageUri = Uri.fromFile(file);
			mediaScanIntent.setData(imageUri);
			this.sendBroadcast(mediaScanIntent);
			}catch(OutOfMemoryError e){
				e.printStackTrace();
				Log.e("Memory exceptions", "exceptions" + e);
			}
			catch (Exception e) { 
				e.printStackTrace();
				Log.e("exceptions", "exceptions" + e);
			}
	}
	
	/**
	* Share the image
	*/
	
	private void shareImage(){
		try {
			// If nothing has been saved yet, the image is saved now; if that save fails, imageUri
			// stays null and sharing stops.
			if (imageUri == null) saveImage();
			if (imageUri == null) return;
			Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.setType("image/*");
			// The saved file goes out through FileProvider as a content URI that the receiver may read.
			share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(imageUri.getPath())));
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent chooser = Intent.createChooser(share, "Share image using");
			startActivity(chooser);
		} catch (Exception e){
			Log.i("Exception",e.getMessage().toString());
		}
	}
	
	/**
	* Color Picker for text
	*/
	
	public void pickColor(){
		try{
	        // The picker opens on the current color. OK updates both the dialog's field and
	        // textColor for the next text sticker, and cancel leaves both unchanged.
	        ColorPickerDialog cpd = new ColorPickerDialog(this,textColor, new ColorPickerDialog.OnColorPickListener() {
	            public void onCancel(ColorPickerDialog dialog) {
	            
	            }//end method onCancel
	            public void onOk(ColorPickerDialog dialog, int color) {
	               textInput.setTextColor(color);
	               textColor = color;
	            }//end method onOk
			});
			
	    cpd.show();
		   
	   }catch (Exception e){
		   
	   }
	}

	/**
	* check internet connection
	*/
	
	public boolean isNetworkAvailable() {
        // Treats a network that is still connecting as available and returns false when there is
        // no active network; the result decides whether ads are requested.
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
	
	/**
	* Remove borders of the stickers
	*/
	public void hideAllBorders(){
		// An empty container is hidden; the emoji and text paths make it visible again before they
		// add to it.
		if (photoContainer.getChildCount() == 0){
			photoContainer.setVisibility(View.GONE);
		} 
		
		// Only StickerView children have borders to hide, so any other child view is skipped.
		for (int cc = 0; cc < photoContainer.getChildCount(); cc++) {
			if (photoContainer.getChildAt(cc) instanceof StickerView){
				((StickerView) photoContainer.getChildAt(cc)).hideBorder();
			}
	    }
	}
	
	/**
	* On Click Listeners
	*/
	public void finalclick(View v) {
		// Each action first clears sticker borders, so no border is left showing when a dialog
		// opens, a save runs or a share runs.
		switch (v.getId()) {
		case R.id.ivtext:
				hideAllBorders();
				showTextDialog();
				emojiGallery.setVisibility(View.GONE);
				break;
			
		case R.id.ivemogies:
				hideAllBorders();
				// The emoji button toggles the strip, and opening it rebuilds the gallery adapter.
				if(emojiGallery.getVisibility() == View.GONE){
					setupEmojiGallery();
					emojiGallery.setVisibility(View.VISIBLE);
				}else{
					emojiGallery.setVisibility(View.GONE);
				}
				
				break;
			
		case R.id.ivsave:
			
			// With no network the ad is skipped and the image is saved right away.
			if (isNetworkAvailable()) {
			if (interstitialAd != null) interstitialAd.destroy();
			interstitialAd = new InterstitialAd(this, AppConfig.interstitialPlacementId);
				interstitialAd.setAdListener(this);
				// loadAd returns before the ad arrives, so the check below normally fails and
				// onAdLoaded shows the ad. Saving does not wait for it, and each tap replaces the
				// ad object, destroying the one before.
				interstitialAd.loadAd();
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
	            	interstitialAd.show(); }}
			
			
				// Borders are cleared before saveImage captures the layout.
				hideAllBorders();
				saveImage();
				break;
			
		case R.id.ivshare:
				hideAllBorders();
				shareImage();
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);
	
		finalImage = (ImageView)findViewById(R.id.ivfinal);
		photoContainer = (RelativeLayout)findViewById(R.id.photosortr123);
		emojiGallery = (Gallery)findViewById(R.id.gview);
		saveLayout = (RelativeLayout)findViewById(R.id.rlsave123);
		
		items = new ArrayList<HashMap<String, String>>();
		savedPaths = new ArrayList<String>();
		
		// The banner is only added and loaded when online; otherwise its container is hidden.
		if (isNetworkAvailable()) {

			AdView mAdView = new AdView(this);
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.setAdUnitId(AppConfig.adUnitId);

			RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.adView);
			bannerContainer.addView(mAdView);

			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

		} else {
			RelativeLayout bannerContainer = (RelativeLayout) findViewById(R.id.adView);
			bannerContainer.setVisibility(View.GONE);
		}
	
		try {
			
			// When finalBitmap is null, a toast is shown and the image view stays empty.
			if(AppConfig.finalBitmap!=null){finalImage.setImageBitmap(AppConfig.finalBitmap);
			}else{ Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show(); }
		} catch (Exception e) {Log.i("Exception",e.getMessage().toString());}
		
		// Tapping empty space in the sticker area clears all borders.
		photoContainer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				hideAllBorders();
			}
		});
	
	}
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {

		// Turns off the drawing cache of Edit_Activity's static editLayout, then sends the
		// ACTION_CLOSE broadcast and closes this screen.
		Edit_Activity.editLayout.setDrawingCacheEnabled(false);
		sendBroadcast(new Intent("ACTION_CLOSE"));
		finish();
	}

	@Override
	public void onAdClicked(Ad arg0) {
		
	}

	@Override
	public void onAdLoaded(Ad arg0) {
		 // Called when the load started in finalclick completes; the current interstitial is shown
		 // if it reports being loaded.
		 if (interstitialAd != null && interstitialAd.isAdLoaded()) {
	            interstitialAd.show();
	        }
	}

	/**
	 * Load failures are ignored, because the save has already gone ahead without the ad.
	 */
	@Override
	public void onError(Ad arg0, AdError arg1) {
		
	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {
		
	}

	@Override
	public void onInterstitialDisplayed(Ad arg0) {
		
	}

	@Override
	public void onLoggingImpression(Ad arg0) {
		
	}
}
