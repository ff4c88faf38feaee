/*
 * Exercises the tools tab and its four pages (an accelerometer level, a camera protractor, a
 * microphone noise meter and a compass with a location readout) by feeding Robolectric shadows
 * fake sensor events, camera info, audio samples, location fixes and permission answers. Pages
 * opened through open() are recorded in opened, and closePages() takes each one through pause,
 * stop and destroy after every test, then clears the audio source that microphone() installs.
 * Tests that check teardown themselves first remove their controller from opened so it is not
 * destroyed twice. Permission answers are passed straight to each page's
 * onRequestPermissionsResult.
 */
package com.zy.tianqi.page;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioRecord;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;
import com.zy.tianqi.view.AngleOverlayView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tools tab and its four pages: level, protractor, noise meter and compass. */
@RunWith(RobolectricTestRunner.class)
public class ToolPagesTest {
    Application app;
    /**
     * Kept in opening order, which lets a test remove the first or the last entry to close one
     * specific page itself.
     */
    final ArrayList<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestServers.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void closePages() {
        for (ActivityController<?> c : opened) {
            // Runs each page's teardown so listeners, cameras and recorders from one test do not
            // carry into the next.
            c.pause().stop().destroy();
        }
        // The source is set through a static method of the shadow, so without clearing it would
        // stay in place for later tests.
        ShadowAudioRecord.clearSource();
    }

    <T extends android.app.Activity> T open(Class<T> cls) {
        ActivityController<T> c = Robolectric.buildActivity(cls).setup();
        opened.add(c);
        return c.get();
    }

    Sensor sensor(int type) {
        // Adding the sensor to the shadow SensorManager makes it available to the page; tests call
        // this before opening the page.
        Sensor s = ShadowSensor.newInstance(type);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(s);
        return s;
    }

    /** Microphone stand-in: each read fills `count` samples (all of them when 0) with `level`. */
    static void microphone(short[]... reads) {
        // A one-element array lets the anonymous class advance the read counter; reads past the
        // last entry keep repeating that entry.
        int[] n = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each entry is {level, count}: {10, 100} fills 100 samples with 10 and returns
                // 100, while {1000, 0} fills the whole requested size with 1000.
                short[] r = reads[Math.min(n[0]++, reads.length - 1)];
                int count = r[1] == 0 ? size : r[1];
                Arrays.fill(data, offset, offset + count, r[0]);
                return count;
            }
        });
    }

    @Test
    public void toolTilesOpenTheirPages() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // linearTab3 switches to the tools tab; idling lets the switch run, and the loop below
        // drains any starts it caused so each tile check reads only its own start.
        home.findViewById(R.id.linearTab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // Tiles and pages are paired by index: tiles[i] must open pages[i].
        int[] tiles = {R.id.rely1, R.id.rely2, R.id.rely3, R.id.rely4};
        Class<?>[] pages = {SpyActivity.class, JDActivity.class, FBActivity.class, ZNActivity.class};
        for (int i = 0; i < 4; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(pages[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void levelShowsAnglesWhileResumed() {
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
        ActivityController<SpyActivity> page = Robolectric.buildActivity(SpyActivity.class).setup();
        SpyActivity spy = page.get();
        // Shadowing the page's own sensorManager ties the listener checks to the manager the page
        // registered with.
        ShadowSensorManager sensors = shadowOf(spy.sensorManager);
        assertTrue(sensors.hasListener(spy));
        // 右侧压低 30°：x 为负
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{-4.905f, 0f, 8.496f}).build());
        assertEquals("0.0°", TestServers.text(spy, R.id.tvR1));
        assertEquals("-30.0°", TestServers.text(spy, R.id.tvR2));
        // The bubble coordinate is the angle divided by 45: -30/45 ≈ -0.667.
        assertEquals(-30f / 45f, spy.levelView.bubbleX, 1e-3);
        page.pause();
        assertFalse(sensors.hasListener(spy));
    }

    @Test
    public void levelFiltersReadingsAndBubbleGoesToRaisedSide() {
        Sensor accelerometer = sensor(Sensor.TYPE_ACCELEROMETER);
        SpyActivity spy = open(SpyActivity.class);
        ShadowSensorManager sensors = shadowOf(spy.sensorManager);
        // This flat reading seeds the filter before the tilted one.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 10f}).build());
        // 上沿抬起：y 由 0 变 10，滤波后 y=2.5、z=4.375，而非原始的 45°
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 10f, 10f}).build());
        // atan(2.5 / 4.375) ≈ 29.74°, which shows as 29.7°.
        assertEquals("29.7°", TestServers.text(spy, R.id.tvR1));
        // bubbleY takes the opposite sign of the displayed angle: -29.74/45 ≈ -0.661.
        assertEquals(-29.74f / 45f, spy.levelView.bubbleY, 1e-3);
        // The /45 scaling alone would give a magnitude of 2 here; both coordinates must stop at
        // exactly 1, the edge.
        spy.levelView.setAngles(-90f, 90f);
        assertEquals(1f, spy.levelView.bubbleY, 0f);
        assertEquals(1f, spy.levelView.bubbleX, 0f);
    }

    @Test
    public void protractorAsksForCameraThenPreviewsAndShowsDraggedAngle() {
        // A back-facing camera with orientation 90 is registered as camera 0; the preview's
        // display orientation is later expected to match it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        JDActivity jd = open(JDActivity.class);
        assertEquals(View.VISIBLE, jd.containerView.getVisibility());
        // Before any answer the overlay stays visible and CAMERA is the only permission requested.
        assertArrayEquals(new String[]{CAMERA}, shadowOf(jd).getLastRequestedPermission().requestedPermissions);

        // The shadow grant comes before the result call so any permission check the page makes
        // during the callback also passes.
        shadowOf(app).grantPermissions(CAMERA);
        jd.onRequestPermissionsResult(11111, new String[]{CAMERA}, new int[]{PERMISSION_GRANTED});
        assertEquals(View.GONE, jd.containerView.getVisibility());
        ShadowCamera camera = shadowOf(jd.camera);
        assertTrue(camera.isPreviewing());
        // The preview must be drawn on the holder of the page's own surfaceView.
        assertSame(jd.surfaceView.getHolder(), camera.getPreviewDisplay());
        assertEquals(90, camera.getDisplayOrientation());

        // leaving and coming back destroys and recreates the surface: the camera is released, then opened again
        Camera first = jd.camera;
        // Iterating a copy keeps the loop valid if a callback adds or removes itself from the
        // holder while it is called.
        for (SurfaceHolder.Callback c : new ArrayList<>(shadowOf(jd.surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            c.surfaceDestroyed(jd.surfaceHolder);
            c.surfaceCreated(jd.surfaceHolder);
        }
        // A different Camera instance shows that the old one was dropped and a new one opened,
        // with preview and orientation restored.
        assertNotSame(first, jd.camera);
        assertTrue(shadowOf(jd.camera).isPreviewing());
        assertEquals(90, shadowOf(jd.camera).getDisplayOrientation());

        AngleOverlayView overlay = jd.angleOverlay;
        // cx and bottom mark the middle of the bottom edge; a point 100 px left and 100 px up from
        // there lies at 135° measured from the right-hand side.
        float cx = overlay.getWidth() / 2f, bottom = overlay.getHeight();
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, cx - 100, bottom - 100, 0));
        assertEquals("135°", TestServers.text(jd, R.id.tvZn));
        // 基线以下按 0° 计
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, cx + 50, bottom + 40, 0));
        // Without that rule this point, 50 px right and 40 px down, would give about -39°.
        assertEquals("0°", TestServers.text(jd, R.id.tvZn));
    }

    @Test
    public void noiseMeterShowsLevelsAndStopsRecorderOnLeave() {
        // A single {1000, 0} entry fills every read with 1000, shown as 60.0 dB since
        // 20·log10(1000) = 60.
        microphone(new short[]{1000, 0});
        FBActivity fb = open(FBActivity.class);
        assertEquals(View.VISIBLE, fb.containerView.getVisibility());
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        fb.onRequestPermissionsResult(22222, new String[]{RECORD_AUDIO}, new int[]{PERMISSION_GRANTED});
        assertEquals(View.GONE, fb.containerView.getVisibility());

        assertTrue(TestServers.idleUntil(() -> fb.samples.size() >= 2));
        // Current and max carry a leading space while the average does not; the strings must match
        // exactly.
        assertEquals(" 60.0", TestServers.text(fb, R.id.tv_current));
        assertEquals(" 60.0", TestServers.text(fb, R.id.tv_max));
        assertEquals("60.0", TestServers.text(fb, R.id.tv_avg));
        // The needle maps 0 to 140 dB onto -90° to 90°: 60/140·180 - 90 ≈ -12.86°.
        assertEquals(60f / 140 * 180 - 90, fb.needleImage.getRotation(), 1e-3);

        // a stop and a new start within the worker's wait: the old run releases its own recorder
        AudioRecord first = fb.noiseRecorder.recorder;
        // Stopping and restarting at once must still bring the first recorder to
        // STATE_UNINITIALIZED while the new run goes on.
        fb.noiseRecorder.stop();
        fb.noiseRecorder.start(fb);
        assertTrue(TestServers.idleUntil(() -> first.getState() == AudioRecord.STATE_UNINITIALIZED));

        AudioRecord record = fb.noiseRecorder.recorder;
        // remove(0) takes this page, the only one opened, out of opened so closePages does not
        // destroy it again; destroying must stop and release the recorder.
        opened.remove(0).pause().stop().destroy();
        assertTrue(TestServers.idleUntil(() -> record.getState() == AudioRecord.STATE_UNINITIALIZED));
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, record.getRecordingState());
    }

    @Test
    public void noiseReadingCountsOnlyTheSamplesRead() {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // 一次读满 1000（60 dB），之后每次只读到 100 个值为 10 的样本（20 dB）
        microphone(new short[]{1000, 0}, new short[]{10, 100});
        FBActivity fb = open(FBActivity.class);
        assertTrue(TestServers.idleUntil(() -> fb.samples.size() >= 2));
        // The second value is 20 dB (20·log10(10)), so it is computed from the 100 samples
        // returned and not from the whole requested size.
        assertEquals(Arrays.asList(60.0, 20.0), new ArrayList<>(fb.samples).subList(0, 2));
    }

    @Test
    public void averageKeepsLastTenSamplesAndNeedleFollowsCurrent() {
        FBActivity fb = open(FBActivity.class);
        // A negative sample must leave the maximum at 0.
        fb.addSample(-5);
        assertEquals(0, fb.maxValue, 0);
        // Ten samples 10 to 100 fill the window: average 55, maximum 100.
        for (int i = 1; i <= 10; i++) {
            fb.addSample(10 * i);
        }
        assertEquals(10, fb.samples.size());
        assertEquals(55, fb.avgValue, 1e-9);
        assertEquals(100, fb.maxValue, 0);
        // 140 pushes out the oldest sample 10, so the average becomes (540 + 140)/10 = 68.0, and
        // the needle at 140 dB reads 140/140·180 - 90 = 90°.
        fb.addSample(140);
        fb.refreshDisplay();
        assertEquals(90f, fb.needleImage.getRotation(), 1e-3);
        assertEquals("68.0", TestServers.text(fb, R.id.tv_avg));
    }

    @Test
    public void compassTurnsAndFixShowsCoordinates() {
        Sensor orientation = sensor(Sensor.TYPE_ORIENTATION);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        ZNActivity zn = open(ZNActivity.class);
        assertEquals(View.GONE, zn.containerView.getVisibility());

        // An azimuth of 90 must show 270, that is 360 minus the azimuth.
        shadowOf(zn.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{90f, 0f, 0f}).build());
        assertEquals("北270°", TestServers.text(zn, R.id.tvZn));
        // The compass image is expected to turn through a RotateAnimation.
        assertTrue(zn.compassImage.getAnimation() instanceof RotateAnimation);

        // leaving before any fix takes the location listener away
        ZNActivity left = open(ZNActivity.class);
        assertTrue(shadowOf(left.locationManager).getLocationUpdateListeners().contains(left.locationListener));
        // Removes the last opened controller, the second page, so closePages skips it; zn stays
        // open for the fix below.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        assertFalse(shadowOf(left.locationManager).getLocationUpdateListeners().contains(left.locationListener));

        // -33.87, 151.21 lies south of the equator and east of the prime meridian; the time fields
        // are set to the current clocks.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(zn.locationManager).simulateLocation(fix);
        // The fix is handled asynchronously, so the south label serves as the sign that the update
        // finished.
        assertTrue(TestServers.idleUntil(() -> TestServers.text(zn, R.id.tvR3).equals("南纬")));
        // Values are shown without sign and rounded to one decimal: -33.87 becomes 33.9° and
        // 151.21 becomes 151.2°.
        assertEquals(Arrays.asList("南纬", "33.9°", "东经", "151.2°"),
                Arrays.asList(TestServers.text(zn, R.id.tvR3), TestServers.text(zn, R.id.tvR1), TestServers.text(zn, R.id.tvR4), TestServers.text(zn, R.id.tvR2)));
    }

    @Test
    public void hemisphereTexts() {
        // Each format call returns the absolute value to one decimal and sets a static hemisphere
        // field, so every field is read right after its own call; 0 counts as north and east.
        assertEquals("0.0°", ZNActivity.formatLatitude(0));
        assertEquals("北纬", ZNActivity.latitudeHemisphere);
        assertEquals("90.0°", ZNActivity.formatLatitude(-90));
        assertEquals("南纬", ZNActivity.latitudeHemisphere);
        assertEquals("0.0°", ZNActivity.formatLongitude(0));
        assertEquals("东经", ZNActivity.longitudeHemisphere);
        assertEquals("180.0°", ZNActivity.formatLongitude(-180));
        assertEquals("西经", ZNActivity.longitudeHemisphere);
        // Values just past ±90 and ±180 throw, while the limits themselves, tested as -90 and
        // -180, are accepted.
        assertThrows(IllegalArgumentException.class, () -> ZNActivity.formatLatitude(90.1));
        assertThrows(IllegalArgumentException.class, () -> ZNActivity.formatLongitude(180.1));
    }

    @Test
    public void deniedPermissionsHideOverlayAndSayWhy() {
        JDActivity jd = open(JDActivity.class);
        // A denied camera must hide the overlay, leave camera null and show the camera toast.
        jd.onRequestPermissionsResult(11111, new String[]{CAMERA}, new int[]{PERMISSION_DENIED});
        assertEquals(View.GONE, jd.containerView.getVisibility());
        assertNull(jd.camera);
        assertEquals("需要相机权限", ShadowToast.getTextOfLatestToast());

        ZNActivity zn = open(ZNActivity.class);
        // Without location permission the compass keeps its overlay visible until the answer
        // arrives.
        assertEquals(View.VISIBLE, zn.containerView.getVisibility());
        zn.onRequestPermissionsResult(ZNActivity.REQUEST_LOCATION_PERMISSION, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_DENIED});
        assertEquals(View.GONE, zn.containerView.getVisibility());
        assertEquals("需要位置权限才能获取位置信息", ShadowToast.getTextOfLatestToast());

        FBActivity fb = open(FBActivity.class);
        fb.onRequestPermissionsResult(22222, new String[]{RECORD_AUDIO}, new int[]{PERMISSION_DENIED});
        assertEquals(View.GONE, fb.containerView.getVisibility());
        // A denied microphone leaves noiseRecorder null, so no recorder is ever created.
        assertNull(fb.noiseRecorder);
    }
}
