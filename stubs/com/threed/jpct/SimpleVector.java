// Stand-in for jPCT-AE's SimpleVector (no registry serves jPCT-AE): three public coordinates.
package com.threed.jpct;

public class SimpleVector {
    public float x, y, z;

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override public String toString() { return "(" + x + "," + y + "," + z + ")"; }
}
