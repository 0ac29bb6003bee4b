/* Stand-in for the cocos2d-android engine, which cannot be had here: a touch-enabled layer registers with the dispatcher while it is on stage. */
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    private boolean isTouchEnabled;

    public void setIsTouchEnabled(boolean enabled) {
        isTouchEnabled = enabled;
    }

    @Override
    public void onEnter() {
        if (isTouchEnabled)
            registerWithTouchDispatcher();
        super.onEnter();
    }

    @Override
    public void onExit() {
        CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
        super.onExit();
    }

    protected void registerWithTouchDispatcher() {
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }
}
