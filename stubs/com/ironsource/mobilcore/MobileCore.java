// Stand-in for the MobileCore ad SDK (no registry serves it): its ad units are ready while ads are
// available (only a test sets available), a stickee or an offer wall shows as a plain dialog
// naming it, and closing the offer wall answers its CallbackResponse.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.AlertDialog;

public class MobileCore {
    public enum LOG_TYPE { PRODUCTION }

    public enum AD_UNITS { ALL_UNITS, STICKEEZ }

    public static boolean available = true;

    /** The slider only wraps the activity's own layout here. */
    public static class Slider {
        public void setContentViewWithSlider(Activity activity, int layoutId) {
            activity.setContentView(layoutId);
        }
    }

    /**
     * init does nothing here, while the MobileCore SDK starts the listed ad units with it.
     */
    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) { }

    public static Slider getSlider() { return new Slider(); }

    public static void setStickeezReadyListener(OnReadyListener listener) {
        listener.onReady(AD_UNITS.STICKEEZ);
    }

    public static boolean isStickeeReady() { return available; }

    public static void showStickee(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Stickee ad").setPositiveButton("Close", null).show();
    }

    public static boolean isOfferwallReady() { return available; }

    public static void showOfferWall(Activity activity, final CallbackResponse callback) {
        new AlertDialog.Builder(activity).setMessage("Offer wall").setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_CLOSED)).show();
    }
}
