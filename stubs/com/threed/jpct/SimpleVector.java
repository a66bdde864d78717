// Stand-in for the jPCT-AE engine class com.threed.jpct.SimpleVector: a mutable 3D vector.
package com.threed.jpct;

public class SimpleVector {

    public float x, y, z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        set(x, y, z);
    }

    public SimpleVector(SimpleVector v) {
        set(v);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(SimpleVector v) {
        set(v.x, v.y, v.z);
    }

    /** Returns a new unit vector (zero if this has no length); this one is left unchanged. */
    public SimpleVector normalize() {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        return len == 0 ? new SimpleVector() : new SimpleVector(x / len, y / len, z / len);
    }

    public void rotateY(float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        float nx = x * c - z * s;
        z = x * s + z * c;
        x = nx;
    }
}
