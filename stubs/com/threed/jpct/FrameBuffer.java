// Stand-in for the jPCT-AE engine class com.threed.jpct.FrameBuffer: keeps its size and the strings drawn per frame, draws nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FrameBuffer {

    private final int width, height;
    private final List<String> drawing = new ArrayList<>();
    private List<String> displayed = Collections.emptyList();

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Collects a string drawn on this frame (called by AGLFont.blitString). */
    public synchronized void addString(String s) {
        drawing.add(s);
    }

    /** The strings drawn between the last two display() calls. */
    public synchronized List<String> getDisplayedStrings() {
        return displayed;
    }

    public synchronized void display() {
        displayed = Collections.unmodifiableList(new ArrayList<>(drawing));
        drawing.clear();
    }

    public void blit(Texture src, int srcX, int srcY, int destX, int destY, int srcWidth, int srcHeight,
            int destWidth, int destHeight, int transValue, boolean additive) {
    }

    public void clear() {
    }

    public void clearZBufferOnly() {
    }

    public void dispose() {
    }

    public void setRenderTarget(Texture texture) {
    }

    public void removeRenderTarget() {
    }
}
