// Stand-in for the MobileCore ad SDK (no registry serves it): answered when an offer wall closes.
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE { OFFERWALL_CLOSED }

    void onConfirmation(TYPE type);
}
