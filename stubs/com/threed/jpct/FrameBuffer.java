// Stand-in for jPCT-AE's FrameBuffer (no registry serves jPCT-AE): draws nothing, keeps its size,
// the colour it was last cleared to and how many frames it displayed.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
    private final int width, height;
    private RGBColor clearColor;
    private int frames;
    private boolean disposed;

    /**
     * gl is ignored; jPCT-AE's FrameBuffer renders through that context.
     */
    public FrameBuffer(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void clear(RGBColor color) { clearColor = color; }
    public void display() { frames++; }
    public void dispose() { disposed = true; }

    public RGBColor getClearColor() { return clearColor; }
    public boolean isDisposed() { return disposed; }

    @Override public String toString() {
        return width + "x" + height + " cleared to " + clearColor + ", " + frames + " frames";
    }
}
