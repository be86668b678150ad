// Stand-in for jPCT-AE's Camera (no registry serves jPCT-AE): keeps its position, starting at
// the origin and looking along +z.
package com.threed.jpct;

public class Camera {
    public static final int CAMERA_MOVEOUT = 2;
    private final SimpleVector position = new SimpleVector(0, 0, 0);

    /**
     * Only CAMERA_MOVEOUT moves it here; jPCT-AE also handles the other move modes.
     */
    public void moveCamera(int mode, float distance) {
        if (mode == CAMERA_MOVEOUT) {
            position.z -= distance;
        }
    }

    public SimpleVector getPosition() { return new SimpleVector(position.x, position.y, position.z); }
}
