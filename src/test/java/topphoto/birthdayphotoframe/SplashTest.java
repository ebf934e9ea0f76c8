/*
 * Robolectric tests for the splash screen against a local HTTP server on a free port, where
 * /apps.json returns ten apps and /install counts pings. @Before points both AppConfig URLs at the
 * server and clears the two static app lists; @After stops the server. Fetches finish on other
 * threads, so waitFor alternates idling the main looper with sleeping until a condition holds. The
 * tests expect six apps in the splash grid and four in the back list, with both saved to
 * preferences.
 */
package topphoto.birthdayphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	HttpServer server;
	/**
	 * Incremented on server threads, which is why it is atomic.
	 */
	AtomicInteger pings = new AtomicInteger();
	byte[] apps;
	Application app = RuntimeEnvironment.getApplication();
	ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
	/**
	 * The default active network, kept so that online(true) can restore it after online(false) set
	 * it to null.
	 */
	NetworkInfo network = connectivity.getActiveNetworkInfo();

	@Before
	public void serve() throws Exception {
		// Ten entries, App 0 to App 9, each with its own link; the icon address "none" can't be
		// parsed as a URL, so icon downloads fail and the cells stay without images.
		StringBuilder json = new StringBuilder("{\"data\":[");
		for (int i = 0; i < 10; i++) {
			json.append(i == 0 ? "" : ",").append("{\"app_name\":\"App ").append(i).append("\",\"app_link\":\"market://details?id=app")
					.append(i).append("\",\"account_link\":\"a\",\"app_icon\":\"none\"}");
		}
		apps = json.append("]}").toString().getBytes("UTF-8");
		// Port 0 lets the system choose a free port, which is read back below to build the base
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/apps.json", exchange -> {
			// The body length is sent in the headers first, then the bytes are written and the
			// exchange closed.
			exchange.sendResponseHeaders(200, apps.length);
			exchange.getResponseBody().write(apps);
			exchange.close();
		});
		server.createContext("/install", exchange -> {
			pings.incrementAndGet();
			// A length of -1 means there is no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		AppConfig.APP_JSON_URL = base + "/apps.json";
		AppConfig.INSTALL_PING_URL = base + "/install";
		// Static lists outlive each test, so they are emptied before every one.
		Splash_Activity.appList.clear();
		Splash_Activity.gridBackAppList.clear();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 100 rounds of 50 ms, about five seconds, then asserts the condition so a timeout
		// fails the test.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	void online(boolean on) {
		shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
	}

	/**
	 * Builds a splash and waits until six apps are in the grid list.
	 */
	Splash_Activity loaded() throws Exception {
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		waitFor(() -> Splash_Activity.appList.size() == 6);
		return splash;
	}

	static int gridCount(Activity activity, int id) {
		return ((GridView) activity.findViewById(id)).getAdapter().getCount();
	}

	@Test
	public void moreAppsGoSixToGridAndFourToBackList() throws Exception {
		Splash_Activity splash = loaded();
		assertEquals(4, Splash_Activity.gridBackAppList.size());
		assertEquals(6, gridCount(splash, R.id.gridView1));
		// Both lists are saved to preferences under their keys, six and four entries.
		assertEquals(6, Splash_Activity.loadAppList(app, Splash_Activity.appListPrefKey).size());
		assertEquals(4, Splash_Activity.loadAppList(app, Splash_Activity.gridBackPrefKey).size());

		// With the static list cleared and the network off, a new splash still shows six apps,
		// read back from preferences.
		Splash_Activity.appList.clear();
		online(false);
		assertEquals(6, gridCount(Robolectric.buildActivity(Splash_Activity.class).setup().get(), R.id.gridView1));
	}

	@Test
	public void failedFetchLeavesTheGridEmpty() throws Exception {
		// An unknown path makes the server answer 404, so the fetch gives nothing; once an adapter
		// appears, the attempt is over and the grid has zero items.
		AppConfig.APP_JSON_URL = AppConfig.APP_JSON_URL.replace("apps.json", "missing.json");
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		waitFor(() -> ((GridView) splash.findViewById(R.id.gridView1)).getAdapter() != null);
		assertEquals(0, gridCount(splash, R.id.gridView1));
	}

	@Test
	public void connectivityChangeReloadsAfterFourSeconds() throws Exception {
		// Starting offline means no list arrives at first. After going online, the connectivity
		// broadcast schedules a reload, and four seconds of looper time run it.
		online(false);
		Robolectric.buildActivity(Splash_Activity.class).setup();
		online(true);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitFor(() -> Splash_Activity.appList.size() == 6);
	}

	@Test
	public void connectivityEventDuringASlowFetchAddsNoDuplicates() throws Exception {
		// The slow endpoint holds each request until release, so the first fetch is still open
		// when the broadcast's reload starts a second one.
		CountDownLatch release = new CountDownLatch(1);
		AtomicInteger fetches = new AtomicInteger();
		server.createContext("/slow.json", exchange -> {
			try {
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.sendResponseHeaders(200, apps.length);
			exchange.getResponseBody().write(apps);
			exchange.close();
			fetches.incrementAndGet();
		});
		AppConfig.APP_JSON_URL = AppConfig.APP_JSON_URL.replace("apps.json", "slow.json");
		Robolectric.buildActivity(Splash_Activity.class).setup();
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		release.countDown();
		// Both fetches return all ten apps, yet the lists must end at six and four, so the second
		// result may not be added on top of the first; the sleep and idle let both results land
		// first.
		waitFor(() -> fetches.get() == 2);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(6, Splash_Activity.appList.size());
		assertEquals(4, Splash_Activity.gridBackAppList.size());
	}

	@Test
	public void gridTapOpensLinkAndOfflineToasts() throws Exception {
		Splash_Activity splash = loaded();
		GridView grid = splash.findViewById(R.id.gridView1);
		// Online, position 2 opens that app's link as ACTION_VIEW.
		grid.performItemClick(null, 2, 2);
		Intent opened = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Splash_Activity.appList.get(2).getLink(), opened.getDataString());

		online(false);
		// Offline, the same tap only shows a toast.
		grid.performItemClick(null, 2, 2);
		assertEquals("Start Internet Connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensMarketAndToastsWithoutOne() throws Exception {
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		splash.findViewById(R.id.ivrate).performClick();
		assertEquals(AppConfig.RATE_LINK, shadowOf(splash).getNextStartedActivity().getDataString());

		// checkActivities(true) makes a start with no matching activity throw, so the second rate
		// tap takes the no-market toast path.
		shadowOf(app).checkActivities(true);
		splash.findViewById(R.id.ivrate).performClick();
		// The expected toast text begins with a space.
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startOpensFramesAndAlbumOpensSavedImages() throws Exception {
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		splash.findViewById(R.id.ivstart).performClick();
		assertEquals(Main_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		splash.findViewById(R.id.ivalbum).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Gridview_Folder_Activity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void permissionsAreAskedAndTheAnswerToasts() throws Exception {
		String[] asked = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		// Creation asks for the three permissions with request code 1.
		assertEquals(1, shadowOf(splash).getLastRequestedPermission().requestCode);
		// Result 0 means granted and -1 means denied; a single denial among the three gives the
		// denied toast.
		splash.onRequestPermissionsResult(1, asked, new int[] { 0, 0, 0 });
		assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
		splash.onRequestPermissionsResult(1, asked, new int[] { 0, -1, 0 });
		assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());

		// With all three already granted, a new splash shows the all-granted toast.
		shadowOf(app).grantPermissions(asked);
		Robolectric.buildActivity(Splash_Activity.class).setup();
		assertEquals("All Permissions Granted Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nativeAdFillsItsContainer() throws Exception {
		Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, the first native container holds an inflated ad title view and the second
		// container stays gone.
		assertNotNull(splash.findViewById(R.id.native_ad_container).findViewById(R.id.native_ad_title));
		assertEquals(View.GONE, splash.findViewById(R.id.native_ad_container1).getVisibility());
	}

	@Test
	public void installPingGoesOnceWhenOnline() throws Exception {
		online(false);
		Robolectric.buildActivity(Splash_Activity.class).setup();
		// Offline, the "gm" flag is stored as "0".
		assertEquals("0", app.getSharedPreferences(AppConfig.PREFS_NAME, 0).getString("gm", ""));

		online(true);
		Robolectric.buildActivity(Splash_Activity.class).setup();
		// Online, one ping arrives and the flag becomes "1"; a third splash, given a short wait,
		// sends no second ping.
		waitFor(() -> pings.get() == 1);
		assertEquals("1", app.getSharedPreferences(AppConfig.PREFS_NAME, 0).getString("gm", ""));
		Robolectric.buildActivity(Splash_Activity.class).setup();
		Thread.sleep(300);
		assertEquals(1, pings.get());
	}

	@Test
	public void backOpensExitWithTheBackListAndItsAnswers() throws Exception {
		Splash_Activity splash = loaded();
		splash.onBackPressed();
		// Back on a loaded splash starts Exit; the intent is reused below to build Exit directly.
		Intent exitIntent = shadowOf(splash).getNextStartedActivity();
		assertEquals(Exit.class.getName(), exitIntent.getComponent().getClassName());

		Exit exit = Robolectric.buildActivity(Exit.class, exitIntent).setup().get();
		// Exit shows the four-app back list from the static field.
		assertEquals(4, gridCount(exit, R.id.exitGrid));
		((GridView) exit.findViewById(R.id.exitGrid)).performItemClick(null, 1, 1);
		assertEquals(Splash_Activity.gridBackAppList.get(1).getLink(), shadowOf(exit).getNextStartedActivity().getDataString());
		exit.findViewById(R.id.bno).performClick();
		assertTrue(exit.isFinishing());

		// With the static list cleared, Exit falls back to the saved copy and still shows four
		// apps.
		Splash_Activity.gridBackAppList.clear();
		exit = Robolectric.buildActivity(Exit.class, exitIntent).setup().get();
		assertEquals(4, gridCount(exit, R.id.exitGrid));
		// Yes finishes this activity as well, through finishAffinity.
		exit.findViewById(R.id.byes).performClick();
		assertTrue(exit.isFinishing());
	}
}
