/*
 * encode turns the params into one URL-encoded query string. A GET appends that string to the URL,
 * and a POST writes it as a form body. The whole response is read as UTF-8 and parsed. Any
 * IOException or JSONException is logged and yields an empty object, and the connection is
 * disconnected in every case.
 */
package com.demo.keyboarddemo.network;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** Fetches a JSON object over HTTP: params go in the query for GET, in a form body for POST. */
public class JsonParser {

	/** Returns the response's JSON object, or an empty one when the request or the parse fails. */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			String query = encode(params);
			boolean post = "POST".equals(method);
			if (!post && query.length() > 0)
				url += (url.contains("?") ? "&" : "?") + query;
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (post) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// For HTTP error statuses getInputStream throws IOException, so those responses also
			// end in an empty object.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				body.write(buffer, 0, n);
			in.close();
			return new JSONObject(body.toString("UTF-8"));
		} catch (IOException | JSONException e) {
			// For a GET, url here already includes the appended query.
			Log.e("JsonParser", "Request to " + url + " failed: " + e);
			return new JSONObject();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private static String encode(List<NameValuePair> params) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null)
			for (NameValuePair pair : params) {
				if (query.length() > 0)
					query.append('&');
				// A null value is sent as an empty one, "name=". URLEncoder encodes a space as
				// "+".
				query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			}
		return query.toString();
	}
}
