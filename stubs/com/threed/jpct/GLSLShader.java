// Stand-in for the jPCT-AE engine class com.threed.jpct.GLSLShader: accepts sources and uniforms, compiles nothing.
package com.threed.jpct;

import java.util.List;

public class GLSLShader {

    /**
     * Sources are discarded here; jPCT builds its shader program from them.
     */
    public GLSLShader(String vertexSource, String fragmentSource) {
    }

    public void setStaticUniform(String name, float value) {
    }

    public void setStaticUniform(String name, float[] values) {
    }

    public void setStaticUniform(String name, Matrix value) {
    }

    public void setUniform(String name, float value) {
    }

    public void setUniform(String name, float[] values) {
    }

    public void compile(List<VertexAttributes> attributes) {
    }

    public void setUniformCache(boolean enabled) {
    }
}
