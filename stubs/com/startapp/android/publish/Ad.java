// Stand-in for the StartApp ad SDK (no registry serves it): an ad that can be loaded.
package com.startapp.android.publish;

public class Ad { }
