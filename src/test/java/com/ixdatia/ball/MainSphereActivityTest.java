/*
 * Starts the main activity under Robolectric and checks what the user meets: the ball's surface
 * and its renderer, the black background, which ad appears first and the timed dialogs after it,
 * the fallback when one ad network is unavailable, the menu's share, picker, settings, store,
 * dialog and exit items, and the back key. Each test begins with freshProcess, so static ad flags
 * set by one test do not carry into the next.
 */
package com.ixdatia.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ShareActionProvider;

import com.ixdatia.ball.graphics.SphereRenderer;
import com.ixdatia.ball.shared.AdFlags;
import com.ixdatia.ball.views.SphereSurfaceView;
import com.ixdatia.ballbelgium.R;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class MainSphereActivityTest {
    @Before
    public void freshProcess() {
        Host.freshProcess();
    }

    private static MainSphereActivity start(Intent intent) {
        return Robolectric.buildActivity(MainSphereActivity.class, intent).setup().get();
    }

    /** A later start in a process that showed today's ads: no ad is scheduled */
    private static MainSphereActivity startQuietly() {
        // With minutoEntry at 5, interstitialShown set and dayOfYear set to today, no ad is
        // scheduled, so the last dialog seen is the one the action under test opens.
        Host.preferences().edit().putInt("minutoEntry", 5).commit();
        AdFlags.interstitialShown = true;
        AdFlags.dayOfYear = new GregorianCalendar().get(Calendar.DAY_OF_YEAR);
        return start(null);
    }

    @Test
    public void firstStartShowsBallStartupAdAndTransparencyDialogWhoseOkStartsAds() throws Exception {
        MainSphereActivity activity = start(null);
        View surface = activity.findViewById(R.id.glSurface);
        assertTrue(surface instanceof SphereSurfaceView);
        assertTrue(ReflectionHelpers.getField(surface, "mRenderer") instanceof SphereRenderer);
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.mainLayout).getBackground()).getColor());
        // Which ad comes first depends on AdFlags.minuteEntry: a multiple of 3 expects a Banner in
        // adLayout, and any other value expects the startup ad dialog.
        boolean bannerMinute = AdFlags.minuteEntry % 3 == 0;
        if (bannerMinute) {
            assertTrue(((ViewGroup) activity.findViewById(R.id.adLayout)).getChildAt(0) instanceof Banner);
        } else {
            assertEquals("Stickee ad", Host.lastDialog());
        }

        // Three seconds later the transparency dialog is expected; after its OK, 3.5 seconds bring
        // the interstitial when the banner was shown and the offer wall otherwise.
        Host.idleAfter(3000);
        assertEquals("Transparency to users", Host.lastDialog());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idleAfter(3500);
        assertEquals(bannerMinute ? "Interstitial ad" : "Offer wall", Host.lastDialog());
    }

    @Test
    public void missingAdsFallBackToTheOtherNetwork() throws Exception {
        // At minute 5 the first test expects the dialog ad; with MobileCore.available false, the
        // Banner and then the interstitial are expected instead.
        Host.preferences().edit().putInt("minutoEntry", 5).commit();
        MobileCore.available = false;
        MainSphereActivity activity = start(null);
        assertTrue(((ViewGroup) activity.findViewById(R.id.adLayout)).getChildAt(0) instanceof Banner);
        Host.idleAfter(3500);
        assertEquals("Interstitial ad", Host.lastDialog());

        // freshProcess restores both available flags, so only StartAppAd is off for the second
        // start, while the preferences still hold minutoEntry 5; the offer wall is then expected
        // within four seconds.
        freshProcess();
        StartAppAd.available = false;
        start(null);
        Host.idleAfter(4000);
        assertEquals("Offer wall", Host.lastDialog());
    }

    @Test
    public void doubleClickAccessShowsInterstitialAfterOneSecond() throws Exception {
        Host.preferences().edit().putInt("minutoEntry", 5).commit();
        // The DOUBLE_CLICK_ACCESS extra is expected to bring the interstitial after about one
        // second, so 1.5 seconds of idling covers it.
        start(new Intent().putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS"));
        Host.idleAfter(1500);
        assertEquals("Interstitial ad", Host.lastDialog());
    }

    @Test
    public void menuItemsShareOpenAndShow() throws Exception {
        MainSphereActivity activity = startQuietly();
        // The PopupMenu only supplies an empty Menu for onCreateOptionsMenu to fill.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.mainLayout)).getMenu();
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertTrue(menu.findItem(R.id.action_share).getActionProvider() instanceof ShareActionProvider);
        Intent share = activity.createShareIntent();
        assertEquals("text/plain", share.getType());
        assertEquals("3D Ball ... ", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.ixdatia.ballbelgium", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(menu.findItem(R.id.menufondo));
        // Started activities are taken from Robolectric's queue in order, so each check reads the
        // intent that the item just before it started.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(activity, MainWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        activity.onOptionsItemSelected(menu.findItem(R.id.menuajustes));
        assertEquals(SphereSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.menuotrasapps));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", store.getDataString());
        activity.onOptionsItemSelected(menu.findItem(R.id.transparency_to_users_tittle_menu_id));
        Host.idleAfter(200);
        assertEquals("Transparency to users", Host.lastDialog());
        // The first exit shows the offer wall and the second finishes, as the back key does.
        activity.onOptionsItemSelected(menu.findItem(R.id.menusalir));
        assertEquals("Offer wall", Host.lastDialog());
        activity.onOptionsItemSelected(menu.findItem(R.id.menusalir));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsExitOfferWallThenFinishes() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        MainSphereActivity activity = startQuietly();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Offer wall", Host.lastDialog());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());

        // A new activity, so the positive button of its offer wall dialog is checked on its own:
        // the click's finish is expected once the main looper has run.
        MainSphereActivity confirming = startQuietly();
        confirming.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(confirming.isFinishing());
    }
}
