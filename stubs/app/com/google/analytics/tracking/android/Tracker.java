// Stand-in for Google Analytics v3's Tracker: a hit is written to the log instead of sent.
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final Map<String, String> fields = new TreeMap<String, String>();

	/** Sets a field that every later hit carries. */
	public void set(String key, String value) {
		fields.put(key, value);
	}

	/** Logs the hit: the fields set, plus the given parameters. */
	public void send(Map<String, String> params) {
		Map<String, String> hit = new TreeMap<String, String>(fields);
		hit.putAll(params);
		Log.i("Analytics", "hit " + hit);
	}
}
