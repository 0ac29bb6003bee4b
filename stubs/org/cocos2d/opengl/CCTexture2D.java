/* Stand-in for the cocos2d-android engine, which cannot be had here: a texture is the image it was made from. */
package org.cocos2d.opengl;

import android.graphics.Bitmap;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
    private final Bitmap image;

    public CCTexture2D(Bitmap image) {
        this.image = image;
    }

    public CGSize getContentSize() {
        return CGSize.make(image.getWidth(), image.getHeight());
    }
}
