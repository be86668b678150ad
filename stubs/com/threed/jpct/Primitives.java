// Stand-in for jPCT-AE's Primitives (no registry serves jPCT-AE): names the shape it makes.
package com.threed.jpct;

public class Primitives {
    /**
     * faces and scale are ignored; jPCT-AE builds the mesh from them.
     */
    public static Object3D getSphere(int faces, float scale) { return new Object3D("sphere"); }
    public static Object3D getCube(float scale) { return new Object3D("cube"); }
}
