/* Stand-in for the cocos2d-android engine, which cannot be had here: the GL view renders nothing and hands its touches to the touch dispatcher. */
package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;

public class CCGLSurfaceView extends GLSurfaceView {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            CCTouchDispatcher.sharedDispatcher().touchesBegan(event);
        return true;
    }
}
