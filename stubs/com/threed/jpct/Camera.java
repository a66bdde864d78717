// Stand-in for the jPCT-AE engine class com.threed.jpct.Camera: position and orientation kept for real, by value.
package com.threed.jpct;

public class Camera {

    private final SimpleVector position = new SimpleVector();
    private Matrix back = new Matrix();

    public SimpleVector getPosition() {
        return new SimpleVector(position);
    }

    public SimpleVector getPosition(SimpleVector toFill) {
        toFill.set(position);
        return toFill;
    }

    public void setPosition(SimpleVector v) {
        position.set(v);
    }

    public void setPosition(float x, float y, float z) {
        position.set(x, y, z);
    }

    public void rotateX(float angle) {
        back.rotate(0, angle);
    }

    public Matrix getBack() {
        return back;
    }

    public void setBack(Matrix back) {
        this.back = back;
    }

    public float getFOV() {
        return 1.25f;
    }

    /**
     * Identity here, unlike jPCT, whose projection matrix depends on the buffer and field of view.
     */
    public Matrix getProjectionMatrix(FrameBuffer fb) {
        return new Matrix();
    }
}
