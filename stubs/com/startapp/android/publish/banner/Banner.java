// Stand-in for the StartApp ad SDK (no registry serves it): a banner is a small view showing "Ad".
package com.startapp.android.publish.banner;

import android.content.Context;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Context context) {
        super(context);
        setText("Ad");
    }
}
