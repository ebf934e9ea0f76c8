/*
 * Runs one GET on a background thread to AppConfig.INSTALL_PING_URL, with the first argument
 * URL-encoded as the app parameter. Reading the response code is the step that sends the request;
 * after it the connection is closed.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the install ping: the app name, once, to AppConfig.INSTALL_PING_URL. The answer is ignored
 * and failures are swallowed.
 */
public class GmSetupTask extends AsyncTask<String, Void, Void> {
	/**
	 * The context is not stored.
	 */
	public GmSetupTask(Context context) {
	}

	@Override
	protected Void doInBackground(String... names) {
		try {
			// With no argument, or a null one, the call throws before connecting, and the catch
			// means nothing is sent.
			HttpURLConnection connection = (HttpURLConnection) new URL(
					AppConfig.INSTALL_PING_URL + "?app=" + URLEncoder.encode(names[0], "UTF-8")).openConnection();
			connection.getResponseCode();
			connection.disconnect();
		} catch (Exception e) {
		}
		return null;
	}
}
