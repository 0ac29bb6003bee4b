/* Stand-in for the cocos2d-android engine, which cannot be had here: textures read from the running activity's assets, one per path. */
package org.cocos2d.opengl;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.nodes.CCDirector;

public class CCTextureCache {
    private static final CCTextureCache sharedCache = new CCTextureCache();
    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() {
        return sharedCache;
    }

    /**
     * Each path is decoded once and kept for the life of the process, since this stub has no
     * purge, unlike the engine's cache.
     */
    public CCTexture2D addImage(String assetPath) {
        CCTexture2D texture = textures.get(assetPath);
        if (texture == null) {
            try {
                InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(assetPath);
                texture = new CCTexture2D(BitmapFactory.decodeStream(in));
                in.close();
            } catch (IOException e) {
                throw new IllegalArgumentException("no image " + assetPath, e);
            }
            textures.put(assetPath, texture);
        }
        return texture;
    }
}
