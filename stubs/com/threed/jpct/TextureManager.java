// Stand-in for jPCT-AE's TextureManager (no registry serves jPCT-AE): the process-wide textures by
// name.
package com.threed.jpct;

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private static final TextureManager instance = new TextureManager();
    private final Map<String, Texture> textures = new HashMap<>();

    public static TextureManager getInstance() { return instance; }
    public boolean containsTexture(String name) { return textures.containsKey(name); }
    /**
     * A taken name is replaced here; jPCT-AE throws instead.
     */
    public void addTexture(String name, Texture texture) { textures.put(name, texture); }
    public Texture getTexture(String name) { return textures.get(name); }
}
