/*
 * Resolves the launcher activity from the manifest instead of naming a class, so a change to the
 * launcher entry changes what starts. The loop idles the main looper between short sleeps until
 * the static Splash_Activity.appList has items. Then printTexts walks the decor view, and the view
 * is drawn into a bitmap. NATIVE graphics mode makes the drawing produce real pixels.
 */
package topphoto.birthdayphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the launcher's part under Robolectric. It starts the MAIN/LAUNCHER activity of
 * the manifest, runs the main looper until the more-apps list has arrived, prints the texts on
 * screen and writes a screenshot to target/launch.png. Run alone: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// get(0) throws if no launcher activity matches this package; when several match, the
		// first one returned is used.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
		// An unchecked cast, hence the suppression; a class that is not an Activity would fail
		// only when it is built.
		Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(start, intent).setup().get();
		// Runs at least ten rounds even when the list is already filled, and at most 100, which is
		// about ten seconds, when no list arrives.
		for (int i = 0; i < 100 && (i < 10 || Splash_Activity.appList.isEmpty()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// The sleep gives background threads time to post their results before the next idle.
			Thread.sleep(100);
		}
		View window = activity.getWindow().getDecorView();
		printTexts(window);
		// setup must have laid out the window; a width or height of zero makes createBitmap throw.
		Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screenshot));
		// The path is relative to the working directory, and its target folder must already exist,
		// or the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void printTexts(View view) {
		// A view that is not VISIBLE is skipped together with its whole subtree. Buttons and edit
		// fields are TextViews, so their text prints too.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
