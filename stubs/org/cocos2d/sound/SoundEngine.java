/* Stand-in for the cocos2d-android engine, which cannot be had here: keeps what is playing, paused and preloaded; plays no audio. */
package org.cocos2d.sound;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class SoundEngine {
    private static SoundEngine sharedEngine;
    private final Set<Integer> preloadedEffects = new HashSet<Integer>();
    private Integer playingSound;
    private boolean paused;

    public static SoundEngine sharedEngine() {
        if (sharedEngine == null)
            sharedEngine = new SoundEngine();
        return sharedEngine;
    }

    public static void purgeSharedEngine() {
        sharedEngine = null;
    }

    /**
     * The context and loop flag are ignored and only the resource id is recorded, unlike the
     * engine, which starts playback that repeats when asked.
     */
    public void playSound(Context context, int resId, boolean loop) {
        playingSound = resId;
        paused = false;
    }

    public void pauseSound() {
        paused = playingSound != null;
    }

    public void resumeSound() {
        paused = false;
    }

    public void preloadEffect(Context context, int resId) {
        preloadedEffects.add(resId);
    }

    public void playEffect(Context context, int resId) {
        preloadedEffects.add(resId);
    }

    public void realesAllSounds() {
        playingSound = null;
        paused = false;
    }

    public void realesAllEffects() {
        preloadedEffects.clear();
    }
}
