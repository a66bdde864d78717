// Stand-in for the jPCT-AE engine class com.threed.jpct.Config: engine settings the game writes.
package com.threed.jpct;

public class Config {

    public static boolean glUseIgnorantBlits;
    public static boolean useVBO = true;
    public static boolean reuseTextureBuffers;
    public static boolean skipDefaultShaders;
    public static int maxTextureLayers = 4;
    public static int vertexBufferSize = 1024;
    public static float glTransparencyMul = 0.06f;
    public static float nearPlane = 1;
    public static float farPlane = 1000;

    private Config() {
    }
}
