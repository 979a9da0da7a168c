/*
 * Fetches a URL over HTTP and returns the whole response body as text, read line by line into one
 * string.
 */
package com.calrito.android.libs.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	/**
	 * Holds the URL parsed by the latest download call; each call overwrites it on the same
	 * instance.
	 */
	private URL mUrl = null;

	/**
	 * Returns the body with each line ending in "\n". On any error it returns null.
	 */
	public String download(String urlStr) {
		StringBuffer sb = new StringBuffer();
		String line = null;
		BufferedReader buffer = null;
		try {
			mUrl = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) mUrl
					.openConnection();
			buffer = new BufferedReader(new InputStreamReader(
					urlConn.getInputStream()));
			while ((line = buffer.readLine()) != null) {
				// readLine strips "\n", "\r" or "\r\n", so each line gets "\n" back: a body
				// "a\r\nb" becomes "a\nb\n".
				sb.append(line).append("\n");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			// Runs on both the success and the error paths; a failed close is only printed and
			// does not change the result.
			try {
				if (buffer != null) {
					buffer.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sb.toString();
	}
}
