/*
 * Replaces PackageMonitor's register and unregister with calls that do nothing, so creating and
 * dropping the share item's ShareActionProvider under Robolectric neither registers a monitor nor
 * fails.
 */
package com.ixdatia.ball;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The share item's ShareActionProvider registers a package monitor, which Robolectric refuses. */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {
    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) { }

    @Implementation
    protected void unregister() { }
}
