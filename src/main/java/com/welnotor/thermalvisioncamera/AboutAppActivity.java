package com.welnotor.thermalvisioncamera;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

/* Project: ThermalVision Camera
 * File/Class: AboutAppActivity.java
 * Purpose: This class displays the privacy policy and the company that made this app
 */

public class AboutAppActivity extends Activity {

	/******************************************************************************************
	 * Name: onCreate() method
	 * Type: Override void
	 * Input Param: Bundle
	 * Params Sent to: void
	 * Purpose: Displays the layout.
	 *****************************************************************************************/

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Build.VERSION.SDK holds the API level as a string, so it is parsed before comparing it
        // with the version constant.
        String currentAPIVersion = Build.VERSION.SDK;
        // The action bar is hidden only from API 13 up; on older levels this branch is skipped and
        // getActionBar is never called.
        if(Integer.parseInt(currentAPIVersion) >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			ActionBar aBar = getActionBar();
			aBar.hide();
		}
		
		// Locked to portrait, so this layout is only ever shown upright.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_aboutapp);
    }
    
    /******************************************************************************************
	 * Name: launchPrivacyPolicy() method
	 * Type: void
	 * Input Param: View
	 * Params Sent to: void
	 * Purpose: Launches an activity that goes to a webpage that shows this app's privacy policy
	 *****************************************************************************************/
    
    public void launchPrivacyPolicy(View v) {
    	Uri uri = Uri
    			.parse("http://policy-host.example/p/privacy-policy.html");
		// Whatever app handles web links opens the page; this activity stays below it on the back
		// stack.
		Intent goToPrivacyPolicy = new Intent(Intent.ACTION_VIEW, uri); //launch an activity that will implicitly send your browser to a specific URL
		startActivity(goToPrivacyPolicy);
    }
    
    /******************************************************************************************
	 * Name: onStart() method
	 * Type: Override (void)
	 * Input Param: void
	 * Params Sent to: void
	 * Purpose: Calls through to the superclass
	 *****************************************************************************************/
    
	@Override
    public void onStart() {
        super.onStart();
    }
	
	/******************************************************************************************
	 * Name: onStop() method
	 * Type: Override (void)
	 * Input Param: void
	 * Params Sent to: void
	 * Purpose: Calls through to the superclass
	 *****************************************************************************************/

	@Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// No menu is inflated, so the options menu has no items.
    	return true;
    }

}
