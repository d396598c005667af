package demo.dilosys.com.HelperClass;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Fetches a URL with GET and parses the answer as one JSON object. Every failure (no connection,
 * an answer other than 2xx, a body that is not a JSON object) gives null.
 */
public class JSONParser {

	public JSONParser() {
	}

	public JSONObject getJSONFromUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(escapeUnsafe(url)).openConnection();
			connection.setRequestMethod("GET");
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(body.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * RestImplimentationMethods percent-encodes user text, but not the rest of a URL. Only the characters
	 * that break the request are percent-encoded (as UTF-8): spaces and control characters, non-ASCII, the
	 * characters " < > \ ^ ` { | } and a '%' not followed by two hex digits. Everything else,
	 * '&', '=', '#' and existing %XX escapes included, is sent as it is.
	 */
	private static String escapeUnsafe(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); ) {
			int c = url.codePointAt(i);
			int next = i + Character.charCount(c);
			boolean escape = c <= ' ' || c > '~' || "\"<>\\^`{|}".indexOf(c) >= 0
					|| (c == '%' && !(i + 2 < url.length() && Character.digit(url.charAt(i + 1), 16) >= 0
							&& Character.digit(url.charAt(i + 2), 16) >= 0));
			if (escape) {
				for (byte b : url.substring(i, next).getBytes(StandardCharsets.UTF_8)) {
					sb.append(String.format("%%%02X", b & 0xFF));
				}
			} else {
				sb.append((char) c);
			}
			i = next;
		}
		return sb.toString();
	}
}
