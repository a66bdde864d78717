// Stand-in for the jPCT-AE engine class com.threed.jpct.TextureManager: the name-to-texture and name-to-id registry.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {

    private static final TextureManager INSTANCE = new TextureManager();

    private final Map<String, Texture> textures = new HashMap<>();
    // Ids survive flush() and re-adding, so a name keeps its id; 0 is left for the engine's dummy texture.
    private final Map<String, Integer> ids = new HashMap<>();

    private TextureManager() {
    }

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    /**
     * A second texture under the same name replaces the first here; jPCT-AE reports the duplicate
     * instead.
     */
    public synchronized void addTexture(String name, Texture texture) {
        textures.put(name, texture);
        ids.computeIfAbsent(name, n -> ids.size() + 1);
    }

    public synchronized Texture getTexture(String name) {
        return textures.get(name);
    }

    /** The id of a registered name, -1 if the name is unknown. */
    public synchronized int getTextureID(String name) {
        return textures.containsKey(name) ? ids.get(name) : -1;
    }

    public synchronized void flush() {
        textures.clear();
    }

    /**
     * Uploads nothing here; jPCT-AE preloads textures to the GPU.
     */
    public void preWarm(FrameBuffer fb) {
    }
}
