/*
 * Tests drive the about screen the way a user reaches it. Each one builds the camera screen,
 * clicks its menu button, checks that the started intent targets AboutAppActivity, and then builds
 * the about screen from that same intent. One test checks the about screen's layout, portrait lock
 * and hidden action bar; the other clicks the privacy-policy button and checks the browse intent
 * it starts.
 */
package com.welnotor.thermalvisioncamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* The about screen, reached as a user reaches it: from the camera screen's menu button. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

	private static AboutAppActivity openFromCameraScreen() {
		CameraScanActivity camera = Robolectric.buildActivity(CameraScanActivity.class).setup().get();
		camera.findViewById(R.id.mobile_menu_btn).performClick();
		// getNextStartedActivity returns the intent the click queued, or null if the click started
		// nothing, in which case the next line fails.
		Intent started = shadowOf(camera).getNextStartedActivity();
		assertEquals(AboutAppActivity.class.getName(), started.getComponent().getClassName());
		// Building from the captured intent means the about screen receives exactly what the
		// camera screen sent.
		return Robolectric.buildActivity(AboutAppActivity.class, started).setup().get();
	}

	@Test
	public void menuButtonOpensAboutScreenInPortrait() {
		AboutAppActivity about = openFromCameraScreen();

		assertNotNull(about.findViewById(R.id.pp_btn));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, about.getRequestedOrientation());
		assertFalse(about.getActionBar().isShowing());
	}

	@Test
	public void privacyPolicyButtonAsksTheBrowserForThePolicyPage() {
		AboutAppActivity about = openFromCameraScreen();
		about.findViewById(R.id.pp_btn).performClick();

		Intent browse = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals(Uri.parse("http://policy-host.example/p/privacy-policy.html"), browse.getData());
	}
}
