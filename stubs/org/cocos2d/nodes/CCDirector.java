/* Stand-in for the cocos2d-android engine, which cannot be had here: keeps the activity and the view it is attached to and runs one scene. */
package org.cocos2d.nodes;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector sharedDirector = new CCDirector();
    private View view;
    private CCScene runningScene;
    private boolean paused;

    public static CCDirector sharedDirector() {
        return sharedDirector;
    }

    public void attachInView(View view) {
        this.view = view;
    }

    public Activity getActivity() {
        return (Activity) view.getContext();
    }

    /* The view's size; before its first layout, the size of the screen it fills. */
    public CGSize displaySize() {
        if (view.getWidth() > 0 && view.getHeight() > 0)
            return CGSize.make(view.getWidth(), view.getHeight());
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return CGSize.make(metrics.widthPixels, metrics.heightPixels);
    }

    public void runWithScene(CCScene scene) {
        if (runningScene != null)
            runningScene.onExit();
        runningScene = scene;
        scene.onEnter();
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void end() {
        if (runningScene != null)
            runningScene.onExit();
        runningScene = null;
    }
}
