// Stand-in for jPCT-AE's RGBColor (no registry serves jPCT-AE): a plain colour value.
package com.threed.jpct;

public class RGBColor {
    private final int red, green, blue;

    public RGBColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Only green can be read here; jPCT-AE also gives red, blue and alpha.
     */
    public int getGreen() { return green; }

    @Override public String toString() { return "RGB(" + red + "," + green + "," + blue + ")"; }
}
