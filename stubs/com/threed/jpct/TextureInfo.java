// Stand-in for the jPCT-AE engine class com.threed.jpct.TextureInfo: a stage-0 texture id with optional UVs.
package com.threed.jpct;

public class TextureInfo {

    final int id;
    final float[] uv;

    public TextureInfo(int id) {
        this.id = id;
        this.uv = null;
    }

    public TextureInfo(int id, float u0, float v0, float u1, float v1, float u2, float v2) {
        this.id = id;
        this.uv = new float[] {u0, v0, u1, v1, u2, v2};
    }

    public void add(int id, int mode) {
    }
}
