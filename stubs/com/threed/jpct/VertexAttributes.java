// Stand-in for the jPCT-AE engine class com.threed.jpct.VertexAttributes: per-vertex shader data, not uploaded.
package com.threed.jpct;

public class VertexAttributes {

    /**
     * The data is dropped here, unlike jPCT-AE.
     */
    public VertexAttributes(String name, float[] data, int elementSize) {
    }

    public void setDynamic(boolean dynamic) {
    }
}
