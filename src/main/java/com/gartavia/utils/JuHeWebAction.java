/*
 * Singleton that sends form-encoded POST requests on a new thread per call and hands the reply
 * body to a JuHeWebResult on that same worker thread, so a callback must post to the main thread
 * before touching the UI.
 */
package com.gartavia.utils;

import android.util.Log;

import com.gartavia.callback.JuHeWebResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class JuHeWebAction {
	private static final JuHeWebAction instance = new JuHeWebAction();

	public static JuHeWebAction getInstance() {
		return instance;
	}

	/** Posts params as a form on a worker thread; result gets the reply's body there, or null on failure. */
	public void doPostAction(final String url, final String params, final JuHeWebResult result) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String res = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(params.getBytes("UTF-8"));
					out.close();
					// The \A delimiter matches only at the start of input, so next() returns the
					// whole body as one token; an empty body makes next() throw, leaving res null.
					res = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next();
				} catch (Exception e) {
					Log.e("kxd", "doPostAction " + url, e);
				}
				// Outside the try, so the callback runs once whether the request worked or not.
				result.result(res);
			}
		}).start();
	}
}
