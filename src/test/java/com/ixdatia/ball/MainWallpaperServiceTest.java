/*
 * Each test registers an accelerometer and a magnetic field sensor with Robolectric's sensor
 * manager; start then drives a wallpaper engine from creation to visible and draws one frame. The
 * first test follows the engine through listening, a drag, a tap and destruction; the second feeds
 * one tilt and checks that the ball moves only when "fixed" is false.
 */
package com.ixdatia.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.ixdatia.ball.graphics.SphereRenderer;
import com.ixdatia.ball.views.TiltSensorListener;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** The live wallpaper, started as the host would, and the tilt it gives the ball. */
@RunWith(RobolectricTestRunner.class)
public class MainWallpaperServiceTest {
    private ShadowSensorManager sensors;
    private Sensor accelerometer, magneticField;
    private WallpaperService.Engine engine;
    private SphereRenderer renderer;

    @Before
    public void startVisibleWallpaper() {
        // The sensors are added before start, so the engine finds them when it registers its tilt
        // listener on becoming visible.
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        magneticField = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magneticField);
    }

    private void start() {
        engine = Robolectric.setupService(MainWallpaperService.class).onCreateEngine();
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 480, 800);
        engine.onVisibilityChanged(true);
        renderer = ReflectionHelpers.getField(engine, "renderer");
        // One frame turns the ball by 0.03 radians with the default turn of 3, which the later
        // rotation check counts.
        Host.draw(renderer, 1);
    }

    @Test
    public void wallpaperDrawsBallListensWhileVisibleTakesTouchesAndReleases() {
        start();
        TiltSensorListener listener = ReflectionHelpers.getField(engine, "tiltListener");
        assertTrue(sensors.hasListener(listener, accelerometer));
        assertTrue(sensors.hasListener(listener, magneticField));
        assertEquals("sphere", Host.ball(renderer).getShape());

        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // A move of 100 right and 200 down: on a wallpaper only the sideways part turns the ball,
        // adding 1.0 radian, and the vertical part is dropped, so rotation X stays 0.
        engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 300, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 300, 0));
        renderer.onDrawFrame(null);
        // The 0.03 from start's frame, plus 0.03 and the drag's 1.0 in this frame, gives 1.06.
        assertEquals(1.06f, Host.ball(renderer).getRotationY(), 1e-4);
        assertEquals(0f, Host.ball(renderer).getRotationX(), 0);
        engine.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // No movement between down and up makes a tap, which stores the picture after picture1.
        engine.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals("picture2", Host.preferences().getString("texture", null));

        engine.onVisibilityChanged(false);
        assertFalse(sensors.hasListener(listener, accelerometer));
        assertFalse(sensors.hasListener(listener, magneticField));
        // Read before onDestroy, since the engine then drops its renderer and the buffer is
        // expected to be disposed of.
        FrameBuffer frameBuffer = ReflectionHelpers.getField(renderer, "frameBuffer");
        engine.onDestroy();
        assertTrue(frameBuffer.isDisposed());
        assertNull(ReflectionHelpers.getField(engine, "renderer"));
    }

    @Test
    public void tiltMovesBallTowardTheLowerEdgeOnlyWhenNotFixed() {
        Host.preferences().edit().putBoolean("fixed", false).commit();
        start();
        tilt();
        Object3D ball = Host.ball(renderer);
        assertTrue(ball.getTranslation().x < -1);
        assertEquals(0, ball.getTranslation().y, 0.5);

        // start builds a new engine whose renderer loads the settings again, so the same tilt now
        // leaves x at 0.
        Host.preferences().edit().putBoolean("fixed", true).commit();
        start();
        tilt();
        assertEquals(0, Host.ball(renderer).getTranslation().x, 0);
    }

    /** The left edge down: gravity is felt partly along +x */
    private void tilt() {
        // With most of the gravity along z the device lies nearly flat; the magnetic reading, sent
        // second, completes the pair the listener needs before it computes an orientation.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[] {4f, 0f, 9f}).setTimestamp(1).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magneticField)
                .setValues(new float[] {0f, 20f, -40f}).setTimestamp(2).build());
        // This frame applies the tilt: x is expected below -1 from the roll, and y within 0.5 of 0
        // from the pitch.
        renderer.onDrawFrame(null);
    }
}
