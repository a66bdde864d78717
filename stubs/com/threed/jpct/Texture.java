// Stand-in for the jPCT-AE engine class com.threed.jpct.Texture: decodes and keeps the ARGB pixels, uploads nothing.
package com.threed.jpct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;

public class Texture {

    private final int width, height;
    private int[] pixels;
    private ITextureEffect effect;

    public Texture(InputStream is) {
        this(is, false);
    }

    /**
     * useAlpha is ignored: the ARGB pixels are always kept as decoded, unlike jPCT-AE.
     */
    public Texture(InputStream is, boolean useAlpha) {
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        // An undecodable stream gives a 1x1 transparent texture instead of failing the load.
        width = bitmap == null ? 1 : bitmap.getWidth();
        height = bitmap == null ? 1 : bitmap.getHeight();
        pixels = new int[width * height];
        if (bitmap != null) {
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        }
    }

    Texture(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static void defaultToKeepPixels(boolean keep) {
    }

    public static void defaultToMipmapping(boolean mipmap) {
    }

    /**
     * These settings and compress() keep nothing in this stub; jPCT-AE applies them to the
     * texture.
     */
    public void setMipmap(boolean mipmap) {
    }

    public void setFiltering(boolean filtering) {
    }

    public void setClamping(boolean clamping) {
    }

    public void compress() {
    }

    public void setTextureCompression(boolean enabled) {
    }

    public void setEffect(ITextureEffect effect) {
        this.effect = effect;
    }

    /** Runs the effect on the pixels: src holds the current pixels, dest (a copy of them) becomes the new ones. */
    public void applyEffect() {
        if (effect == null) {
            return;
        }
        if (pixels == null) {
            pixels = new int[width * height];
        }
        effect.init(this);
        int[] dest = pixels.clone();
        effect.apply(dest, pixels);
        pixels = dest;
    }
}
