/*
 * Stand-in for the cocos2d-android engine, which cannot be had here. Nothing is drawn: a node only keeps
 * its children, position, anchor, scale, rotation, visibility, tag and content size; an action leaves it
 * at once in the action's end state.
 */
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
    private final List<CCNode> children = new ArrayList<CCNode>();
    private CCNode parent;
    private boolean running;
    private CGPoint position = CGPoint.zero();
    private CGPoint anchorPoint = CGPoint.zero();
    private CGSize contentSize = CGSize.make(0, 0);
    private float scale = 1;
    private float rotation;
    private boolean visible = true;
    private int tag = -1;

    /**
     * Unlike cocos2d, which asserts that the child has no parent yet, this stub adds a child that
     * already has one without a check.
     */
    public void addChild(CCNode child) {
        children.add(child);
        child.parent = this;
        if (running)
            child.onEnter();
    }

    public List<CCNode> getChildren() {
        return children;
    }

    /**
     * The cleanup flag is ignored here; in cocos2d, true also stops the node's actions and
     * scheduled selectors.
     */
    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null)
            parent.children.remove(this);
        parent = null;
        if (running)
            onExit();
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<CCNode>(children))
            child.onEnter();
    }

    public void onExit() {
        running = false;
        for (CCNode child : new ArrayList<CCNode>(children))
            child.onExit();
    }

    public void runAction(CCFiniteTimeAction action) {
        action.apply(this);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setPosition(CGPoint position) {
        setPosition(position.x, position.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public void setAnchorPoint(CGPoint anchorPoint) {
        setAnchorPoint(anchorPoint.x, anchorPoint.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public CGSize getContentSize() {
        return contentSize;
    }

    public void setContentSize(float width, float height) {
        contentSize = CGSize.make(width, height);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
