// Stand-in for the jPCT-AE engine interface com.threed.jpct.ITextureEffect: a pixel effect applied to a Texture.
package com.threed.jpct;

public interface ITextureEffect {

    void init(Texture texture);

    void apply(int[] dest, int[] src);

    boolean containsAlpha();
}
