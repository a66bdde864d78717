// Stand-in for the jPCT-AE engine class com.threed.jpct.Matrix: a 4x4 matrix for row vectors, translation in row 3.
package com.threed.jpct;

public class Matrix {

    final float[][] m = new float[4][4];

    public Matrix() {
        setIdentity();
    }

    public void setIdentity() {
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                m[r][c] = r == c ? 1 : 0;
            }
        }
    }

    public void translate(float x, float y, float z) {
        m[3][0] += x;
        m[3][1] += y;
        m[3][2] += z;
    }

    public void set(int row, int col, float value) {
        m[row][col] = value;
    }

    Matrix copy() {
        Matrix r = new Matrix();
        for (int i = 0; i < 4; i++) {
            System.arraycopy(m[i], 0, r.m[i], 0, 4);
        }
        return r;
    }

    /** this := this * b */
    void mul(Matrix b) {
        float[][] r = new float[4][4];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                r[i][j] = m[i][0] * b.m[0][j] + m[i][1] * b.m[1][j] + m[i][2] * b.m[2][j] + m[i][3] * b.m[3][j];
            }
        }
        for (int i = 0; i < 4; i++) {
            System.arraycopy(r[i], 0, m[i], 0, 4);
        }
    }

    /** Post-multiplies a rotation about axis 0 (x), 1 (y) or 2 (z), with the signs of the engine's rotateX/Y/Z. */
    void rotate(int axis, float angle) {
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        int a = axis == 0 ? 1 : 0, b = axis == 2 ? 1 : 2;
        Matrix r = new Matrix();
        // x: y'=y*c+z*s, z'=-y*s+z*c; y: x'=x*c+z*s, z'=-x*s+z*c; z: x'=x*c+y*s, y'=-x*s+y*c
        r.m[a][a] = c;
        r.m[b][a] = s;
        r.m[a][b] = -s;
        r.m[b][b] = c;
        mul(r);
    }

    /** v * this, as a point (w = 1) or as a direction (w = 0). */
    SimpleVector transform(float x, float y, float z, boolean point) {
        float w = point ? 1 : 0;
        return new SimpleVector(
                x * m[0][0] + y * m[1][0] + z * m[2][0] + w * m[3][0],
                x * m[0][1] + y * m[1][1] + z * m[2][1] + w * m[3][1],
                x * m[0][2] + y * m[1][2] + z * m[2][2] + w * m[3][2]);
    }

    /** v * transpose(this) for the rotation part: the inverse rotation of an orthonormal matrix. */
    SimpleVector transformTransposed(float x, float y, float z) {
        return new SimpleVector(
                x * m[0][0] + y * m[0][1] + z * m[0][2],
                x * m[1][0] + y * m[1][1] + z * m[1][2],
                x * m[2][0] + y * m[2][1] + z * m[2][2]);
    }
}
