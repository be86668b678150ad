// Stand-in for the StartApp ad SDK (no registry serves it): there is no ad network to sign in to.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    /**
     * Empty here; the StartApp SDK starts itself with these IDs.
     */
    public static void init(Context context, String developerId, String appId) { }
}
