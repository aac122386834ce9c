package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/* Stand-in for Google Play services' tracker (not served by the registries here): it keeps the
 * screen that later hits carry, and records each hit sent, with its tracking id, in the log
 * (tag "Tracker") in place of the analytics service. */
public class Tracker {

	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.i("Tracker", "hit type=" + params.get(HitBuilders.HIT_TYPE) + " screen=" + screenName
				+ " trackingId=" + trackingId);
	}
}
