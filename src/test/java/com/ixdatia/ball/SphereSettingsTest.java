/*
 * Robolectric tests of the SphereSettings preference screen, each starting from
 * Host.freshProcess(). They check that stored preferences show in the items. They check that a
 * seek bar change is stored at once and reaches a SphereRenderer built over the screen. They check
 * that item clicks show a dialog or start the wallpaper picker and a store page, and that back
 * returns to MainSphereActivity with the double-click extra. They also check that entry with that
 * extra shows a dialog owned by this screen, and that the ad stubs put up a banner, then an
 * interstitial or, failing that, an offer wall.
 */
package com.ixdatia.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ixdatia.ball.graphics.SphereModel;
import com.ixdatia.ball.graphics.SphereRenderer;
import com.ixdatia.ball.utils.SeekBarPreference;
import com.ixdatia.ballbelgium.R;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;
import com.threed.jpct.World;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SphereSettingsTest {
    @Before
    public void freshProcess() {
        // Runs before every test; the ad test calls it again through freshProcess() before opening
        // its second screen.
        Host.freshProcess();
    }

    private static SphereSettings open() {
        // setup() takes the activity through create, start and resume, so its preferences and
        // views are in place when it is returned.
        return Robolectric.buildActivity(SphereSettings.class).setup().get();
    }

    @Test
    public void showsStoredValuesAndStoresChangesThatReachTheBall() {
        Host.preferences().edit().putString("texture", "picture4").putInt("turn", 7).putInt("zoom", 50)
                .putBoolean("fixed", false).putBoolean("transparency", false).putString("color", "Dark Blue").commit();
        SphereSettings settings = open();
        assertEquals("picture4", ((ListPreference) settings.findPreference("texture")).getValue());
        // The int stored under turn shows in the summary as its decimal text.
        assertEquals("7", settings.findPreference("turn").getSummary());
        assertFalse(((CheckBoxPreference) settings.findPreference("fixed")).isChecked());
        assertFalse(((CheckBoxPreference) settings.findPreference("transparency")).isChecked());
        assertEquals("Dark Blue", settings.findPreference("color").getSummary());

        SeekBarPreference zoom = (SeekBarPreference) settings.findPreference("zoom");
        // getView builds the item's row; child 1 must be the SeekBar, so reordering the row's
        // layout breaks this cast.
        SeekBar seekBar = (SeekBar) ((ViewGroup) zoom.getView(null, settings.getListView())).getChildAt(1);
        assertEquals(50, seekBar.getProgress());
        // Android's key step moves the bar from 50 to 54; the asserts below read the new value
        // straight from preferences, with no save step, and from the summary.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(54, Host.preferences().getInt("zoom", 0));
        assertEquals("54", zoom.getSummary());
        ((ListPreference) settings.findPreference("shape")).setValue("cube");

        // A renderer built directly on the settings screen shows that the changes reach drawing:
        // zoom 54 puts the camera at -46, which is 100 minus 54, and the cube value set above
        // gives a cube.
        World world = Host.draw(new SphereRenderer(settings, new SphereModel()), 1);
        assertEquals(-46f, world.getCamera().getPosition().z, 1e-5);
        assertEquals("cube", world.getObjects().get(0).getShape());
    }

    @Test
    public void itemsShowDialogOpenWallpaperPickerAndStore() {
        SphereSettings settings = open();
        // Nothing in this test stores a shape, so sphere is the value the item shows.
        assertEquals("sphere", ((ListPreference) settings.findPreference("shape")).getValue());
        // Clicks go through onPreferenceTreeClick on the root screen rather than through touches
        // on the list.
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("transparencyToUsers"));
        assertEquals("Transparency to users", Host.lastDialog());
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("setWallpaper"));
        // getNextStartedActivity removes the intent it returns, so each call reads the next
        // activity started.
        Intent picker = shadowOf(settings).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        // The extra names MainWallpaperService, so the picker opens on this app's wallpaper rather
        // than on the full list.
        assertEquals(new ComponentName(settings, MainWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        settings.onPreferenceTreeClick(settings.getPreferenceScreen(), settings.findPreference("otrasapps"));
        // The otrasapps item starts a view of the developer's store page given by this data
        // string.
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void backReturnsToActivityWithDoubleClickExtra() {
        SphereSettings settings = open();
        // Back finishes this screen and starts MainSphereActivity with an extra whose value equals
        // its key.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(settings.isFinishing());
        Intent main = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainSphereActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("DOUBLE_CLICK_ACCESS", main.getStringExtra("DOUBLE_CLICK_ACCESS"));
    }

    @Test
    public void firstDoubleClickEntryShowsDialogOnThisScreen() {
        // One ordinary opening, finished at once, comes before the entry that carries the extra.
        open().finish();
        SphereSettings settings = Robolectric.buildActivity(SphereSettings.class,
                new Intent().putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS")).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Context owner = dialog.getContext();
        // A dialog's context can be a wrapper such as a theme wrapper, so base contexts are
        // followed until an Activity; a context that is neither would throw ClassCastException on
        // the cast.
        while (!(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        // assertSame shows that the dialog belongs to this screen and not to an activity opened
        // earlier.
        assertSame(settings, owner);
    }

    @Test
    public void bannerShowsAndInterstitialElseOfferWallFollows() throws Exception {
        // Stored before the screen opens; the interstitial is expected once 2000 ms have been
        // idled.
        Host.preferences().edit().putInt("minutoEntry", 5).commit();
        SphereSettings settings = open();
        // The Banner stub is a plain TextView, so only its class shows that a banner was added as
        // the layout's first child.
        assertTrue(((RelativeLayout) settings.findViewById(R.id.startAppBannerPreferences)).getChildAt(0) instanceof Banner);
        Host.idleAfter(2000);
        assertEquals("Interstitial ad", Host.lastDialog());

        freshProcess();
        // Makes the stub's loadAd report failure, after which the offer wall is expected instead;
        // the field is static, so it stays false for later tests in this JVM unless something sets
        // it back.
        StartAppAd.available = false;
        open();
        Host.idleAfter(3000);
        assertEquals("Offer wall", Host.lastDialog());
    }
}
