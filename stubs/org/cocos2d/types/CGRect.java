/* Stand-in for the cocos2d-android engine, which cannot be had here: a rectangle, nothing more. */
package org.cocos2d.types;

public class CGRect {
    public CGPoint origin;
    public CGSize size;

    public CGRect(CGPoint origin, CGSize size) {
        this.origin = origin;
        this.size = size;
    }

    public static CGRect make(CGPoint origin, CGSize size) {
        return new CGRect(origin, size);
    }
}
