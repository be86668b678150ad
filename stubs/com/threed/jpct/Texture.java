// Stand-in for jPCT-AE's Texture (no registry serves jPCT-AE): keeps the picture's width.
package com.threed.jpct;

import android.graphics.Bitmap;

public class Texture {
    private final int width;

    /**
     * Only the width is read; jPCT-AE's Texture takes the pixels.
     */
    public Texture(Bitmap image) {
        width = image.getWidth();
    }

    public int getWidth() { return width; }
}
