/*
 * A cocos2d layer that shows a share card: a container sprite scaled to the screen and tilted by
 * 10 degrees. It carries a close, save and email menu, plus either a bitmap from
 * SyvinexImageOverLay or a composite of background and model textures. Save and email write
 * _picBitmap through SyvinexImageOverLay. Email then offers the returned location to a send
 * chooser, using the Dressupcocos activity obtained from CCDirector.
 */
package com.syvinex.syvinex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class ShareLayer extends CCLayer{
    private SyvinexSprite _containerSprite = null;
    private Bitmap _picBitmap = null;
    
    public ShareLayer(CGSize size)
    {
        initShareLayer(size);
        
        // The bitmap is kept so save and email can write it later.
        _picBitmap = SyvinexImageOverLay.modelImage();
        
        CCSprite picSprite = CCSprite.sprite(_picBitmap, null);
        picSprite.setAnchorPoint(CGPoint.ccp(0,1));
        // Scales the picture to 480 units wide, placed with its top-left corner 60 units in from
        // the container's top-left.
        picSprite.setScale(480.f/picSprite.getContentSize().width);
        picSprite.setPosition(CGPoint.ccp(60, _containerSprite.getContentSize().height-60));
        _containerSprite.addChild(picSprite);
        
    }
    
    public ShareLayer(CGSize size, CCTexture2D bgTexture, CCTexture2D modelTexture,CGRect modelRect)
    {
        initShareLayer(size);
        
        final SyvinexSprite bgSprite = SyvinexSprite.sprite("null.png");
        bgSprite.setPosition(CGPoint.ccp(60, _containerSprite.getContentSize().height-60));
        bgSprite.setTexture2(bgTexture);
        
        _containerSprite.addChild(bgSprite);
        
        SyvinexSprite modelSprite = SyvinexSprite.sprite("null.png");
        modelSprite.setTexture2(modelTexture, modelRect);
        // The model is fitted to 75% of the background's height and stands on a point 10% up from
        // its bottom, centred horizontally.
        modelSprite.setFitHeight(bgSprite.getContentSize().height*0.75f);
        modelSprite.setAnchorPoint(CGPoint.ccp(0.5f,0));
        modelSprite.setPosition(CGPoint.ccp(bgSprite.getContentSize().width/2,bgSprite.getContentSize().height*0.1f));
        
        // Flipped vertically, the same way the texture region was taken.
        modelSprite.setFlipY(true);
        bgSprite.addChild(modelSprite);
        
    }
    
    public static ShareLayer layer(CGSize size, CCTexture2D bgTexture, CCTexture2D modelTexture,CGRect modelRect)
    {
        return new ShareLayer(size,bgTexture,modelTexture,modelRect);
    }
    
    public static ShareLayer layer(CGSize size_)
    {
        return new ShareLayer(size_);
    }
    
    public void initShareLayer(CGSize size)
    {
        _containerSprite = SyvinexSprite.sprite("shareContainer.png");
        _containerSprite.setAnchorPoint(CGPoint.ccp(0.5f, 0.5f));
        _containerSprite.setPosition(size.width / 2.0f, size.height / 2.0f);
        _containerSprite.setRotation(-10.f);
        // The container is designed at 720x1120 and scaled uniformly by the smaller ratio. On a
        // 480x800 screen that is min(0.667, 0.714) = 0.667, so the whole card fits.
        float x_scale = size.width/720.f;
        float y_scale = size.height/1120.f;
        _containerSprite.setScale(Math.min(x_scale, y_scale));
        addChild(_containerSprite);
        
        // The last argument names the method on this layer that cocos2d calls on a tap. It must
        // match close, save or email, each taking one Object.
        CCMenuItemSprite closeButton = SyvinexButton.getButtonItem("close.png", CGPoint.make(510, 5 ), this, "close");
        CCMenuItemSprite saveButton = SyvinexButton.getButtonItem("save.png", CGPoint.make(127, -900 ), this, "save");
        CCMenuItemSprite emailButton = SyvinexButton.getButtonItem("email.png", CGPoint.make(362, -900 ), this, "email");
        
        
        // The menu's origin is the container's top-left corner, so the save and email points at
        // -900 sit near the card's bottom.
        CCMenu sharedMenu = SyvinexButton.getButtonMenu(CGPoint.make(0,_containerSprite.getContentSize().height), closeButton,saveButton,emailButton);
        _containerSprite.addChild(sharedMenu);
        
        
    }
    
    public void close(Object sender)
    {
        // Passing true also cleans up the layer's children and scheduled actions.
        this.removeFromParentAndCleanup(true);
    }
    
    public void save(Object sender)
    {
        
        // Menu callbacks run on the cocos2d render thread, so the toast is posted through the
        // activity's handler. The cast requires the layer to be shown from Dressupcocos.
        Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
        activity.cwjHandler.post(activity.popupSavedToast);
        
        SyvinexImageOverLay.saveBitMap(_picBitmap);
    }
    
    public void email(Object sender)
    {
        
        // The string returned by saveBitMap is parsed as the attachment URI.
        String url = SyvinexImageOverLay.saveBitMap(_picBitmap);
        
        Uri uri = Uri.parse(url);
        
        Intent email = new Intent(android.content.Intent.ACTION_SEND);  
        // NEW_TASK is set because the intent is built from a render-thread callback rather than
        // from an activity's own flow.
        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        email.putExtra(Intent.EXTRA_STREAM, uri);
        
        email.setType("image/png");  
        
        Dressupcocos activity = (Dressupcocos) CCDirector.sharedDirector().getActivity();
        activity.startActivity(Intent.createChooser(email,"Send email using"));  
    }
    
}
