package com.welnotor.thermalvisioncamera;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

/* Filename: CameraScanActivity.java
 * Parent Class: Activity */
public class CameraScanActivity extends Activity implements SurfaceHolder.Callback {

	/**
	 * Two stacked surfaces: previewCam shows the camera feed, and drawsurface sits above it and
	 * carries the tinted overlay.
	 */
	Camera               camera; 					 //the camera
	SurfaceView          surfaceView;				 //the camera preview surface
	SurfaceHolder        surfaceHolder;				 //the surfaceholder for the preview surface
	SurfaceView          drawSurfaceView;			 //the surface we will draw on
	SurfaceHolder        drawSurfaceHolder;			 //the surfaceholder for our drawing surface
	 Canvas canvas;								    //instance of our canvas
	 Handler handler = new Handler();				//a handler attached to our main thread
	 Timer timer = new Timer();						//a timer
	 int currentZoomLevel =0; 					    //the zoom level last set on the camera
	 SeekBar sb = null;								//this is our slider
	 Tracker mTracker = null;						//this is one of google analytics' variables
	 /**
	  * Set after startPreview succeeds and cleared on release; surfaceChanged stops the preview
	  * only when this is true.
	  */
	 private boolean isPreview = false;					//we are not previewing at first
	 
	 //opens the first back-facing camera, or camera 0 if there is none
	 public static Camera open() {
	        Camera camera;
	        int numCameras = Camera.getNumberOfCameras();
	        // With no cameras, null is returned; callers check camera for null before using it.
	        if ( 0 == numCameras )
	        {
	            camera = null;
	        }
	        else
	        {
	            int index = 0;
	            while ( index < numCameras )
	            {
	                 CameraInfo cameraInfo = new CameraInfo( );
	                 Camera.getCameraInfo( index, cameraInfo );
	                 if ( CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing )
	                     break;
	                 index++;
	            }
	           
	            // index equals numCameras only when the loop found no back-facing camera, so
	            // camera 0 is used instead.
	            if ( index < numCameras )
	            {
	                camera = Camera.open( index );
	            }
	            else
	            {
	                camera = Camera.open( 0 ); //this is the default camera
	            }
	        }

	        return camera;
	 }

	 //Ad that appears on the bottom
	 public void showAd(){
         final AdView adView = findViewById(R.id.adViewCam);
         AdRequest adRequest = new AdRequest.Builder()
                                 		.build();

         adView.loadAd(adRequest);
	 }
	 
	@Override						
	public void onStop() {
	  super.onStop();
	}

	/******************************************************************************************
	 * Name: onResume() method
	 * Type: Override void
	 * Input Param: void
	 * Params Sent to: void
	 * Purpose: Call the super essentially, and record an onResume
	 *****************************************************************************************/
	
	@Override	
	public void onResume(){
		super.onResume();
		// onCreate always runs before onResume, so mTracker is set here; the screen name is set
		// first so the hit carries it.
		mTracker.setScreenName("CameraScan Activity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/******************************************************************************************
	 * Name: onCreate() method
	 * Type: Override void
	 * Input Param: Bundle
	 * Params Sent to: void
	 * Purpose: The usual onCreate stuff, invisible action bar, analytics, define the seekbar
	 *****************************************************************************************/
	
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_scan);
        
        
        String currentAPIVersion = Build.VERSION.SDK;
        if(Integer.parseInt(currentAPIVersion) >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			ActionBar aBar = getActionBar();
			aBar.hide();
		}
        
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		sb = findViewById(R.id.select_color);
		// The maximum matches the 0-255 range of the red channel passed to setARGB in drawMyStuff.
		sb.setMax(255); //this is the slider. more or less accepts informations 0-255
		
		// 45 is the starting strength; onStart and surfaceCreated draw with the same value so
		// slider and overlay agree.
		sb.setProgress(45);
		sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
		  @Override          
		  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			  // Called for setProgress from code as well as for drags, so every change redraws the
			  // overlay.
			  tryDrawing(progress);
		  }
		
		  @Override
		  public void onStartTrackingTouch(SeekBar seekBar) {
		  }
		
		  @Override
		  public void onStopTrackingTouch(SeekBar seekBar) {
		  }
		});
        
        AnalyticsApplication application = (AnalyticsApplication) getApplication(); //Initialize GA
        mTracker = application.getDefaultTracker();
    }
    
    /******************************************************************************************
	 * Name: zoomOut() method
	 * Type: void
	 * Input Param: View
	 * Params Sent to: void
	 * Purpose: Zooms out by 10 steps, stopping at 0
	 *****************************************************************************************/
    
	public void zoomOut(View v)
	{
		if(camera != null) { 
			Camera.Parameters params = camera.getParameters();
			if (params.isZoomSupported()) { 	
				// Steps of 10 down, clamped at 0: 25 goes to 15, then 5, then 0.
				if (currentZoomLevel < 10)
					currentZoomLevel = 0;
				else
					currentZoomLevel -= 10;
				// getParameters returns a copy, so the zoom only takes effect once the parameters
				// are set back on the camera.
				params.setZoom(currentZoomLevel);
				camera.setParameters(params);
			}
		}
	}
	
	/******************************************************************************************
	 * Name: zoomIn() method
	 * Type: void
	 * Input Param: View
	 * Params Sent to: void
	 * Purpose: Zooms in by 10 steps, stopping one below the maximum zoom
	 *****************************************************************************************/
	
		public void zoomIn(View v)
		{    		
			if(camera != null) { 
			Camera.Parameters params = camera.getParameters();
			if (params.isZoomSupported()) {
				// With a maximum of 35, presses give 10, 20, 30, then 34, and it stays at 34 after
				// that.
				if (currentZoomLevel > params.getMaxZoom()-10)
					currentZoomLevel = params.getMaxZoom()-1;
				else
					currentZoomLevel += 10;
				params.setZoom(currentZoomLevel);
				camera.setParameters(params);
			}
			}
		}
		
	/******************************************************************************************
	 * Name: tryDrawing() method
	 * Type: void
	 * Input Param: variable: progress
	 * Params Sent to: void
	 * Purpose: Draws the overlay for the given slider value
	 *****************************************************************************************/
		
	 private void tryDrawing( int progress) {
			
			 drawMyStuff(progress);
	 }
	
	/******************************************************************************************
	 * Name: drawMyStuff() method
	 * Type: void
	 * Input Param: variable: progress
	 * Params Sent to: void
	 * Purpose: Instantiate a Paint object, a Canvas, and grab a SurfaceHolder. Get the size of
	 *          the display and fill it with a half-transparent red of the given strength
	 *****************************************************************************************/
	 
	 private void drawMyStuff(int progress) {
			
		 	// lockCanvas returns null while the surface does not exist yet, so early calls draw
		 	// nothing; surfaceCreated redraws once it does.
		 	canvas = drawSurfaceHolder.lockCanvas(); //Returns a Canvas instance to be used to paint the creation page.
	        Paint paint = new Paint(); //Paint handles colors, lines, ovals, rects. It is needed to draw anything
	        Point size = new Point(); //new instance to get the new display size
	        Display display = getWindowManager().getDefaultDisplay(); //we grab the default displays
	        display.getSize(size);		
			int width = size.x; //this is the display width
			int height = size.y; //this is the display height		
			paint.setDither(true);
			// Alpha 0x80 is about half opaque and the slider value is the red channel; 45 gives
			// ARGB 128, 45, 0, 0.
			paint.setARGB(0x80, progress, 0, 0);
			
			if (canvas != null) {
			// Clearing wipes the last frame first; otherwise each half-transparent rectangle would
			// stack on the previous one and darken the tint.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); //first we clear the screen
			canvas.drawRect(0, 0, width, height, paint);
			
			drawSurfaceHolder.unlockCanvasAndPost(canvas); //finish up, send it to the surfaceholder
			}  
								
	}
			
		
	 
		@Override
		public void onStart(){ 
		        super.onStart(); //we have to call the superclass: Activity for this
		        
		        surfaceView = findViewById(R.id.previewCam);
		        surfaceHolder = surfaceView.getHolder();
		        surfaceHolder.addCallback(this); // your Activity must implement SurfaceHolder.Callback interface:
		        
		        drawSurfaceView = findViewById(R.id.drawsurface);
				// Places the overlay surface above the camera preview; with the transparent format
				// set below, the preview shows through.
				drawSurfaceView.setZOrderMediaOverlay(true);
		        drawSurfaceHolder = drawSurfaceView.getHolder();
		        // Both holders report to this activity, so each callback compares holder to tell
		        // the two surfaces apart.
		        drawSurfaceHolder.addCallback(this); // your Activity must implement SurfaceHolder.Callback interface:
		        drawSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		        
		        showAd(); //load the banner ad
		        
				tryDrawing(45);

		        
		       
		}
		

    private void getCameraInstance() {
        camera = null;
        camera = Camera.open();
    }
	    
		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.camera_scan, menu);
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder == surfaceHolder) {
		// Have to stop preview before making changes
			if (isPreview) {
				try {
					camera.stopPreview();
					isPreview = false;
				} 
				catch (Exception e) {
					Log.e("except", "surfaceChanged", e);
				}
			}
		
			if (camera != null) {
				try {
					// Set preview display
					 camera.setPreviewDisplay(holder);

					// Start the preview
					camera.startPreview();
					isPreview = true;
					// The posterize effect is set after every preview start, so it is reapplied
					// whenever the surface changes; only where the camera lists it, as setParameters
					// throws on an effect the camera lacks.
					Camera.Parameters params = camera.getParameters();
					List<String> effects = params.getSupportedColorEffects();
					if (effects != null && effects.contains(Camera.Parameters.EFFECT_POSTERIZE)) {
						params.setColorEffect(Camera.Parameters.EFFECT_POSTERIZE);
						camera.setParameters(params);	
					}
				} 
				catch (IOException e) {
					Log.e("except", "surfaceChanged", e);
					// Release the camera, as we can't use it
					releaseCamera();
				}
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == surfaceHolder) {
			try { //Try to find the camera
				camera = open();
			} 
			catch (Exception e) {
				Log.e("except", "surfaceCreated Camera.open()", e);
				releaseCamera();
			}
		}
		if (holder == drawSurfaceHolder) {
			tryDrawing(45);
			// The slider is reset too when the overlay surface is recreated, so its position
			// matches the freshly drawn tint.
			sb.setProgress(45);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released along with its preview surface and opened again in surfaceCreated
		// when the surface returns.
		if (holder == surfaceHolder) {
		releaseCamera();
		}
	}
	
	/******************************************************************************************
	 * Name: showAboutApp() method
	 * Type: void
	 * Input Param: View view
	 * Params Sent to: void
	 * Purpose: Intent to show the about app activity
	 *****************************************************************************************/
	
		public void showAboutApp(View view) {
			Intent intent = new Intent(this, AboutAppActivity.class);
			startActivity(intent);
		}
		
		private void releaseCamera() {
			try {
				// Stop the preview and release method
				camera.stopPreview();
				camera.release();
				camera = null;
				isPreview = false;
				currentZoomLevel = 0; //a reopened camera starts unzoomed
			} 
			catch (Exception e) {
				Log.e("except", "releaseCamera", e);
			}
		}
	
}
