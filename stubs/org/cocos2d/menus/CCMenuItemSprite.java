/* Stand-in for the cocos2d-android engine, which cannot be had here: a menu item shown by a sprite, sized by it. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemSprite extends CCMenuItem {
    protected CCMenuItemSprite(CCSprite normalImage, CCSprite selectedImage, CCNode target, String selector) {
        super(target, selector);
        addChild(normalImage);
        setContentSize(normalImage.getContentSize().width, normalImage.getContentSize().height);
    }
}
