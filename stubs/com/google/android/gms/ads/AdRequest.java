package com.google.android.gms.ads;

/* Stand-in for Google Play services' ad request (not served by the registries here): an empty
 * request, built with AdRequest.Builder, that AdView.loadAd takes. */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
