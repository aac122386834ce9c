package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/* Stand-in for Google Play services' banner view (ad services are not rebuilt here): a plain
 * view that layouts inflate; loadAd only logs that a banner was requested, with no network. */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner requested for view " + getId());
	}
}
