// Stand-in for jPCT-AE's Texture (no registry serves jPCT-AE): keeps the picture's size.
package com.threed.jpct;

import android.graphics.Bitmap;

public class Texture {
    private final int width, height;

    public Texture(Bitmap image) {
        width = image.getWidth();
        height = image.getHeight();
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
