// Stand-in for the jPCT-AE engine class com.threed.jpct.NPOTTexture: a render-target texture, sized only.
package com.threed.jpct;

public class NPOTTexture extends Texture {

    /**
     * The colour is ignored here, unlike jPCT-AE.
     */
    public NPOTTexture(int width, int height, RGBColor color) {
        super(width, height);
    }
}
