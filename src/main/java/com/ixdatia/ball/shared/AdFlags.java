/*
 * Static ad state shared across the app; SphereSettings reads and sets several of these fields to
 * choose and chain its ads.
 */
package com.ixdatia.ball.shared;

public class AdFlags {
    public static Boolean offerwallConfirmed = false;
    public static int minuteEntry = -1;
    public static int dayOfYear = -1;
    public static Boolean interstitialShown = false;
    public static Boolean bannerLoaded = false;
    public static Boolean interstitialReceived = false;

    public static Boolean mobileCoreReady = false;
}
