// Stand-in for the jPCT-AE engine class com.threed.jpct.Mesh: the vertex positions that clones of an Object3D share.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Mesh {

    float[] positions;  // 9 floats per triangle, corner by corner
    int triangles;
    private final List<VertexAttributes> attributes = new ArrayList<>();

    Mesh(int capacity) {
        positions = new float[Math.max(1, capacity) * 9];
    }

    Mesh copy() {
        Mesh m = new Mesh(triangles);
        m.positions = Arrays.copyOf(positions, positions.length);
        m.triangles = triangles;
        m.attributes.addAll(attributes);
        return m;
    }

    int addTriangle(float[] corners) {
        if ((triangles + 1) * 9 > positions.length) {
            positions = Arrays.copyOf(positions, positions.length * 2);
        }
        System.arraycopy(corners, 0, positions, triangles * 9, 9);
        return triangles++;
    }

    public void addVertexAttributes(VertexAttributes attrs) {
        attributes.add(attrs);
    }
}
