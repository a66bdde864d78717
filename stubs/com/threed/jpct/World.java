// Stand-in for the jPCT-AE engine class com.threed.jpct.World: object list, camera and ray picking for real, rendering is a no-op.
package com.threed.jpct;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class World {

    public static final int FOGGING_DISABLED = 0;

    // Thread-safe: the level loader thread adds and removes while the GL thread iterates.
    private final List<Object3D> objects = new CopyOnWriteArrayList<>();
    private volatile Camera camera = new Camera();

    public int addObject(Object3D obj) {
        objects.add(obj);
        return obj.id;
    }

    public void removeAll() {
        objects.clear();
    }

    public void removeAllObjects() {
        objects.clear();
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCameraTo(Camera camera) {
        this.camera = camera;
    }

    public void setObjectsVisibility(boolean visible) {
        for (Object3D o : objects) {
            o.setVisibility(visible);
        }
    }

    public void buildAllObjects() {
        for (Object3D o : objects) {
            o.build();
        }
    }

    /** The id of the nearest object hit within step along the ray, or -100 on a miss. */
    public int checkCollision(SimpleVector org, SimpleVector dir, float step) {
        Object3D[] hit = calcMinDistanceAndObject3D(org, dir, step);
        return hit[1] == null ? -100 : hit[1].id;
    }

    /** Element [1] is the nearest visible object with collision bit 1 hit closer than the limit, or null. */
    public Object3D[] calcMinDistanceAndObject3D(SimpleVector org, SimpleVector dir, float ignoreIfLarger) {
        float dirLen = (float) Math.sqrt(dir.x * dir.x + dir.y * dir.y + dir.z * dir.z);
        float best = ignoreIfLarger;
        Object3D nearest = null;
        if (dirLen == 0) {
            return new Object3D[] {null, null};
        }
        for (Object3D o : objects) {
            if (!o.getVisibility() || (o.collisionMode & Object3D.COLLISION_CHECK_OTHERS) == 0) {
                continue;
            }
            Matrix w = o.worldTransform();
            for (int p = 0; p < o.mesh.triangles; p++) {
                float t = intersect(org, dir, o.transformedCorner(w, p, 0), o.transformedCorner(w, p, 1),
                        o.transformedCorner(w, p, 2));
                if (t >= 0 && t * dirLen < best) {
                    best = t * dirLen;
                    nearest = o;
                }
            }
        }
        // Element 0 is always null here, while jPCT-AE puts the distance there as a Float.
        return new Object3D[] {null, nearest};
    }

    /** Moller-Trumbore, both sides: the ray parameter of the hit, or -1. */
    private static float intersect(SimpleVector o, SimpleVector d, SimpleVector a, SimpleVector b, SimpleVector c) {
        float e1x = b.x - a.x, e1y = b.y - a.y, e1z = b.z - a.z;
        float e2x = c.x - a.x, e2y = c.y - a.y, e2z = c.z - a.z;
        float px = d.y * e2z - d.z * e2y, py = d.z * e2x - d.x * e2z, pz = d.x * e2y - d.y * e2x;
        float det = e1x * px + e1y * py + e1z * pz;
        if (Math.abs(det) < 1e-9f) {
            return -1;
        }
        float inv = 1 / det;
        float tx = o.x - a.x, ty = o.y - a.y, tz = o.z - a.z;
        float u = (tx * px + ty * py + tz * pz) * inv;
        if (u < 0 || u > 1) {
            return -1;
        }
        float qx = ty * e1z - tz * e1y, qy = tz * e1x - tx * e1z, qz = tx * e1y - ty * e1x;
        float v = (d.x * qx + d.y * qy + d.z * qz) * inv;
        if (v < 0 || u + v > 1) {
            return -1;
        }
        return (e2x * qx + e2y * qy + e2z * qz) * inv;
    }

    /**
     * Nothing is rendered in this stub, unlike jPCT-AE, which draws the world into the
     * FrameBuffer.
     */
    public void renderScene(FrameBuffer fb) {
    }

    public void draw(FrameBuffer fb) {
    }

    /**
     * Lighting, fog and clipping planes are ignored here.
     */
    public void setAmbientLight(int r, int g, int b) {
    }

    public void setFogging(int mode) {
    }

    public void setClippingPlanes(float near, float far) {
    }
}
