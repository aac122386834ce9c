package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/* Stand-in for Google Play services' hit builders (not served by the registries here): a hit is a
 * map of its fields, and a screen-view hit carries its type. */
public final class HitBuilders {

	public static final String HIT_TYPE = "hitType";

	private HitBuilders() {
	}

	public static class ScreenViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put(HIT_TYPE, "screenview");
			return hit;
		}
	}
}
