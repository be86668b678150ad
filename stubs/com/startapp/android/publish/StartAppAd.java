// Stand-in for the StartApp ad SDK (no registry serves it): an interstitial that loads at once
// while ads are available and shows as a plain dialog naming it. Only a test sets available.
package com.startapp.android.publish;

import android.app.AlertDialog;
import android.content.Context;

public class StartAppAd extends Ad {
    public static boolean available = true;
    private final Context context;
    private AlertDialog dialog;

    public StartAppAd(Context context) { this.context = context; }

    /**
     * The listener is answered before loadAd returns; the StartApp SDK answers later, after its
     * network request.
     */
    public void loadAd(AdEventListener listener) {
        if (available) {
            listener.onReceiveAd(this);
        } else {
            listener.onFailedToReceiveAd(this);
        }
    }

    public boolean showAd() {
        dialog = new AlertDialog.Builder(context).setMessage("Interstitial ad").setPositiveButton("Close", null).show();
        return true;
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onPause() { }
    public void onResume() { }

    /** The slider ad is left out of this stand-in. */
    public static void showSlider(Context context) { }
}
