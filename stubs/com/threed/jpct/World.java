// Stand-in for jPCT-AE's World (no registry serves jPCT-AE): renders nothing, keeps its objects
// and camera.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
    private final List<Object3D> objects = new ArrayList<>();
    private final Camera camera = new Camera();

    public void addObject(Object3D object) { objects.add(object); }
    public Camera getCamera() { return camera; }
    public void renderScene(FrameBuffer buffer) { }
    public void draw(FrameBuffer buffer) { }
    /**
     * Only empties the object list; jPCT-AE also frees the world's resources.
     */
    public void dispose() { objects.clear(); }
    public List<Object3D> getObjects() { return objects; }
}
