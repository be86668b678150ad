/*
 * Runs the app under Robolectric and prints what it shows instead of asserting: activity starts
 * the launcher activity, waits for its timed dialogs, prints the view tree and the dialogs, then
 * draws frames with the surface's renderer; wallpaper drives a wallpaper engine through its
 * lifecycle, draws, taps, draws again and destroys it.
 */
package com.ixdatia.ball;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdatia.ball.graphics.SphereRenderer;
import com.threed.jpct.World;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as its host would and prints what the screen holds. mvn test skips it; run it with
 * mvn -B -ntp test -Dtest=AppLauncher (or -Dtest=AppLauncher#wallpaper).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void activity() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the activity through create, start and resume and makes it visible, so the
        // layout exists.
        MainSphereActivity activity = Robolectric.buildActivity(MainSphereActivity.class, launch).setup().get();
        // Four seconds lets the dialogs the activity schedules appear before the screen is
        // printed.
        Host.idleAfter(4000);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView(), "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            AlertDialog alert = (AlertDialog) dialog;
            // A dialog already dismissed is still listed, marked as closed.
            System.out.println("Dialog" + (alert.isShowing() ? "" : " (closed)") + ": "
                    + shadowOf(alert).getTitle() + " " + shadowOf(alert).getMessage());
        }
        // The renderer is held in GLSurfaceView's own mRenderer field, reached by reflection since
        // the view has no getter for it.
        SphereRenderer renderer = ReflectionHelpers.getField(activity.findViewById(com.ixdatia.ballbelgium.R.id.glSurface), "mRenderer");
        draw(renderer);
    }

    @Test
    public void wallpaper() throws Exception {
        MainWallpaperService service = Robolectric.setupService(MainWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        ShadowSurfaceView.FakeSurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();
        // The calls follow the order in which the system drives an engine: create, surface
        // created, surface changed, then visible.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, 0, 1080, 1920);
        engine.onVisibilityChanged(true);
        SphereRenderer renderer = ReflectionHelpers.getField(engine, "renderer");
        draw(renderer);
        // Down and up at the same point, 50 ms apart, is a tap, which moves to the next picture
        // before the second draw.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 100, 100, 0));
        System.out.println("After a tap on the wallpaper:");
        draw(renderer);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        // Prints whether the engine let go of its renderer when destroyed.
        System.out.println("Wallpaper destroyed; renderer released: " + (ReflectionHelpers.getField(engine, "renderer") == null));
    }

    /** Calls the renderer as the GL thread would and prints the ball as drawn */
    private static void draw(SphereRenderer renderer) {
        World world = Host.draw(renderer, 30);
        System.out.println("Ball as drawn: " + world.getObjects() + ", camera at " + world.getCamera().getPosition()
                + ", frame buffer " + ReflectionHelpers.getField(renderer, "frameBuffer"));
    }

    /**
     * Prints the tree depth first, two more spaces of indent per level, with each view's id name,
     * text and size.
     */
    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
