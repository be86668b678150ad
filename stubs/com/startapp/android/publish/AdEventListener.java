// Stand-in for the StartApp ad SDK (no registry serves it): told whether an ad loaded.
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
