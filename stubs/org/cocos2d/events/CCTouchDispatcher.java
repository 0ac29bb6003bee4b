/* Stand-in for the cocos2d-android engine, which cannot be had here: hands a touch to every registered layer. */
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;

public class CCTouchDispatcher {
    private static final CCTouchDispatcher sharedDispatcher = new CCTouchDispatcher();
    private final List<CCLayer> delegates = new ArrayList<CCLayer>();

    public static CCTouchDispatcher sharedDispatcher() {
        return sharedDispatcher;
    }

    /**
     * Ignores priority and swallowsTouches; cocos2d orders delegates by priority and lets a
     * delegate swallow touches.
     */
    public void addTargetedDelegate(CCLayer delegate, int priority, boolean swallowsTouches) {
        if (!delegates.contains(delegate))
            delegates.add(delegate);
    }

    public void removeDelegate(CCLayer delegate) {
        delegates.remove(delegate);
    }

    public void touchesBegan(MotionEvent event) {
        for (CCLayer delegate : new ArrayList<CCLayer>(delegates))
            delegate.ccTouchesBegan(event);
    }
}
