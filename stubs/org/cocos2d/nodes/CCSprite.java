/* Stand-in for the cocos2d-android engine, which cannot be had here: a sprite keeps its texture and takes its content size from it. */
package org.cocos2d.nodes;

import android.graphics.Bitmap;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
    private CCTexture2D texture;
    private boolean flipY;

    public CCSprite(String assetPath) {
        this(CCTextureCache.sharedTextureCache().addImage(assetPath));
    }

    /**
     * The key is ignored here; cocos2d caches the bitmap's texture under it in the texture cache.
     */
    public CCSprite(Bitmap image, String key) {
        this(new CCTexture2D(image));
    }

    private CCSprite(CCTexture2D texture) {
        setAnchorPoint(0.5f, 0.5f);
        setTexture(texture);
        setTextureRect(CGRect.make(CGPoint.zero(), texture.getContentSize()));
    }

    public static CCSprite sprite(String assetPath) {
        return new CCSprite(assetPath);
    }

    public static CCSprite sprite(Bitmap image, String key) {
        return new CCSprite(image, key);
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
    }

    public void setTextureRect(CGRect rect) {
        setContentSize(rect.size.width, rect.size.height);
    }

    public void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }
}
