// Stand-in for the jPCT-AE engine class com.threed.jpct.util.ExtendedPrimitives: builds a box mesh for real.
package com.threed.jpct.util;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ExtendedPrimitives {

    // Per face: outward normal n, then tangents u and v with u x v = n.
    private static final int[][] FACES = {
        {1, 0, 0, 0, 1, 0, 0, 0, 1}, {-1, 0, 0, 0, 0, 1, 0, 1, 0},
        {0, 1, 0, 0, 0, 1, 1, 0, 0}, {0, -1, 0, 1, 0, 0, 0, 0, 1},
        {0, 0, 1, 1, 0, 0, 0, 1, 0}, {0, 0, -1, 0, 1, 0, 1, 0, 0},
    };

    private ExtendedPrimitives() {
    }

    /** A box centred on the origin with full extents size: 6 faces of 2 triangles, each face UV-mapped 0..1. */
    public static Object3D createBox(SimpleVector size) {
        float hx = size.x / 2, hy = size.y / 2, hz = size.z / 2;
        Object3D box = new Object3D(12);
        for (int[] f : FACES) {
            SimpleVector a = corner(f, -1, -1, hx, hy, hz), b = corner(f, 1, -1, hx, hy, hz);
            SimpleVector c = corner(f, 1, 1, hx, hy, hz), d = corner(f, -1, 1, hx, hy, hz);
            box.addTriangle(a, 0, 0, b, 1, 0, c, 1, 1);
            box.addTriangle(c, 1, 1, d, 0, 1, a, 0, 0);
        }
        return box;
    }

    /** n + su * u + sv * v, scaled by the half extents. */
    private static SimpleVector corner(int[] f, int su, int sv, float hx, float hy, float hz) {
        return new SimpleVector((f[0] + su * f[3] + sv * f[6]) * hx, (f[1] + su * f[4] + sv * f[7]) * hy,
                (f[2] + su * f[5] + sv * f[8]) * hz);
    }
}
