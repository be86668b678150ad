/*
 * Helpers the tests share: freshProcess resets the static flags a process starts with, idleAfter
 * lets timed work reach the main looper, draw plays the GL thread's part on the test thread, and
 * the rest read the ball, the preferences and the last dialog.
 */
package com.ixdatia.ball;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.ixdatia.ball.graphics.SphereRenderer;
import com.ixdatia.ball.shared.AdFlags;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Does the host's part for the tests: the main looper, the GL thread and the screen's dialogs. */
final class Host {
    private Host() { }

    /** Sets the ad flags and the ad stand-ins as a new process starts them */
    static void freshProcess() {
        AdFlags.interstitialShown = false;
        AdFlags.interstitialReceived = false;
        AdFlags.offerwallConfirmed = false;
        StartAppAd.available = true;
        MobileCore.available = true;
    }

    /** Runs the main looper's work while the app's ad threads sleep, for the given time */
    static void idleAfter(long millis) throws InterruptedException {
        // Idles once per 100 ms of real sleep: 3000 gives 31 rounds, about 3.1 seconds, and the
        // idle after the loop runs what was posted during the last sleep.
        for (long waited = 0; waited <= millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the surface and draws frames, as the GL thread would; returns the world drawn */
    static World draw(SphereRenderer renderer, int frames) {
        // The GL arguments are null; the renderer's own code passes gl only to the FrameBuffer
        // constructor.
        renderer.onSurfaceCreated(null, null);
        // A 480 by 800 surface sizes the frame buffer and builds the world that the frames then
        // draw.
        renderer.onSurfaceChanged(null, 480, 800);
        for (int i = 0; i < frames; i++) {
            renderer.onDrawFrame(null);
        }
        return ReflectionHelpers.getField(renderer, "world");
    }

    static Object3D ball(SphereRenderer renderer) {
        // The ball is the world's first object, the only one buildWorld adds.
        return ReflectionHelpers.<World>getField(renderer, "world").getObjects().get(0);
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** The title, else the message, of the dialog shown last */
    static String lastDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence title = shadowOf(dialog).getTitle();
        // String.valueOf turns a null message into "null" instead of throwing.
        return String.valueOf(title != null && title.length() > 0 ? title : shadowOf(dialog).getMessage());
    }
}
