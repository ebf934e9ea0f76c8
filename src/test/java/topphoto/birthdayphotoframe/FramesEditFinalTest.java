/*
 * Robolectric tests for the frame list, the editor and the final screen: frame choice and the
 * banner, picking and composing a photo, text and emoji stickers, saving and sharing, the colour
 * picker, and back presses. @Before puts a 100 by 100 bitmap in AppConfig.finalBitmap so every
 * Final_activity has a photo. finalScreen builds an Edit_Activity first, which sets the static
 * Edit_Activity.editLayout. Toasts, dialogs, started intents and broadcasts are read from the
 * Robolectric shadows.
 */
package topphoto.birthdayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.StickerView;

@RunWith(RobolectricTestRunner.class)
public class FramesEditFinalTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void photo() {
		// Reset before every test, because Done and other tests replace this static bitmap.
		AppConfig.finalBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void frameTapStartsEditorWithItsNumberAndBannerFollowsNetwork() {
		Main_Activity main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		RelativeLayout banner = main.findViewById(R.id.adView);
		// With the default network the banner container has one child.
		assertEquals(1, banner.getChildCount());
		main.findViewById(R.id.i7).performClick();
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(Edit_Activity.class.getName(), edit.getComponent().getClassName());
		// Tile i7 passes frame number 7 in the "pass" extra.
		assertEquals(7, edit.getIntExtra("pass", 0));

		// With no active network, a new Main_Activity hides its banner; the earlier instance is
		// not checked again.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		main = Robolectric.buildActivity(Main_Activity.class).setup().get();
		assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void editorShowsFrameFillsPhotoAndDoneComposes() throws Exception {
		Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class, new Intent().putExtra("pass", 3)).setup().get();
		// pass 3 must load frame3, which matches the name Edit_Activity builds.
		assertEquals(R.drawable.frame3, shadowOf(((ImageView) edit.findViewById(R.id.ivframe)).getDrawable()).getCreatedFromResId());
		ImageView photo = edit.findViewById(R.id.ivphoto);

		edit.findViewById(R.id.bgallery).performClick();
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real 20 by 20 PNG is written to the cache, so the file URI in the result can be opened
		// and decoded just like a gallery pick.
		File picked = new File(app.getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertNotNull(photo.getDrawable());

		edit.findViewById(R.id.bcamera).performClick();
		Intent capture = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Bitmap shot = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		// assertSame shows the camera's bitmap object is displayed directly, not decoded again.
		assertSame(shot, ((BitmapDrawable) photo.getDrawable()).getBitmap());

		// Cleared, so the non-null check proves that Done wrote a new bitmap.
		AppConfig.finalBitmap = null;
		edit.findViewById(R.id.bdone).performClick();
		assertNotNull(AppConfig.finalBitmap);
		assertEquals(Final_activity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	Final_activity finalScreen() {
		Robolectric.buildActivity(Edit_Activity.class).setup();
		return Robolectric.buildActivity(Final_activity.class).setup().get();
	}

	/**
	 * Opens the text dialog from the text button, fills in its EditText and returns the dialog
	 * while it is still open.
	 */
	Dialog textDialog(Final_activity screen, String text) {
		screen.findViewById(R.id.ivtext).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtText)).setText(text);
		return dialog;
	}

	@Test
	public void textWithAFontAddsStickerAndEmptyTextToasts() {
		Final_activity screen = finalScreen();
		ViewGroup stickers = screen.findViewById(R.id.photosortr123);
		Dialog dialog = textDialog(screen, "Happy");
		((GridView) dialog.findViewById(R.id.list)).performItemClick(null, 11, 11);
		// Clicking font item 11 added one StickerView to the sticker container and closed the
		// dialog.
		assertEquals(1, stickers.getChildCount());
		assertTrue(stickers.getChildAt(0) instanceof StickerView);
		assertTrue(!dialog.isShowing());

		dialog = textDialog(screen, "");
		((GridView) dialog.findViewById(R.id.list)).performItemClick(null, 0, 0);
		// Empty text only shows the toast, so the sticker count stays at one.
		assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
		assertEquals(1, stickers.getChildCount());
	}

	@Test
	public void emojiTapAddsStickerAndTappingHidesBorders() {
		Final_activity screen = finalScreen();
		ViewGroup stickers = screen.findViewById(R.id.photosortr123);
		Gallery emojis = screen.findViewById(R.id.gview);
		screen.findViewById(R.id.ivemogies).performClick();
		assertEquals(View.VISIBLE, emojis.getVisibility());
		// Position 2 adds a sticker that shows emojiIds[2].
		emojis.performItemClick(null, 2, 2);
		StickerView sticker = (StickerView) stickers.getChildAt(0);
		assertEquals(AppConfig.emojiIds[2], shadowOf(sticker.imageView.getDrawable()).getCreatedFromResId());

		// A down at x 5 followed by a move to x 25 gives a translation of 20, because StickerView
		// adds the raw difference.
		long now = SystemClock.uptimeMillis();
		sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 25, 15, 0));
		assertNotNull(sticker.getBackground());
		assertEquals(20f, sticker.getTranslationX(), 0.01);
		// A click on the container clears the borders of its stickers.
		stickers.performClick();
		assertNull(sticker.getBackground());

		// A second tap on the emoji button hides the gallery again.
		screen.findViewById(R.id.ivemogies).performClick();
		assertEquals(View.GONE, emojis.getVisibility());
	}

	/**
	 * The folder Final_activity saves into; the save test replaces it with a plain file so that
	 * saving fails.
	 */
	File savedFolder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);

	@Test
	public void shareSavesFirstSaveWritesAPngAndAFailedSaveIsReported() throws Exception {
		Final_activity screen = finalScreen();
		// Share saves first. It leaves exactly one "Birthday <number>.png", sends a media-scan
		// broadcast and shares a content URI whose last segment is that file name.
		screen.findViewById(R.id.ivshare).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		File[] saved = savedFolder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Birthday \\d+\\.png"));
		assertEquals("content", stream.getScheme());
		assertEquals(saved[0].getName(), stream.getLastPathSegment());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
		screen.findViewById(R.id.ivsave).performClick();
		assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());

		// The folder is deleted and an empty file is created at its path, so the folder can't be
		// created and the next save fails.
		for (File file : savedFolder.listFiles()) file.delete();
		savedFolder.delete();
		new FileOutputStream(savedFolder).close();
		shadowOf(app).clearBroadcastIntents();
		screen = finalScreen();
		screen.findViewById(R.id.ivsave).performClick();
		assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
		// After a failed save there is no scan broadcast, and share starts nothing.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		screen.findViewById(R.id.ivshare).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	/**
	 * Taps a swatch by index in the row that is child 1 of the latest AlertDialog's view, presses
	 * a button, then idles the main looper so any work the button posted has run before the
	 * assertions.
	 */
	void pick(int swatch, int button) {
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup swatches = (ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(1);
		swatches.getChildAt(swatch).performClick();
		picker.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void colourPickerOkSetsTextColourAndCancelKeepsIt() {
		Final_activity screen = finalScreen();
		Dialog dialog = textDialog(screen, "Happy");
		EditText text = dialog.findViewById(R.id.edtText);
		dialog.findViewById(R.id.bcolor).performClick();
		// Swatch 2 is red, and OK applies it to the dialog's text.
		pick(2, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Color.RED, text.getCurrentTextColor());

		dialog.findViewById(R.id.bcolor).performClick();
		// Swatch 7 with Cancel leaves the text red.
		pick(7, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Color.RED, text.getCurrentTextColor());
		((GridView) dialog.findViewById(R.id.list)).performItemClick(null, 0, 0);
		// The font click just before this carried the dialog's text colour into the screen's
		// textColor field.
		assertEquals(Color.RED, screen.textColor);
	}

	@Test
	public void backBroadcastsCloseAndFinishes() {
		// An Edit_Activity is built before the loop, as in finalScreen, because Final_activity is
		// one of the screens.
		Robolectric.buildActivity(Edit_Activity.class).setup();
		for (Class<? extends Activity> screen : java.util.List.of(Main_Activity.class, Final_activity.class,
				Gridview_Folder_Activity.class, Fullview_Activity.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			shadowOf(app).clearBroadcastIntents();
			// Each screen must send ACTION_CLOSE as its first broadcast on back and then be
			// finishing.
			activity.onBackPressed();
			assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
			assertTrue(activity.isFinishing());
		}
	}
}
