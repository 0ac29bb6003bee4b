/*
 * Builds cocos2d menu buttons and menus from image asset paths, each placed by its top-left
 * corner. The tagged overloads delegate to the untagged ones and then set the tag, and
 * getButtonMenu wraps items in a CCMenu that is positioned the same way.
 */
package com.syvinex.syvinex;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class SyvinexButton {

	public static CCMenuItemSprite getButtonItem(String normalImagePath, String selectedImagePath, CGPoint pnt, CCNode target, String selector){
		
		CCSprite normal_sprite_item   = CCSprite.sprite(normalImagePath);
		CCSprite selected_sprite_item = CCSprite.sprite(selectedImagePath);

		CCMenuItemSprite btn = CCMenuItemImage.item(normal_sprite_item, selected_sprite_item, target,  selector);
        // Anchor (0, 1) is the top-left corner, so pnt gives where that corner sits rather than
        // the centre.
        btn.setAnchorPoint(0, 1);
        btn.setPosition(pnt);
        
        return btn;
	}

	public static CCMenuItemSprite getButtonItem(String normalImagePath, String selectedImagePath, CGPoint pnt, CCNode target, String selector, Integer TAG){

		CCMenuItemSprite btn = getButtonItem(normalImagePath, selectedImagePath, pnt, target, selector);
		// setTag takes an int, so TAG is unboxed here and a null TAG throws a
		// NullPointerException.
		btn.setTag(TAG);
        
        return btn;
	}

	public static CCMenuItemSprite getButtonItem(String imagePath, CGPoint pnt, CCNode target, String selector){
		
		CCSprite sprite_item   = CCSprite.sprite(imagePath);

		// The same sprite serves as both normal and selected image, so the button looks unchanged
		// while pressed.
		CCMenuItemSprite btn = CCMenuItemImage.item(sprite_item, sprite_item, target,  selector);
        btn.setAnchorPoint(0, 1);
        btn.setPosition(pnt);
        
        return btn;
	}

	public static CCMenuItemSprite getButtonItem(String imagePath, CGPoint pnt, CCNode target, String selector, int TAG){

		CCMenuItemSprite btn = getButtonItem(imagePath, pnt, target, selector);
        btn.setTag(TAG);
        
        return btn;
	}

	public static CCMenu getButtonMenu(CGPoint pnt, CCMenuItem ...items){
		CCMenu menu = CCMenu.menu(items);
		menu.setAnchorPoint(0, 1);
		menu.setPosition(pnt);
		return menu;
	}

	public static CCMenu getButtonMenu(CGPoint pnt){
		CCMenu menu = CCMenu.menu();
		menu.setAnchorPoint(0, 1);
		menu.setPosition(pnt);
		return menu;
	}	
}
