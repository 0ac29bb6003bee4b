/* Stand-in for the cocos2d-android engine, which cannot be had here. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
    protected CCMenuItemImage(CCSprite normalImage, CCSprite selectedImage, CCNode target, String selector) {
        super(normalImage, selectedImage, target, selector);
    }

    public static CCMenuItemImage item(CCSprite normalImage, CCSprite selectedImage, CCNode target, String selector) {
        return new CCMenuItemImage(normalImage, selectedImage, target, selector);
    }
}
