/* Stand-in for the cocos2d-android engine, which cannot be had here: the actions run in order. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
    private final CCFiniteTimeAction[] actions;

    private CCSequence(CCFiniteTimeAction[] actions) {
        this.actions = actions;
    }

    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void apply(CCNode target) {
        for (CCFiniteTimeAction action : actions)
            action.apply(target);
    }
}
