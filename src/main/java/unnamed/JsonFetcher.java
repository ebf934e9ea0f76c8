/*
 * Reads a whole HTTP response as UTF-8 text and parses it as one JSON object.
 */
package unnamed;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches a JSON object over HTTP.
 */
public class JsonFetcher {
	/** GETs url and parses the body; null on any failure. */
	public JSONObject fetch(String url) {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter returns the whole stream as one token; an empty body throws, and
			// that also gives null.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			return null;
		}
	}
}
