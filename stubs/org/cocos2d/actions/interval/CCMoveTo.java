/* Stand-in for the cocos2d-android engine, which cannot be had here: the node ends at the target position. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
    private final CGPoint position;

    private CCMoveTo(CGPoint position) {
        this.position = position;
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(position);
    }

    @Override
    public void apply(CCNode target) {
        target.setPosition(position);
    }
}
