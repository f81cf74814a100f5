package com.ixnemex.mobileagent.connection;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends a POST to the stored URL, its query as the form body, and returns the response body
 * stream. A non-200 status gives null.
 */
public class HttpConnection {

	private String URL;
	/**
	 * Connect timeout in milliseconds: 60000 ms is 60 seconds. The read timeout keeps the platform
	 * default.
	 */
	private int connectionTimeout =60000;
	
	private Context context;
	public HttpConnection(String URL,Context context){
		this.URL=URL;
		this.context = context;
	}

	/**
	 * Throws on a malformed URL or a network failure. A non-null result is an open stream that the
	 * caller must close.
	 */
	public InputStream initialize()throws Exception{
		InputStream in = null;  
		int queryStart = URL.indexOf('?');
		URL url = new URL(queryStart < 0 ? URL : URL.substring(0, queryStart));
		URLConnection conn = url.openConnection();
		// Throws ClassCastException for a URL whose scheme is not http or https.
		HttpURLConnection httpConn = (HttpURLConnection) conn;
		httpConn.setConnectTimeout(connectionTimeout);
		httpConn.setDoInput(true);
		httpConn.setRequestMethod("POST");
		httpConn.setRequestProperty("User-Agent", "Tranz-Version-t1.914");
		httpConn.setRequestProperty("Accept_Language", "en-US");
		httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		if (queryStart >= 0) {
			httpConn.setDoOutput(true);
			OutputStream out = httpConn.getOutputStream();
			out.write(URL.substring(queryStart + 1).getBytes("UTF-8"));
			out.close();
		}
		// Returns null unless the server answers with 200
		if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			in = httpConn.getInputStream();
		} else {
			httpConn.disconnect();
		}
		return in;
	}
	
	

}
