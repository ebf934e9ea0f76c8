/*
 * Holds static settings and the static fields that screens use to pass bitmaps and paths to each
 * other instead of sending them in intents. The two URLs are non-final, so tests can point them at
 * their own server before an activity starts. Edit_Activity writes finalBitmap on Done; the
 * saved-images grid sets selectedPath and selectedBitmap before it opens the full view.
 */
package unnamed;

import android.graphics.Bitmap;

import topphoto.birthdayphotoframe.R;

/**
 * Settings and the values the activities hand each other.
 */
public class AppConfig {
	/** The more-apps list; by default the server stand-in of stubs/server on this machine. */
	public static String APP_JSON_URL = "http://localhost:8080/apps.json";
	/** Where GmSetupTask sends the install ping; the same stand-in server by default. */
	public static String INSTALL_PING_URL = "http://localhost:8080/install";
	/**
	 * Opened as an ACTION_VIEW link by the rate button.
	 */
	public static final String RATE_LINK = "market://details?id=topphoto.birthdayphotoframe";
	/**
	 * Preferences file that also holds the "gm" install-ping flag, which the tests read.
	 */
	public static final String PREFS_NAME = "birthdayphotoframe";
	public static final String ADMOB_INTERSTITIAL_ID = "admob-interstitial";
	public static final String FB_INTERSTITIAL_ID = "fb-interstitial";
	public static final String FB_NATIVE_ID = "fb-native";
	public static final String bannerPlacementId = "fb-banner";
	public static final String interstitialPlacementId = "fb-final-interstitial";
	public static final String adUnitId = "admob-banner";
	/** The folder on external storage that saved photos go to. */
	public static final String folderName = "Birthday Photo Frame";
	/**
	 * Order matters: gallery position n shows emojiIds[n], so position 2 gives emoji3.
	 */
	public static final int[] emojiIds = { R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3,
			R.drawable.emoji4, R.drawable.emoji5, R.drawable.emoji6 };
	/** The composed photo, from Edit_Activity to Final_activity. */
	public static Bitmap finalBitmap;
	/** The saved photo tapped in Gridview_Folder_Activity, for Fullview_Activity. */
	public static Bitmap selectedBitmap;
	public static String selectedPath;
}
