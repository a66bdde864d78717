// Stand-in for the jPCT-AE engine class com.threed.jpct.Object3D: geometry and transforms computed for real, drawing is a no-op.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Imitates jPCT-AE's Object3D for tests. It stores triangles, UVs and per-polygon texture ids, and
 * composes rotation, scale, pivot, translation, origin and parents into a world matrix that
 * picking and polygon queries read. Rendering-side calls are empty.
 */
public class Object3D {

    public static final int COLLISION_CHECK_NONE = 0;
    public static final int COLLISION_CHECK_OTHERS = 1;
    public static final int TRANSPARENCY_MODE_ADD = 1;

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    final int id = NEXT_ID.getAndIncrement();
    Mesh mesh;
    float[] uvs;        // 6 floats per polygon, owned by each clone
    int[] textureIds;   // stage-0 texture per polygon
    int collisionMode;

    private Matrix rotation = new Matrix();
    private float scale = 1;
    private final SimpleVector translation = new SimpleVector();
    private final SimpleVector origin = new SimpleVector();
    private final SimpleVector pivot = new SimpleVector();
    private final SimpleVector center = new SimpleVector();
    private final List<Object3D> parents = new ArrayList<>();
    private Matrix textureMatrix;
    private GLSLShader shader;
    private volatile boolean visible = true;
    private int transparency = -1;
    private int transparencyMode;

    public Object3D(int maxTriangles) {
        mesh = new Mesh(maxTriangles);
        uvs = new float[Math.max(1, maxTriangles) * 6];
        textureIds = new int[Math.max(1, maxTriangles)];
    }

    /** One triangle per three indices; each index picks a position (3 floats) and a UV pair. */
    public Object3D(float[] coordinates, float[] uvCoords, int[] indices, int textureId) {
        this(indices.length / 3);
        float[] corners = new float[9];
        for (int t = 0; t + 2 < indices.length; t += 3) {
            for (int c = 0; c < 3; c++) {
                int idx = indices[t + c];
                System.arraycopy(coordinates, idx * 3, corners, c * 3, 3);
                uvs[t * 2 + c * 2] = uvCoords[idx * 2];
                uvs[t * 2 + c * 2 + 1] = uvCoords[idx * 2 + 1];
            }
            textureIds[mesh.addTriangle(corners)] = Math.max(0, textureId);
        }
    }

    /** A copy with its own UVs, textures and transforms; positions shared if reuseMesh, else copied. */
    public Object3D(Object3D src, boolean reuseMesh) {
        mesh = reuseMesh ? src.mesh : src.mesh.copy();
        uvs = src.uvs.clone();
        textureIds = src.textureIds.clone();
        collisionMode = src.collisionMode;
        rotation = src.rotation.copy();
        scale = src.scale;
        translation.set(src.translation);
        origin.set(src.origin);
        pivot.set(src.pivot);
        center.set(src.center);
        textureMatrix = src.textureMatrix == null ? null : src.textureMatrix.copy();
        shader = src.shader;
        visible = src.visible;
        transparency = src.transparency;
        transparencyMode = src.transparencyMode;
    }

    public Object3D cloneObject() {
        return new Object3D(this, true);
    }

    public int addTriangle(SimpleVector p1, float u1, float v1, SimpleVector p2, float u2, float v2,
            SimpleVector p3, float u3, float v3) {
        return addTriangle(p1, u1, v1, p2, u2, v2, p3, u3, v3, 0);
    }

    public int addTriangle(SimpleVector p1, float u1, float v1, SimpleVector p2, float u2, float v2,
            SimpleVector p3, float u3, float v3, int textureId) {
        int n = mesh.addTriangle(new float[] {p1.x, p1.y, p1.z, p2.x, p2.y, p2.z, p3.x, p3.y, p3.z});
        if (n >= textureIds.length) {
            uvs = Arrays.copyOf(uvs, (n + 1) * 12);
            textureIds = Arrays.copyOf(textureIds, (n + 1) * 2);
        }
        System.arraycopy(new float[] {u1, v1, u2, v2, u3, v3}, 0, uvs, n * 6, 6);
        textureIds[n] = textureId;
        return n;
    }

    public PolygonManager getPolygonManager() {
        return new PolygonManager(this);
    }

    public Mesh getMesh() {
        return mesh;
    }

    /** Center and rotation pivot := the average of all corners. */
    public void calcCenter() {
        float x = 0, y = 0, z = 0;
        int corners = mesh.triangles * 3;
        for (int i = 0; i < corners; i++) {
            x += mesh.positions[i * 3];
            y += mesh.positions[i * 3 + 1];
            z += mesh.positions[i * 3 + 2];
        }
        if (corners > 0) {
            center.set(x / corners, y / corners, z / corners);
            pivot.set(center);
        }
    }

    /**
     * jPCT-AE's build also calculates normals and the bounding box; this stub only recomputes the
     * center and pivot.
     */
    public void build() {
        calcCenter();
    }

    /**
     * The staticUV flag is ignored here, and normals and the bounding box are not computed, unlike
     * jPCT-AE.
     */
    public void build(boolean staticUV) {
        calcCenter();
    }

    public void translate(float x, float y, float z) {
        translation.set(translation.x + x, translation.y + y, translation.z + z);
    }

    public void translate(SimpleVector v) {
        translate(v.x, v.y, v.z);
    }

    public void clearTranslation() {
        translation.set(0, 0, 0);
    }

    public SimpleVector getTranslation(SimpleVector toFill) {
        toFill.set(translation);
        return toFill;
    }

    public SimpleVector getOrigin() {
        return new SimpleVector(origin);
    }

    public void setOrigin(SimpleVector v) {
        origin.set(v);
    }

    public SimpleVector getTransformedCenter(SimpleVector toFill) {
        toFill.set(worldTransform().transform(center.x, center.y, center.z, true));
        return toFill;
    }

    public void rotateX(float angle) {
        rotation.rotate(0, angle);
    }

    public void rotateY(float angle) {
        rotation.rotate(1, angle);
    }

    public void rotateZ(float angle) {
        rotation.rotate(2, angle);
    }

    /** Rodrigues rotation by -angle about the axis: matches rotateX/rotateZ for the x and z axes. */
    public void rotateAxis(SimpleVector axis, float angle) {
        SimpleVector k = axis.normalize();
        float c = (float) Math.cos(-angle), s = (float) Math.sin(-angle), t = 1 - c;
        Matrix r = new Matrix();
        float[][] m = r.m;
        m[0][0] = t * k.x * k.x + c;
        m[1][0] = t * k.x * k.y - s * k.z;
        m[2][0] = t * k.x * k.z + s * k.y;
        m[0][1] = t * k.x * k.y + s * k.z;
        m[1][1] = t * k.y * k.y + c;
        m[2][1] = t * k.y * k.z - s * k.x;
        m[0][2] = t * k.x * k.z - s * k.y;
        m[1][2] = t * k.y * k.z + s * k.x;
        m[2][2] = t * k.z * k.z + c;
        rotation.mul(r);
    }

    /** Bakes rotation and scale, about the pivot, into the (shared) positions; the matrix is kept. */
    public void rotateMesh() {
        Matrix m = rotationAboutPivot();
        float[] p = mesh.positions;
        for (int i = 0; i < mesh.triangles * 9; i += 3) {
            SimpleVector v = m.transform(p[i], p[i + 1], p[i + 2], true);
            p[i] = v.x;
            p[i + 1] = v.y;
            p[i + 2] = v.z;
        }
    }

    public void clearRotation() {
        rotation.setIdentity();
        scale = 1;
    }

    public Matrix getRotationMatrix() {
        return rotation;
    }

    public void setScale(float absolute) {
        scale = absolute;
    }

    public void scale(float factor) {
        scale *= factor;
    }

    public void addChild(Object3D child) {
        child.parents.add(this);
    }

    public void removeChild(Object3D child) {
        child.parents.remove(this);
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisibility() {
        return visible;
    }

    public void setCollisionMode(int mode) {
        collisionMode = mode;
    }

    public Matrix getTextureMatrix() {
        return textureMatrix;
    }

    public void setTextureMatrix(Matrix m) {
        textureMatrix = m;
    }

    /** Every polygon gets the named texture (unknown names are ignored). */
    public void setTexture(String name) {
        int tid = TextureManager.getInstance().getTextureID(name);
        if (tid >= 0) {
            Arrays.fill(textureIds, tid);
        }
    }

    public void setTexture(TextureInfo info) {
        Arrays.fill(textureIds, info.id);
    }

    public void setShader(GLSLShader shader) {
        this.shader = shader;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }

    public void setTransparencyMode(int mode) {
        transparencyMode = mode;
    }

    public void disableVertexSharing() {
    }

    /**
     * An empty body: jPCT-AE computes vertex normals here, so nothing in this stub holds normals.
     */
    public void calcNormals() {
    }

    /**
     * Does nothing, whereas jPCT-AE computes the object's bounding box here.
     */
    public void calcBoundingBox() {
    }

    public void invertCulling(boolean invert) {
    }

    public void setCulling(boolean culling) {
    }

    public void setSortOffset(float offset) {
    }

    /**
     * An empty body, unlike jPCT-AE, which prepares the object for rendering here.
     */
    public void compile() {
    }

    public void compile(boolean dynamic, boolean staticUV) {
    }

    public void touch() {
    }

    /** T(-pivot) * R * scale * T(pivot) */
    private Matrix rotationAboutPivot() {
        Matrix m = new Matrix();
        m.translate(-pivot.x, -pivot.y, -pivot.z);
        m.mul(rotation);
        Matrix s = new Matrix();
        s.m[0][0] = scale;
        s.m[1][1] = scale;
        s.m[2][2] = scale;
        m.mul(s);
        m.translate(pivot.x, pivot.y, pivot.z);
        return m;
    }

    /** T(-pivot) * R * scale * T(pivot + translation + origin), times each parent's world transform. */
    Matrix worldTransform() {
        Matrix m = rotationAboutPivot();
        m.translate(translation.x + origin.x, translation.y + origin.y, translation.z + origin.z);
        for (Object3D parent : parents) {
            m.mul(parent.worldTransform());
        }
        return m;
    }

    SimpleVector transformedCorner(Matrix world, int polygon, int corner) {
        int i = polygon * 9 + corner * 3;
        return world.transform(mesh.positions[i], mesh.positions[i + 1], mesh.positions[i + 2], true);
    }
}
