/*
 * HTTP client over HttpURLConnection. request POSTs a JSON body and decodes the reply as UTF-8,
 * and getDataFromURL sends a GET and keeps the raw bytes. Both go through connect, which sends
 * every header added so far and records the reply headers that getResponseHeader searches
 * afterwards. Both maps are per-instance state, so concurrent calls on one client overwrite each
 * other's reply headers.
 */
package com.jh.net;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于HttpURLConnection的请求客户端; 没有回复时返回null
 */
public class JHHttpClient {
	/**
	 * Kept across requests; adding a name a second time replaces its earlier value.
	 */
	private Map<String, String> headers = new HashMap<String, String>();
	/**
	 * Headers of the last successful reply only; connect empties it before each request.
	 */
	private Map<String, List<String>> responseHeaders = Collections.emptyMap();

	/**
	 * 之后的请求都带上该请求头
	 */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/**
	 * POST json, 返回回复文本
	 */
	public String request(String url, String body) {
		byte[] reply = connect(url, body);
		// A failed request gives null, while an empty reply body gives "" rather than null.
		return reply == null ? null : new String(reply, StandardCharsets.UTF_8);
	}

	public byte[] getDataFromURL(String url) {
		return connect(url, null);
	}

	/**
	 * 上一次回复中该名字的响应头
	 */
	public Header[] getResponseHeader(String name) {
		List<Header> found = new ArrayList<Header>();
		for (Map.Entry<String, List<String>> field : responseHeaders.entrySet()) {
			// getHeaderFields also holds a null key for the status line; equalsIgnoreCase(null) is
			// false, so that entry never matches.
			if (name.equalsIgnoreCase(field.getKey())) {
				for (String value : field.getValue()) {
					// Each header takes the name as asked, not the server's spelling, and a field
					// with several values yields one Header per value.
					found.add(new BasicHeader(name, value));
				}
			}
		}
		// No match gives an empty array, never null.
		return found.toArray(new Header[0]);
	}

	private byte[] connect(String url, String body) {
		// Cleared before the try, so a failing request cannot leave the previous reply's headers
		// behind.
		responseHeaders = Collections.emptyMap();
		try {
			// With no body, nothing sets output, so the connection stays a GET.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			for (Map.Entry<String, String> header : headers.entrySet()) {
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (body != null) {
				conn.setDoOutput(true);
				// Set after the custom headers, so it overrides any Content-Type given through
				// addHeader.
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			// HttpURLConnection throws an IOException here for an error status such as 404 or 500,
			// so those replies also end in null, with responseHeaders still empty.
			InputStream in = conn.getInputStream();
			// Recorded only after the input stream opens, that is, only for a reply whose status
			// did not throw.
			responseHeaders = conn.getHeaderFields();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				data.write(buffer, 0, n);
			}
			in.close();
			return data.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
