package com.google.android.gms.analytics;

import android.content.Context;

/* Stand-in for Google Play services' analytics entry point (not served by the registries here):
 * one instance per application, handing out trackers that record their hits in the log. */
public final class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
