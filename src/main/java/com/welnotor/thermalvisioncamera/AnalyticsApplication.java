package com.welnotor.thermalvisioncamera;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/* Filename/class: AnalyticsApplication.java
 * Parent Class: Application 
 * Globals: tracker to pass to each screen */
public class AnalyticsApplication extends Application {

	private Tracker mTracker; //our global tracker that we want to pass to each screen
	
	/******************************************************************************************
	 * Name: getDefaultTracker() getter method
	 * Type: Gets synchronously set type Tracker
	 * Input Param: none
	 * Params Sent to: none
	 * Purpose: Gets the tracker, else it creates it
	 *****************************************************************************************/
	
	synchronized public Tracker getDefaultTracker() {
		// Created on the first call and reused after that; the method is synchronized so two
		// threads calling at once cannot each create a tracker.
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker("UA-00000000-0");
		}
		return mTracker;
	}
}
