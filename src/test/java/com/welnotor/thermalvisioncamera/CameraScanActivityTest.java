/*
 * Tests exercise the camera screen through the activity's own callbacks and fields. The preview
 * surface's callbacks open, configure and release the camera, the zoom buttons step the camera's
 * zoom, the slider repaints the overlay surface, and the lifecycle requests a banner and sends
 * analytics hits. Cameras are registered in ShadowCamera before a surface is created and are
 * cleared after each test. Surface events come either from the surface view's fake holder or from
 * a proxy holder that draws on an in-memory bitmap, and ad and analytics effects are read back
 * from the log tags "AdView" and "Tracker".
 */
package com.welnotor.thermalvisioncamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.PopupMenu;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

/* Runs each job of the camera screen as the phone would: the activity starts from the launcher
 * intent, the test plays the compositor's part for the surfaces, and ShadowCamera is the device. */
@RunWith(RobolectricTestRunner.class)
public class CameraScanActivityTest {

	@After
	public void clearCameras() {
		// ShadowCamera keeps its camera list in static state, so without this, cameras added by
		// one test would still be found by the next.
		ShadowCamera.clearCameraInfo();
	}

	private static CameraScanActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager resolves the launch intent from the manifest, so the first test can
		// check that CameraScanActivity is the screen the launcher opens.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return Robolectric.buildActivity(CameraScanActivity.class, launcher).setup().get();
	}

	private static void addCamera(int id, int facing) {
		CameraInfo info = new CameraInfo();
		info.facing = facing;
		ShadowCamera.addCameraInfo(id, info);
	}

	private static ShadowSurfaceView.FakeSurfaceHolder previewHolder(CameraScanActivity activity) {
		// The fake holder belongs to the activity's own surfaceView, so events emitted on it reach
		// the activity's callbacks as real surface events would.
		return shadowOf(activity.surfaceView).getFakeSurfaceHolder();
	}

	@Test
	public void startsFromLauncherInPortraitWithSliderAt45() {
		CameraScanActivity activity = launch();

		assertEquals(CameraScanActivity.class.getName(), activity.getIntent().getComponent().getClassName());
		assertTrue(activity.getApplication() instanceof AnalyticsApplication);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertFalse(activity.getActionBar().isShowing());
		// The slider's 0..255 range matches the red value that
		// sliderRedrawsTheOverlayInHalfTransparentRed reads back from the overlay.
		assertEquals(255, activity.sb.getMax());
		assertEquals(45, activity.sb.getProgress());
		assertNotNull(activity.findViewById(R.id.previewCam));
		assertNotNull(activity.findViewById(R.id.drawsurface));
		// A popup's menu serves as an empty Menu to pass in; the activity adds no items but still
		// returns true.
		Menu menu = new PopupMenu(activity, activity.sb).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(0, menu.size());
	}

	// The device's own colour effects; a real camera's setParameters throws on one it lacks.
	private static void setEffects(Camera camera, String effects) {
		Camera.Parameters device = camera.getParameters();
		device.set("effect-values", effects);
		camera.setParameters(device);
	}

	@Test
	public void previewOpensBackCameraStartsPosterizedAndReleases() {
		addCamera(0, CameraInfo.CAMERA_FACING_FRONT);
		addCamera(1, CameraInfo.CAMERA_FACING_BACK);
		CameraScanActivity activity = launch();
		ShadowSurfaceView.FakeSurfaceHolder holder = previewHolder(activity);

		activity.surfaceCreated(holder);
		// With a front camera at id 0 and a back camera at id 1, id 1 is opened, so the activity
		// seeks the back-facing camera rather than taking the first one.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		Camera camera = activity.camera;
		setEffects(camera, "none,mono");
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, 320, 480);
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		// Without posterize among the device's effects, the preview still starts but no colour
		// effect is set.
		assertNull(camera.getParameters().getColorEffect());
		setEffects(camera, "none,mono,posterize");
		// Once posterize is offered, a second surfaceChanged keeps the preview running and applies
		// the effect.
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, 320, 480);
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(Camera.Parameters.EFFECT_POSTERIZE, camera.getParameters().getColorEffect());

		// surfaceDestroyed stops the preview, releases the camera and nulls the field.
		activity.surfaceDestroyed(holder);
		assertFalse(shadowOf(camera).isPreviewing());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(activity.camera);
	}

	@Test
	public void previewFallsBackToCameraZeroAndSurvivesNoCamera() {
		addCamera(0, CameraInfo.CAMERA_FACING_FRONT);
		CameraScanActivity activity = launch();
		activity.surfaceCreated(previewHolder(activity));
		// With no back-facing camera, the activity opens camera 0 instead.
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		activity.surfaceDestroyed(previewHolder(activity));

		ShadowCamera.clearCameraInfo();
		activity = launch();
		ShadowSurfaceView.FakeSurfaceHolder holder = previewHolder(activity);
		// With no camera at all, the camera stays null, and the later surfaceChanged and
		// surfaceDestroyed calls must tolerate that without throwing.
		activity.surfaceCreated(holder);
		assertNull(activity.camera);
		holder.emitSurfaceChanged(PixelFormat.RGBX_8888, 320, 480);
		activity.surfaceDestroyed(holder);
		assertNull(activity.camera);
	}

	/**
	 * The camera's zoom is recorded after every click, so the list also shows clicks that left the
	 * zoom clamped.
	 */
	private static List<Integer> press(CameraScanActivity activity, int buttonId, int times) {
		List<Integer> zooms = new ArrayList<Integer>();
		View button = activity.findViewById(buttonId);
		for (int i = 0; i < times; i++) {
			button.performClick();
			zooms.add(activity.camera.getParameters().getZoom());
		}
		return zooms;
	}

	// The device's own zoom: whether it zooms and how far.
	private static void setZoom(Camera camera, boolean supported, int max) {
		Camera.Parameters device = camera.getParameters();
		device.set("zoom-supported", String.valueOf(supported));
		device.set("max-zoom", max);
		camera.setParameters(device);
	}

	@Test
	public void zoomButtonsStepByTenWithinTheCameraRange() {
		addCamera(0, CameraInfo.CAMERA_FACING_BACK);
		CameraScanActivity activity = launch();
		activity.surfaceCreated(previewHolder(activity));
		setZoom(activity.camera, true, 35);

		// With max-zoom 35, zooming in gives 10, 20, 30, then clamps at 34 and stays there;
		// zooming out from 34 gives 24, 14, 4, then stops at 0.
		assertEquals(Arrays.asList(10, 20, 30, 34, 34), press(activity, R.id.zoomInBtn, 5));
		assertEquals(Arrays.asList(24, 14, 4, 0, 0), press(activity, R.id.zoomOutBtn, 5));
	}

	@Test
	public void zoomButtonsDoNothingWithoutCameraOrZoomSupport() {
		CameraScanActivity activity = launch();
		// No surface has been created, so there is no camera; both buttons must do nothing and
		// leave currentZoomLevel at 0.
		activity.findViewById(R.id.zoomInBtn).performClick();
		activity.findViewById(R.id.zoomOutBtn).performClick();
		assertEquals(0, activity.currentZoomLevel);

		addCamera(0, CameraInfo.CAMERA_FACING_BACK);
		activity.surfaceCreated(previewHolder(activity));
		// With zoom unsupported, a click leaves both the camera's zoom and the tracked level at 0,
		// even though max-zoom is 35.
		setZoom(activity.camera, false, 35);
		assertEquals(Arrays.asList(0), press(activity, R.id.zoomInBtn, 1));
		assertEquals(0, activity.currentZoomLevel);
	}

	/**
	 * The two opposite corners are checked so that the tint is shown to cover the whole frame.
	 * Because the frame starts blue and ends with no blue at alpha 0x80, the overlay replaces the
	 * pixels rather than blending over them. Red may differ from the slider value by 1 for
	 * rounding.
	 */
	private static void assertTint(Bitmap frame, int red) {
		for (int pixel : new int[] {frame.getPixel(0, 0), frame.getPixel(frame.getWidth() - 1, frame.getHeight() - 1)}) {
			assertEquals(0x80, Color.alpha(pixel));
			assertEquals(red, Color.red(pixel), 1);
			assertEquals(0, Color.green(pixel));
			assertEquals(0, Color.blue(pixel));
		}
	}

	/**
	 * Native graphics mode makes the Canvas actually write pixels into the bitmap, so they can be
	 * read back.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sliderRedrawsTheOverlayInHalfTransparentRed() {
		CameraScanActivity activity = launch();
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		Bitmap frame = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.BLUE);
		// The display surface: lockCanvas draws on the frame, as the overlay's real surface would.
		SurfaceHolder display = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(frame) : null);
		// Setting the holder directly lets slider changes draw on the frame without a real overlay
		// surface.
		activity.drawSurfaceHolder = display;

		// Moving the slider repaints at once, without waiting for any surface callback.
		activity.sb.setProgress(200);
		assertTint(frame, 200);

		// Creating the overlay surface resets the slider to 45 and repaints with that value.
		activity.surfaceCreated(display);
		assertEquals(45, activity.sb.getProgress());
		assertTint(frame, 45);
	}

	@Test
	public void startLoadsTheBannerAndEachResumeSendsOneScreenView() {
		ActivityController<CameraScanActivity> controller = Robolectric.buildActivity(CameraScanActivity.class).setup();
		AnalyticsApplication application = (AnalyticsApplication) controller.get().getApplication();

		// A single "AdView" log line means setup requested the banner exactly once.
		assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
		// Setup resumed once, and pause then resume adds a second resume, so two hits mean one
		// screen-view hit per resume.
		controller.pause().resume();
		List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
		assertEquals(2, hits.size());
		for (ShadowLog.LogItem hit : hits) {
			assertEquals("hit type=screenview screen=CameraScan Activity trackingId=UA-00000000-0", hit.msg);
		}
		// The activity uses the application's default tracker, so its hits carry that tracker's
		// tracking id.
		assertSame(application.getDefaultTracker(), controller.get().mTracker);
	}
}
