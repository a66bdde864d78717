// Stand-in for the jPCT-AE engine class com.threed.jpct.Interact2D: screen/camera-space projections computed for real.
package com.threed.jpct;

public class Interact2D {

    private Interact2D() {
    }

    /** The camera-space point at depth z under screen pixel (x, y). */
    public static SimpleVector reproject2D3D(Camera cam, FrameBuffer fb, int x, int y, float z) {
        return reproject2D3D(cam, fb, x, y, z, new SimpleVector());
    }

    public static SimpleVector reproject2D3D(Camera cam, FrameBuffer fb, int x, int y, float z, SimpleVector toFill) {
        float s = fb.getWidth() / cam.getFOV();
        toFill.set((x - fb.getWidth() / 2.0f) * z / s, (y - fb.getHeight() / 2.0f) * z / s, z);
        return toFill;
    }

    /** The world-space direction (not normalized) of the ray through screen pixel (x, y). */
    public static SimpleVector reproject2D3DWS(Camera cam, FrameBuffer fb, int x, int y, SimpleVector toFill) {
        SimpleVector p = reproject2D3D(cam, fb, x, y, 1);
        SimpleVector r = cam.getBack().transformTransposed(p.x, p.y, p.z);
        if (toFill == null) {
            return r;
        }
        toFill.set(r);
        return toFill;
    }

    /** Screen (x, y) and 1/z of a world point, or null if it lies behind the camera. */
    public static SimpleVector project3D2D(Camera cam, FrameBuffer fb, SimpleVector v) {
        SimpleVector pos = cam.getPosition();
        SimpleVector c = cam.getBack().transform(v.x - pos.x, v.y - pos.y, v.z - pos.z, false);
        if (c.z <= 0) {
            return null;
        }
        float s = fb.getWidth() / cam.getFOV();
        return new SimpleVector(s * c.x / c.z + fb.getWidth() / 2.0f, s * c.y / c.z + fb.getHeight() / 2.0f, 1 / c.z);
    }
}
