// Stand-in for jPCT-AE's Object3D (no registry serves jPCT-AE): draws nothing, keeps the shape it
// was made as, its rotation angles, translation, texture name and transparency.
package com.threed.jpct;

public class Object3D {
    private final String shape;
    private float rotationX, rotationY;
    private SimpleVector translation = new SimpleVector(0, 0, 0);
    private String texture;
    private int transparency = -1;

    Object3D(String shape) { this.shape = shape; }

    /**
     * Angles are only summed here; jPCT-AE turns a rotation matrix.
     */
    public void rotateX(float angle) { rotationX += angle; }
    public void rotateY(float angle) { rotationY += angle; }

    public void translate(float x, float y, float z) {
        translation = new SimpleVector(translation.x + x, translation.y + y, translation.z + z);
    }

    public void clearTranslation() { translation = new SimpleVector(0, 0, 0); }
    public SimpleVector getTranslation() { return translation; }
    public void setTexture(String name) { texture = name; }
    public void setTransparency(int transparency) { this.transparency = transparency; }
    public int getTransparency() { return transparency; }
    /**
     * Empty here; jPCT-AE computes texture coordinates and builds the mesh.
     */
    public void calcTextureWrapSpherical() { }
    public void build() { }

    public String getShape() { return shape; }
    public String getTexture() { return texture; }
    public float getRotationX() { return rotationX; }
    public float getRotationY() { return rotationY; }

    @Override public String toString() {
        return shape + " texture=" + texture + " transparency=" + transparency + " rotation=("
                + rotationX + "," + rotationY + ") translation=" + translation;
    }
}
