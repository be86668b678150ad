/*
 * Robolectric tests that store settings and AdFlags, start MainSphereActivity, and pull its
 * SphereRenderer out of the surface's private mRenderer field. They then draw frames with
 * Host.draw and direct onDrawFrame calls. The jPCT-AE classes under stubs only record state, so
 * the asserts read back the shape, texture, angles, camera position and clear colour the renderer
 * set. One test checks these against the settings, then again after preferences change across a
 * pause and resume. The other sends touches through the surface: a drag turns the ball and a tap
 * changes the stored texture.
 */
package com.ixdatia.ball;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixdatia.ball.graphics.SphereRenderer;
import com.ixdatia.ball.shared.AdFlags;
import com.ixdatia.ballbelgium.R;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The ball in the activity: drawn from the settings, and turned and changed by touch. */
@RunWith(RobolectricTestRunner.class)
public class SphereRendererTest {
    private ActivityController<MainSphereActivity> controller;
    private View surface;
    private SphereRenderer renderer;

    @Before
    public void startWithoutAds() {
        // Committed, and so written synchronously, before setup() builds the activity, so the
        // values are already stored when it and its renderer start.
        Host.preferences().edit().putInt("minutoEntry", 5).putString("texture", "picture5").putString("shape", "cube")
                .putInt("turn", 5).putInt("zoom", 40).putBoolean("transparency", false).putString("color", "Dark Green").commit();
        AdFlags.interstitialShown = true;
        // Set together with interstitialShown before setup(), so both hold while the activity
        // starts.
        AdFlags.dayOfYear = new GregorianCalendar().get(Calendar.DAY_OF_YEAR);
        controller = Robolectric.buildActivity(MainSphereActivity.class).setup();
        surface = controller.get().findViewById(R.id.glSurface);
        // Read by reflection, so renaming the view's mRenderer field breaks every test here.
        renderer = ReflectionHelpers.getField(surface, "mRenderer");
    }

    @Test
    public void ballShowsTheSettingsAndTheirChangesOnComingBack() {
        World world = Host.draw(renderer, 2);
        Object3D ball = world.getObjects().get(0);
        assertEquals("cube", ball.getShape());
        assertEquals("picture5", ball.getTexture());
        assertEquals(64, TextureManager.getInstance().getTexture("picture5").getWidth());
        assertEquals(-1, ball.getTransparency());
        assertEquals(0.1f, ball.getRotationY(), 1e-5);
        // Fits a camera moved out by 100 minus zoom: zoom 40 gives -60 here, as zoom 54 gives -46
        // in SphereSettingsTest; the Camera stub starts at z 0 and subtracts.
        assertEquals(-60f, world.getCamera().getPosition().z, 1e-5);
        FrameBuffer frameBuffer = ReflectionHelpers.getField(renderer, "frameBuffer");
        assertEquals(100, frameBuffer.getClearColor().getGreen());

        Host.preferences().edit().putString("shape", "sphere").putBoolean("transparency", true).putString("color", "Black").commit();
        controller.pause().resume();
        Host.draw(renderer, 1);
        // Fetched again because the stub Object3D's shape is fixed when it is made, so a sphere
        // must be a new object and the earlier reference would still read cube.
        ball = Host.ball(renderer);
        assertEquals("sphere", ball.getShape());
        assertEquals(10, ball.getTransparency());
        assertEquals(0, ReflectionHelpers.<FrameBuffer>getField(renderer, "frameBuffer").getClearColor().getGreen());
    }

    @Test
    public void dragSpinsAndTapStoresNextPictureWrappingToFirst() {
        Host.draw(renderer, 0);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 300, 150);
        touch(MotionEvent.ACTION_UP, 300, 150);
        renderer.onDrawFrame(null);
        // Fits 0.05 of spin per frame from turn 5 (as 0.1 over two frames above) plus the
        // 200-pixel horizontal drag divided by 100; the 50-pixel vertical part gives 0.5 on X.
        assertEquals(2.05f, Host.ball(renderer).getRotationY(), 1e-4);
        assertEquals(0.5f, Host.ball(renderer).getRotationX(), 1e-4);
        assertEquals("picture5", Host.preferences().getString("texture", null));

        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A tap without movement writes the next texture name to preferences before any frame is
        // drawn; the frame after it puts that texture on the ball.
        touch(MotionEvent.ACTION_UP, 100, 100);
        assertEquals("picture1", Host.preferences().getString("texture", null));
        renderer.onDrawFrame(null);
        assertEquals("picture1", Host.ball(renderer).getTexture());
    }

    private void touch(int action, float x, float y) {
        // Down time 0 and no meta state; dispatching through the surface runs the view's own touch
        // handling.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }
}
