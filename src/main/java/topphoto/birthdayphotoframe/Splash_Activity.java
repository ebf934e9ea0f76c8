/*
 * Runs the start screen: it asks for camera and storage permissions, shows a native ad once one
 * loads, and fills a grid with promoted apps that open their link when tapped. The app list comes
 * from a JSON feed that AppListLoader fetches on a background thread. The first six entries become
 * appList and the rest become gridBackAppList, and both are saved as Gson JSON so loadAppList can
 * show the saved list while offline. A ConnectivityReceiver, registered in onCreate and
 * unregistered in onDestroy, calls scheduleAppLoad, which retries the fetch four seconds later if
 * no feed has been parsed by then.
 */
package topphoto.birthdayphotoframe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import unnamed.AppItem;
import unnamed.AppConfig;
import unnamed.JsonFetcher;
import unnamed.AppListAdapter;
import unnamed.GmSetupTask;

public class Splash_Activity extends Activity implements InterstitialAdListener

{

	ImageView startButton;

	ImageView albumButton;

	ImageView rateButton;

	/**
	 * Static, so it outlives this activity instance within the process, and onCreate skips the
	 * fetch when it already has entries. It holds only the feed's first six items.
	 */
	static public ArrayList<AppItem> appList = new ArrayList<AppItem>();
	/**
	 * Holds feed items from index 6 onward, saved under gridBackPrefKey.
	 */
	static public ArrayList<AppItem> gridBackAppList = new ArrayList<AppItem>();
	AppListAdapter adapter;

	GridView gridView;

	BroadcastReceiver connectivityReceiver;

	boolean networkReady = false;

	/**
	 * Becomes true once a non-null feed object is parsed, and the delayed task in scheduleAppLoad
	 * does nothing while it is true.
	 */
	boolean jsonLoaded = false;

	/**
	 * Each feed item must carry all four of these fields, or getString throws and parsing stops at
	 * that item.
	 */
	static String dataKey = "data";

	static String appNameKey = "app_name";

	static String appLinkKey = "app_link";

	static String appIconKey = "app_icon";

	static String accountLinkKey = "account_link";

	/**
	 * Both keys live in the default shared preferences, not in the AppConfig.PREFS_NAME store used
	 * by initGmPreference.
	 */
	static public String appListPrefKey = "applistmain";
	static public String gridBackPrefKey = "appgridback";

	static SharedPreferences.Editor prefsEditor;

	/**
	 * Nothing here changes it, so the first-run check in initGmPreference runs on every call.
	 */
	int startCount = 0;

	String appName;

	/**
	 * Holds "" when unset, "0" after first-run setup and "1" once GmSetupTask has been started.
	 */
	String gmState;
	static SharedPreferences prefs;

	int counter = 0;

	private NativeAd nativeAd;
	private LinearLayout nativeAdContainer;
	private LinearLayout nativeAdView;
	private LinearLayout adPlaceholder;
	/**
	 * A new one is created on each start tap, with this activity as its listener.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Returns null when nothing is stored under the key, because Gson maps a null string to null.
	 * The TypeToken subclass captures ArrayList<AppItem> so that Gson builds AppItem elements.
	 */
	public static ArrayList<AppItem> loadAppList(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Gson gson = new Gson();

		String jsonStr = prefs.getString(key, null);
		Type type = new TypeToken<ArrayList<AppItem>>() {
		}.getType();
		ArrayList<AppItem> appList = gson.fromJson(jsonStr, type);
		return appList;

	}
	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		// super is not called, so back does not finish this screen; it opens Exit, and CLEAR_TOP
		// closes any activities above an existing Exit.
		Intent myIntent = new Intent(this.getApplicationContext(), Exit.class);
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(myIntent);
	}

	@Override

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// The ad's onAdLoaded callback hides adPlaceholder, which is looked up a few lines below.
		loadNativeAd();

		// The user's answer arrives in onRequestPermissionsResult under request code 1.
		if (!hasPermissions())
			requestPermissions();
		else
			Toast.makeText(Splash_Activity.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
		adPlaceholder = (LinearLayout) findViewById(R.id.native_ad_container1);




		startButton = (ImageView) findViewById(R.id.ivstart);



		albumButton = (ImageView) findViewById(R.id.ivalbum);

		rateButton = (ImageView) findViewById(R.id.ivrate);


		networkReady = true;
		// This must run before any adapter is set, since showAppList and showSavedAppList use
		// gridView.
		setupGridView();
		// On a first launch with network, the feed is fetched. Offline, the saved list is shown
		// only if one was stored earlier. If appList is already filled from earlier in the
		// process, it is shown directly.
		if (appList.size() == 0)
		{
			if (isInternetConnected())
			{
				new AppListLoader(AppConfig.APP_JSON_URL, this).execute(new String[0]);
			}
			else
			{
				jsonLoaded = false;
				// This value only tests whether a saved list exists; showSavedAppList reads it
				// again.
				ArrayList<AppItem> appArrayList = loadAppList(this,appListPrefKey);
				if (appArrayList!=null) {
					System.out.println("DD-" + appArrayList);
					showSavedAppList(this);
				}
			}
		}
		else
		{
			showAppList(this);
		}

		// Each broadcast that finds a connected network schedules a delayed load in
		// scheduleAppLoad.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		connectivityReceiver = new ConnectivityReceiver();
		registerReceiver(connectivityReceiver, filter);

		initGmPreference();


		albumButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Intent albumIntent = new Intent(Splash_Activity.this,Gridview_Folder_Activity.class);
				// loadAd is asynchronous, so isLoaded just after it is normally false. The
				// listener shows the ad once it loads, which can be after the album screen has
				// started.
				final com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(Splash_Activity.this);
				mInterstitialAd.setAdUnitId(AppConfig.ADMOB_INTERSTITIAL_ID);
				mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build());
				if (mInterstitialAd.isLoaded())
				{
					mInterstitialAd.show();
				}

				mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						if(mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();

						}
					}

					@Override
					public void onAdFailedToLoad(int errorCode)
					{

					}
				});
				startActivity(albumIntent);

			}
		});
		rateButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// If no app can handle the store link, a toast appears instead.
				Uri uri = Uri.parse(AppConfig.RATE_LINK);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try
				{
					startActivity(goToMarket);

				}
				catch (ActivityNotFoundException e)
				{
					Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_SHORT).show();
				}
			}
		});




		startButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				try {

					Intent intMainAc = new Intent(Splash_Activity.this, Main_Activity.class);
					intMainAc.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// The Facebook interstitial follows the same pattern: onAdLoaded below shows
					// it when it arrives, and any exception in the handler is swallowed.
					if (isInternetConnected()) {
						interstitialAd = new InterstitialAd(Splash_Activity.this, AppConfig.FB_INTERSTITIAL_ID);
						interstitialAd.setAdListener(Splash_Activity.this);
						interstitialAd.loadAd();
						if (interstitialAd != null && interstitialAd.isAdLoaded()) {
							interstitialAd.show();
						}
					}

					startActivity(intMainAc);
				}
				catch (Exception e) {
				}
			}
		});

	}

	/**
	 * Checks the same three permissions that requestPermissions asks for and returns false at the
	 * first one not granted.
	 */
	public boolean hasPermissions() {
		int res = 0;
		//string array of permissions,
		String[] permissions = new String[]{
				android.Manifest.permission.CAMERA,
				android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

		for (String perms : permissions) {
			res = ContextCompat.checkSelfPermission(getApplicationContext(), perms);
			if (!(res == PackageManager.PERMISSION_GRANTED)) {
				return false;
			}
		}
		return true;
	}

	private void requestPermissions() {
		ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA,
				android.Manifest.permission.READ_EXTERNAL_STORAGE,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]grantResults) {
		// grantResults follows the order of the request: camera, read, then write. A cancelled
		// request gives an empty array, so no toast appears.
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0) {
					boolean CAMERA = grantResults[0] ==
							PackageManager.PERMISSION_GRANTED;
					boolean READ = grantResults[1] ==
							PackageManager.PERMISSION_GRANTED;
					boolean WRITE = grantResults[2] ==
							PackageManager.PERMISSION_GRANTED;



					if (CAMERA && READ && WRITE)
						Toast.makeText(Splash_Activity.this, "Permission Granted", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(Splash_Activity.this, "Permission Denied", Toast.LENGTH_LONG).show();

					break;
				}


		}
	}

	/**
	 * The listener fills the layout only on success; an error leaves the placeholder visible.
	 */
	private void loadNativeAd()
	{
		nativeAd = new NativeAd(this, AppConfig.FB_NATIVE_ID);
		nativeAd.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
			}

			@Override
			public void onAdLoaded(Ad ad)
			{
				adPlaceholder.setVisibility(View.GONE);
				nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
				LayoutInflater inflater = LayoutInflater.from(Splash_Activity.this);
				// With attachToRoot set to true, inflate returns the root, so nativeAdView is the
				// container itself, and the lookups below search inside it.
				nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad, nativeAdContainer, true);
				TextView adTitle;
				TextView adBody;
				MediaView adMedia;
				Button adCallToAction;
				ImageView adIcon;
				adIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
				adTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
				adMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
				adBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);

				adCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);
				adTitle.setText(nativeAd.getAdTitle());
				adBody.setText(nativeAd.getAdBody());
				adCallToAction.setText(nativeAd.getAdCallToAction());
				NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
				adMedia.setNativeAd(nativeAd);
				LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
				AdChoicesView adChoicesView = new AdChoicesView(Splash_Activity.this, nativeAd, true);

				adChoicesContainer.addView(adChoicesView);

				// Only the title and the call-to-action button respond to clicks, though the whole
				// container is registered.
				List<View> clickableViews = new ArrayList<>();
				clickableViews.add(adTitle);
				clickableViews.add(adCallToAction);
				nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {
			}
		});


		// ALL asks the SDK to cache the icon and media before onAdLoaded fires.
		nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}


	/**
	 * Works on the AppConfig.PREFS_NAME store. On a first run the state goes from "" to "0". When
	 * online, GmSetupTask is then started with the app name and the state becomes "1", so later
	 * launches skip it. When offline it stays "0" and is tried again on the next launch.
	 */
	private void initGmPreference()
	{
		prefs = getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
		gmState = prefs.getString("gm", "");
		if (startCount == 0)
		{
			if (gmState.equals(""))
			{
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("gm", "0");
				editor.commit();
				gmState = prefs.getString("gm", "");
			}
		}
		if (isInternetConnected())
		{
			try
			{
				if (gmState.equals("0"))
				{
					appName = getResources().getString(R.string.app_name);
					// The flag is set to "1" right after execute, whatever the task's outcome.
					new GmSetupTask(this).execute(appName);
					prefsEditor = prefs.edit();
					prefsEditor.putString("gm", "1");
					prefsEditor.commit();
				}


			}
			catch (Exception e)
			{

			}


		}

	}


	private void setupGridView()
	{
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l)
			{
				if (isInternetConnected())
				{
					try
					{
						// pos indexes the list the grid shows, the fetched or the saved one. A bad
						// link or no handler for the intent throws, and the exception is swallowed.
						Uri uri = Uri.parse(((AppItem) adapterView.getItemAtPosition(pos)).getLink().toString());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);

					}
					catch (Exception e)
					{

					}

				}
				else
				{
					Toast.makeText(Splash_Activity.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * The adapter wraps the static appList, which may be empty if parsing failed.
	 */
	void showAppList(Context context)
	{
		adapter = new AppListAdapter(context, appList);
		gridView.setAdapter(adapter);

	}

	/**
	 * The context is used for the adapter, but the list is always read through this activity.
	 */
	void showSavedAppList(Context context)
	{
		AppListAdapter adapter = new AppListAdapter(context, loadAppList(this,appListPrefKey));
		gridView.setAdapter(adapter);
	}
	/**
	 * isFirstEvent only controls the one-time setting of networkReady; every broadcast still runs
	 * the check below.
	 */
	public class ConnectivityReceiver extends BroadcastReceiver
	{
		boolean isFirstEvent = true;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			Log.d("Network Available ", "Flag No 11");

			if (isFirstEvent)
			{
				isFirstEvent = false;
				networkReady = true;
				Log.d("Network Available ", "Flag No 22");

			}

			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// A wifi or mobile network only needs to be available here; isInternetConnected then
			// requires the active network to be connected or connecting.
			if ((wifiNetwork != null && wifiNetwork.isAvailable()) || (mobileNetwork != null && mobileNetwork.isAvailable()))
			{
				Log.d("Network Available ", "Flag No 1");
				if (isInternetConnected())
				{
					Log.d("Network Available ", "Flag No 2");
					scheduleAppLoad(context);
					// jsonLoaded is reset after the task is posted, so the task four seconds later
					// fetches again unless a loader finishes parsing in the meantime.
					networkReady = false;
					jsonLoaded = false;

				}


			}

		}
	}

	/**
	 * The Handler binds to the calling thread's looper, which is the main thread for broadcasts,
	 * so the task can touch the grid. Each call posts its own task, and each task checks
	 * jsonLoaded only when it runs.
	 */
	public void scheduleAppLoad(Context context)
	{
		System.out.println("SA-okok");
		Handler handler = new Handler();
		// Define the code block to be executed
		Runnable runnableCode = new Runnable()
		{
			@Override
			public void run()
			{
				if (!jsonLoaded)
				{
					if (isInternetConnected())
					{
						try
						{
							// If the list already has items, the adapter is attached again instead
							// of fetching.
							if (appList.size() == 0)
							{
								new AppListLoader(AppConfig.APP_JSON_URL, context).execute(new String[0]);

							}
							else
							{
								showAppList(context);
							}


						}
						catch (Exception e)
						{
						}

					}

				}


			}
		};
		handler.postDelayed(runnableCode, 4000);
	}

	public boolean isInternetConnected()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		// A network that is still connecting counts as connected.
		return (networkInfo != null && networkInfo.isConnectedOrConnecting());
	}


	/**
	 * The whole list is serialized on each call, and commit writes synchronously on the calling
	 * thread.
	 */
	void saveAppList(Context context, ArrayList<AppItem> appList, String key)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		Gson gson = new Gson();
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, gson.toJson(appList));
		editor.commit();
	}

	/**
	 * A raw AsyncTask: onPreExecute clears the shared lists on the main thread, doInBackground
	 * fetches the feed, and onPostExecute parses it back on the main thread.
	 */
	class AppListLoader extends AsyncTask
	{
		String url;
		JSONArray jsonItems = new JSONArray();
		Context context;

		AppListLoader(String url, Context context)
		{
			this.url = url;
			this.context = context;
		}

		protected JSONObject fetchAppJson(String... urls)
		{
			// The varargs are ignored; the URL given to the constructor is used.
			return new JsonFetcher().fetch(url);
		}

		protected void parseAppList(JSONObject jobj)
		{
			// A loader started while another was still fetching clears the lists again, so the
			// last result replaces them instead of adding to them.
			appList.clear();
			gridBackAppList.clear();
			// A null object, such as from a failed fetch, leaves both lists empty and jsonLoaded
			// unchanged, so a later scheduled load can try again. The grid still gets an empty
			// adapter.
			if (jobj != null)
			{
				jsonLoaded = true;
				try
				{
					// If the data array or any field is missing, a JSONException ends the loop,
					// and items added before it stay.
					jsonItems = jobj.getJSONArray(dataKey);
					for (int i = 0; i < jsonItems.length(); i++)
					{
						AppItem appItem = new AppItem();
						JSONObject item = jsonItems.getJSONObject(i);
						String appName = item.getString(appNameKey);
						String appLink = item.getString(appLinkKey);
						String appAccount = item.getString(accountLinkKey);
						String appIcon = item.getString(appIconKey);
						appItem.setName(appName);
						appItem.setLink(appLink);
						appItem.setAccount(appAccount);
						appItem.setIcon(appIcon);
						// With 10 items, indices 0 to 5 go to appList and 6 to 9 to
						// gridBackAppList. Each add reshuffles and resaves its list, so the stored
						// copy ends with every item of that list in shuffled order.
						if (i < 6){
							appList.add(appItem);

							Collections.shuffle(appList);
							saveAppList(context, appList, appListPrefKey);
						}
						else if (i > 5){
							gridBackAppList.add(appItem);

							Collections.shuffle(gridBackAppList);

							saveAppList(context, gridBackAppList, gridBackPrefKey);
						}

					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			showAppList(context);

		}


		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();

			appList.clear();
			gridBackAppList.clear();


		}



		@Override
		protected Object doInBackground(Object[] objects)
		{
			// execute receives an empty String[] as its varargs array, so this cast holds.
			return fetchAppJson((String[])objects);
		}

		@Override
		protected void onPostExecute(Object object)
		{
			parseAppList((JSONObject)object);
		}
	}



	@Override
	protected void onDestroy()
	{
		// This unregisters the receiver that onCreate registered.
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}

	/**
	 * Called for the start-button interstitial; the ad may appear after Main_Activity has already
	 * been started.
	 */
	@Override
	public void onAdLoaded(Ad ad) {
		if (interstitialAd != null && interstitialAd.isAdLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onError(Ad ad, AdError adError) {

	}

	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		// Interstitial ad displayed callback
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		// Interstitial dismissed callback
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}
