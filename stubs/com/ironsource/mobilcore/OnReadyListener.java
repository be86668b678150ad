// Stand-in for the MobileCore ad SDK (no registry serves it): told when an ad unit is ready.
package com.ironsource.mobilcore;

public interface OnReadyListener {
    void onReady(MobileCore.AD_UNITS adUnit);
}
