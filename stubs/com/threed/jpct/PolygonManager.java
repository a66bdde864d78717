// Stand-in for the jPCT-AE engine class com.threed.jpct.PolygonManager: reads and writes an Object3D's triangles.
package com.threed.jpct;

public class PolygonManager {

    private final Object3D obj;

    PolygonManager(Object3D obj) {
        this.obj = obj;
    }

    public int getMaxPolygonID() {
        return obj.mesh.triangles;
    }

    /** A new vector: the corner in world space. */
    public SimpleVector getTransformedVertex(int polygon, int corner) {
        return obj.transformedCorner(obj.worldTransform(), polygon, corner);
    }

    /** normalize((P0 - P2) x (P1 - P2)) of the world-space corners. */
    public SimpleVector getTransformedNormal(int polygon) {
        Matrix w = obj.worldTransform();
        SimpleVector p0 = obj.transformedCorner(w, polygon, 0);
        SimpleVector p1 = obj.transformedCorner(w, polygon, 1);
        SimpleVector p2 = obj.transformedCorner(w, polygon, 2);
        float ax = p0.x - p2.x, ay = p0.y - p2.y, az = p0.z - p2.z;
        float bx = p1.x - p2.x, by = p1.y - p2.y, bz = p1.z - p2.z;
        return new SimpleVector(ay * bz - az * by, az * bx - ax * bz, ax * by - ay * bx).normalize();
    }

    public SimpleVector getTextureUV(int polygon, int corner) {
        return getTextureUV(polygon, corner, new SimpleVector());
    }

    public SimpleVector getTextureUV(int polygon, int corner, SimpleVector toFill) {
        int i = polygon * 6 + corner * 2;
        toFill.set(obj.uvs[i], obj.uvs[i + 1], 0);
        return toFill;
    }

    /** Sets the polygon's stage-0 texture and, if the info carries them, its three UV pairs; null is ignored. */
    public void setPolygonTexture(int polygon, TextureInfo info) {
        if (info == null) {
            return;
        }
        obj.textureIds[polygon] = info.id;
        if (info.uv != null) {
            System.arraycopy(info.uv, 0, obj.uvs, polygon * 6, 6);
        }
    }
}
