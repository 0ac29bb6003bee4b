/* Stand-in for the cocos2d-android engine, which cannot be had here: an action takes no time, it leaves its node in its end state. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
    public abstract void apply(CCNode target);
}
