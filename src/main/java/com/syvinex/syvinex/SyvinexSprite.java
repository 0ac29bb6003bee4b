/*
 * A CCSprite placed by its top-left corner, with helpers that swap its texture and scale it to a
 * height or to cover a box.
 */
package com.syvinex.syvinex;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.opengl.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/*! @brief A sprite placed by its upper-left corner.
 * 
 */
public class SyvinexSprite extends CCSprite {

	public SyvinexSprite(String assetPath)
	{
		super(assetPath);
		// cocos2d's y axis points up, so anchor (0, 1) is the top-left corner.
		setAnchorPoint(0, 1);
	}

	public static SyvinexSprite sprite(String assetPath)
	{
		return new SyvinexSprite(assetPath);
	}

	public static SyvinexSprite sprite(String assetPath, CGRect rect)
	{
		SyvinexSprite sprite = new SyvinexSprite(assetPath);
		sprite.setTextureRect(rect);
		return sprite;
	}

	public void setImage(String assetPath)
	{
		setTexture2(CCTextureCache.sharedTextureCache().addImage(assetPath));
	}

	public void setTexture2(CCTexture2D texture)
	{
		// Shows the whole texture, from its origin to its content size.
		setTexture2(texture, CGRect.make(CGPoint.zero(), texture.getContentSize()));
	}

	public void setTexture2(CCTexture2D texture, CGRect rect)
	{
		setTexture(texture);
		setTextureRect(rect);
	}

	public void setFitHeight(float height)
	{
		// Example: a 600-high image fitted to 300 gets scale 0.5.
		setScale(height / getContentSize().height);
	}

	public void setFillSize(CGSize size)
	{
		// The larger ratio makes both sides cover the box: a 200x100 image in 400x300 gets max(2,
		// 3) = 3, becoming 600x300, wider than the box.
		setScale(Math.max(size.width / getContentSize().width, size.height / getContentSize().height));
	}

	public float getRealContentWidth()
	{
		return getContentSize().width * getScale();
	}
}
