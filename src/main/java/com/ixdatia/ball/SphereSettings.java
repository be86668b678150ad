/*
 * Shows the settings screen for a rotating textured shape. onCreate loads the saved texture,
 * shape, speed, zoom and two check-box values into their widgets, then adds a bottom banner.
 * Depending on stored state and the static AdFlags, it then schedules either a StartApp
 * interstitial or a MobileCore offerwall. Both ad paths sleep on a background thread, post their
 * work to the UI thread through bannerContainer, and hand off to each other when one cannot show.
 * The static field current is the Context that those posted tasks and the transparency dialog use,
 * so it must be set before any of them run.
 */
package com.ixdatia.ball;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdatia.ball.shared.AdFlags;
import com.ixdatia.ball.utils.SeekBarPreference;
import com.ixdatia.ballbelgium.R;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

/**
 *
 * Settings!
 */
public class SphereSettings extends PreferenceActivity {

    /**
     * Last created instance. The delayed ad tasks and showTransparencyDialog use it as their
     * Context rather than the instance that scheduled them.
     */
    static private SphereSettings current = null;

    /**
     * Holds the StartApp banner, which showBanner anchors at bottom centre. The ad tasks also post
     * to the UI thread through this view, so it must be non-null before they fire.
     */
    public RelativeLayout bannerContainer;
    public LinearLayout adsContainer;
    Banner banner;

    // Startapp Interstitials
    StartAppAd startAppAd;

    /**
     * Value returned by getMinuteEntry when no "minutoEntry" is stored; onCreate compares against
     * it to decide between the transparency dialog and ad scheduling.
     */
    public static int defaultMinute = 100;
    public static int defaultLimit = 100;

    /**
     * True only when the launching intent carried the DOUBLE_CLICK_ACCESS extra; it makes
     * scheduleInterstitial go straight to the offerwall.
     */
    boolean fromDoubleClick = false;
    /**
     * Set by showOfferwall. When true, an offerwall that is not ready does not fall back to an
     * interstitial, which keeps the two methods from calling each other without end.
     */
    boolean skipInterstitial = false;
    /**
     * Set by showTransparencyDialog; when true, pressing OK calls scheduleInterstitial.
     */
    boolean retryAfterDialog = false;
    /**
     * Delay read by the sleeping background thread of the latest showInterstitial or showOfferwall
     * call; each call overwrites it before starting its thread.
     */
    int delayMillis = 2000;

    String country;
    int minute;
    int dayOfYear;
    int year;
    int screenWidth;
    int second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // Each saved preference is read with its own default and pushed back into its widget:
        // texture falls back to "picture1", shape to "sphere", speed to 3, zoom to 32 and both
        // check boxes to true.
        ListPreference listPreferenceTexture = (ListPreference) this.getPreferenceManager().findPreference("texture");
        SharedPreferences sharedPreferences = this.getPreferenceManager().getSharedPreferences();
        String defaultValue = "picture1";
        String savedTexture = sharedPreferences.getString(listPreferenceTexture.getKey(), defaultValue);
        listPreferenceTexture.setValue(savedTexture);
        listPreferenceTexture.setEnabled(true);

        ListPreference listPreferenceShape = (ListPreference) this.getPreferenceManager().findPreference("shape");
        sharedPreferences = this.getPreferenceManager().getSharedPreferences();
        defaultValue = "sphere";
        String savedShape = sharedPreferences.getString(listPreferenceShape.getKey(), defaultValue);
        listPreferenceShape.setValue(savedShape);
        listPreferenceShape.setEnabled(true);

        SeekBarPreference optSpeed= (SeekBarPreference) this.getPreferenceManager().findPreference("turn");
        sharedPreferences = this.getPreferenceManager().getSharedPreferences();
        int velocidad = sharedPreferences.getInt(optSpeed.getKey(), 3);
        optSpeed.setValue(velocidad);
        optSpeed.setEnabled(true);

        SeekBarPreference optZoom= (SeekBarPreference) this.getPreferenceManager().findPreference("zoom");
        sharedPreferences = this.getPreferenceManager().getSharedPreferences();
        int zoom = sharedPreferences.getInt(optZoom.getKey(), 32);
        optZoom.setValue(zoom);
        optZoom.setEnabled(true);

        CheckBoxPreference checkBoxFixedPosition = (CheckBoxPreference) this.getPreferenceManager().findPreference("fixed");
        sharedPreferences = this.getPreferenceManager().getSharedPreferences();
        boolean isChecked = sharedPreferences.getBoolean(checkBoxFixedPosition.getKey(), true);
        checkBoxFixedPosition.setChecked(isChecked);
        checkBoxFixedPosition.setEnabled(true);

        CheckBoxPreference checkBoxTransparency = (CheckBoxPreference) this.getPreferenceManager().findPreference("transparency");
        sharedPreferences = this.getPreferenceManager().getSharedPreferences();
        isChecked = sharedPreferences.getBoolean(checkBoxTransparency.getKey(), true);
        checkBoxTransparency.setChecked(isChecked);
        checkBoxTransparency.setEnabled(true);

        // Read before showTransparencyDialog can overwrite it, so the dialog check and the
        // ad-scheduling check below both see the value stored before this visit.
        int minutoEntry = getMinuteEntry(getApplicationContext());

        // Must run before the double-click dialog, reloadBanner and the ad scheduling, which use
        // current.
        current = this;
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            try {
                String value = extras.getString("DOUBLE_CLICK_ACCESS");
                // Calling equals on the constant means a missing extra (null) just fails the test
                // instead of throwing.
                if("DOUBLE_CLICK_ACCESS".equals(value)) {
                    fromDoubleClick = true;
                    MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    // Cleared on each double-click entry; nothing in this class reads it back.
                    editor.putBoolean("adMobilecoreExitShown", false);
                    editor.commit();

                    // With no stored entry time, the dialog opens with retry off, so OK only
                    // dismisses it. The dialog also stores AdFlags.minuteEntry, so the scheduling
                    // check below still sees the older value on this visit.
                    if(minutoEntry == defaultMinute){
                        showTransparencyDialog(false);
                    }

                    StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");
                }

            } catch(Exception ex) {
                // Any failure in SDK setup or in the dialog is only logged, and the activity goes
                // on to load its layout.
                Log.v("StartApp_Preferences", "DOUBLE_CLICK_ACCESS", ex);
            }
        }

        setContentView(R.layout.settings);

        country = getResources().getConfiguration().locale.getCountry();
        // dayOfYear feeds the ad check below; with the fallback 365 it differs from
        // AdFlags.dayOfYear unless that flag also holds 365.
        try {
            Calendar rightNow = new GregorianCalendar();
            minute = rightNow.get(Calendar.MINUTE);
            dayOfYear = rightNow.get(Calendar.DAY_OF_YEAR);
            year = rightNow.get(Calendar.YEAR);
            second =  rightNow.get(Calendar.SECOND);
        } catch (Exception e) {
            Random r1 = new Random();
            minute = r1.nextInt(60);
            dayOfYear = 365;
            year = 2222;
            second =  r1.nextInt(60);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;

        // Both containers must be found before reloadBanner and any posted ad task, since those
        // dereference bannerContainer.
        adsContainer = findViewById(R.id.prefsadswiew);
        bannerContainer = findViewById(R.id.startAppBannerPreferences);

        //Reiniciando contador de banners de iteración en cada apertura de la actividad
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("adIterationBannerPref", false);
        editor.commit();

        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        editor = prefs.edit();
        editor.putBoolean("isLeadBolt", false);
        editor.commit();


        // reloadBanner clears the containers before adding a fresh banner.
        reloadBanner();
        StartAppAd.showSlider(this);

        // Ads are scheduled only when the stored entry time differs from defaultMinute, and then
        // only if the launch came from a double click, no banner is marked loaded, or the stored
        // day differs from today. Example: minutoEntry 37, fromDoubleClick false,
        // AdFlags.bannerLoaded true, AdFlags.dayOfYear 120 and today 121 gives true, so the
        // interstitial counter is reset and scheduleInterstitial runs.
        if(minutoEntry != defaultMinute && (fromDoubleClick || !AdFlags.bannerLoaded || dayOfYear != AdFlags.dayOfYear)){
            // Reiniciando contador de interstitials de iteración en cada apertura de la actividad
            prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            editor = prefs.edit();
            editor.putBoolean("adIterationInterstitialPref", false);
            editor.commit();
            scheduleInterstitial();
        }
    }

    /**
     * Handles three preference rows by key and returns true for them; any other row gets false. On
     * API 16 and above the wallpaper row opens the live-wallpaper preview for MainWallpaperService
     * directly, while older versions get the general chooser.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        boolean handled = false;
        if (preference.getKey().equals("transparencyToUsers")) {
            showTransparencyDialog(false);
            handled = true;
        }
        else if (preference.getKey().equals("setWallpaper")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MainWallpaperService.class));
                startActivity(intent);
            } else {
                startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
            }
            handled = true;
        }else if (preference.getKey().equals("otrasapps")) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/"+ "developer?id="+"Sample+Studio")));
            handled = true;
        }
        return handled;
    }

    /**
     * Forwards the pause to the interstitial only if one was created; any exception from the SDK
     * is swallowed so it does not propagate out of onPause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Startapp
            if (startAppAd != null) {
                startAppAd.onPause();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Detaches the ad views and closes the interstitial after the superclass call, dropping errors
     * as onPause does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            removeAdViews();

            // Startapp
            if(banner != null && bannerContainer != null) {
                bannerContainer.removeView(banner);
            }
            if(startAppAd != null) {
                startAppAd.close();
            }
        } catch (Exception e) {

        }
    }

    // Método para borrar y volver a cargar el banner
    private void reloadBanner() {
        try {
            removeAdViews();
            showBanner();
        }catch (Exception e){

        }
    }

    /**
     * Picks the first ad. A double-click launch gets the offerwall after 2000 ms. Otherwise an
     * interstitial is tried after 1500 ms until AdFlags.interstitialReceived is true; after that
     * the choice follows AdFlags.offerwallConfirmed, giving the offerwall while it is unconfirmed
     * and the interstitial once it is.
     */
    private void scheduleInterstitial(){
        if(fromDoubleClick){
            this.showOfferwall(false, 2000);
            return;
        }

        if(!AdFlags.interstitialReceived){
            this.showInterstitial(1500);
        }
        else{
            if(!AdFlags.offerwallConfirmed){
                this.showOfferwall(false, 2000);
            }else{
                this.showInterstitial(1500);
            }
        }
    }

    /**
     * Calls removeAdViews first so that repeated calls replace the banner instead of stacking
     * them; a failure is logged without the exception.
     */
    public void showBanner() {
        try {
            removeAdViews();
            //Startapp
            banner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerContainer.addView(banner, bannerParameters);
        } catch (Exception e) {
            Log.v("StartApp_Preferences", "BANNER");
        }
    }

    /**
     * Sleeps on a new thread, then posts to the UI thread, where a StartApp interstitial is
     * created against current and loaded. A received ad is shown at once and recorded in
     * AdFlags.interstitialReceived; a failed load falls back to showOfferwall with skipping on.
     * Example: showInterstitial(1500), load fails, showOfferwall(true, 1000), offerwall not ready,
     * nothing more is tried.
     */
    public void showInterstitial(int delayMillis)
    {
        this.delayMillis = delayMillis;
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(SphereSettings.this.delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Posting through the view runs the SDK calls, and any views they create, on the
                // UI thread rather than on this worker thread.
                bannerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            startAppAd = new StartAppAd(current);
                            startAppAd.loadAd(new AdEventListener() {
                                @Override
                                public void onReceiveAd(Ad ad) {
                                    startAppAd.showAd();
                                    AdFlags.interstitialReceived = true;
                                }

                                @Override
                                public void onFailedToReceiveAd(Ad ad) {
                                    SphereSettings.this.showOfferwall(true,1000);
                                }
                            });
                        } catch (Exception e) {
                            Log.v("StartApp_ACTIVITY", "INTERSTITIAL");
                        }
                    }
                });
            }
        };

        new Thread(runnable).start();
    }

    /**
     * Uses the same sleep-then-post pattern as showInterstitial. A ready offerwall is shown, and
     * its confirmation sets AdFlags.offerwallConfirmed; otherwise, unless skipping, it falls back
     * to showInterstitial(1). Example: showOfferwall(false, 2000), not ready, showInterstitial(1),
     * load fails, showOfferwall(true, 1000), which then stops.
     */
    private void showOfferwall(boolean _skipInterstitial, int delayMillis)
    {
        this.delayMillis = delayMillis;
        skipInterstitial = _skipInterstitial;

        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    Thread.sleep(SphereSettings.this.delayMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                bannerContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CallbackResponse response = new CallbackResponse() {
                                @Override
                                public void onConfirmation(CallbackResponse.TYPE type) {
                                    AdFlags.offerwallConfirmed = true;
                                }
                            };
                            if (MobileCore.isOfferwallReady())
                            {
                                MobileCore.showOfferWall(current,response);
                            }else if(!SphereSettings.this.skipInterstitial){
                                SphereSettings.this.showInterstitial(1);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            }
        };

        new Thread(runnable).start();
    }

    /**
     * The null checks allow calls before any banner has been created; adsContainer is emptied
     * entirely, while bannerContainer only loses the banner.
     */
    private void removeAdViews() {
        if(banner != null && bannerContainer != null) {
            bannerContainer.removeView(banner);
        }
        if(adsContainer != null) {
            adsContainer.removeAllViews();
        }
        if(banner != null && bannerContainer != null) {
            bannerContainer.removeView(banner);
        }
    }

    /**
     * Back finishes this activity and reopens MainSphereActivity with the DOUBLE_CLICK_ACCESS
     * extra and FLAG_ACTIVITY_SINGLE_TOP, so an instance already at the top of the task receives
     * the intent. The method returns false for every key, Back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            Intent intent = new Intent(this, MainSphereActivity.class);
            intent.putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        return false;
    }

    /**
     * Saves AdFlags.minuteEntry under "minutoEntry" before showing, so getMinuteEntry returns that
     * value from then on; with the flag at its initial -1, later visits no longer match
     * defaultMinute. The builder uses current, so current must already be set, and OK reschedules
     * ads only when called with true.
     */
    public void showTransparencyDialog(boolean _retryAfterDialog){
        retryAfterDialog = _retryAfterDialog;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("minutoEntry", AdFlags.minuteEntry);
        editor.commit();

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(current);

        String tittle = current.getString(R.string.transparency_to_users_tittle);
        // The message joins two string resources with a single space.
        String text = current.getString(R.string.transparency_to_users_text_1) + " " + current.getString(R.string.transparency_to_users_text_2);
        String okText = current.getString(R.string.transparency_to_users_ok);

        builder.setTitle(tittle).setMessage(text).setPositiveButton(okText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(retryAfterDialog) {
                    scheduleInterstitial();
                }
            }
        }).show();

    }

    /**
     * Reads the flag that onCreate resets to false on every visit; also false when it was never
     * written.
     */
    public static boolean isLeadBoltShown(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean("isLeadBolt", false);
    }

    /**
     * Returns defaultMinute (100) when no value is stored.
     */
    public static int getMinuteEntry(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getInt("minutoEntry", defaultMinute);
    }

    /**
     * Returns -1 when the counter was never stored; this class never writes it.
     */
    public static int getNewAppsMessageCounter(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt("newAppsMessageCounter", -1);
    }
}
