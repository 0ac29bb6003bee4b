/*
 * Exercises the model selection screen as started from the app's launcher intent. Its image views
 * are read by position inside the content view's first child: 0 and 1 are the models, and 2 opens
 * more games. The static helpers are shared with the other screen tests. pressDialogButton idles
 * the main looper, so the effects of a click are visible as soon as it returns.
 */
package com.syvinex.syvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chartboost.sdk.ChartBoost;
import com.syvinex.util.ModelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/* Starts the game from its launcher: mvn -B test -Dtest=ModelSelStageTest */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModelSelStageTest {
    /**
     * The centre pixel colour the tests expect on a locked model and not on an open one.
     */
    static final int LOCK_COLOUR = 0xffdc143c;

    /**
     * Uses the intent the package manager gives for launching the app, so the screen starts as it
     * would from the launcher.
     */
    static ModelSelStage start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(ModelSelStage.class, launch).setup().get();
    }

    static ImageView view(ModelSelStage stage, int index) {
        ViewGroup content = stage.findViewById(android.R.id.content);
        return (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /**
     * Samples the middle of the bitmap; for a 200-wide image that is x 100.
     */
    static int centrePixel(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /* presses a button of the latest dialog; its click arrives through the main looper */
    public static void pressDialogButton(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Model 1's centre must differ from the background's corner, showing that the image was drawn
     * over it. The two models load at widths 200 and 150. After openModel, a fresh screen must
     * draw model 2 without the lock.
     */
    @Test
    public void showsBothModelsWithModel2LockedUntilPurchased() {
        ModelSelStage stage = start();
        Bitmap background = ((BitmapDrawable) ((ViewGroup) view(stage, 0).getParent()).getBackground()).getBitmap();
        assertNotEquals(background.getPixel(0, 0), centrePixel(view(stage, 0)));
        assertEquals(200, ((BitmapDrawable) view(stage, 0).getDrawable()).getBitmap().getWidth());
        assertEquals(150, ((BitmapDrawable) view(stage, 1).getDrawable()).getBitmap().getWidth());
        assertNotEquals(LOCK_COLOUR, centrePixel(view(stage, 0)));
        assertEquals(LOCK_COLOUR, centrePixel(view(stage, 1)));

        ModelInfo.openModel(stage, 1);
        assertNotEquals(LOCK_COLOUR, centrePixel(view(start(), 1)));
    }

    /**
     * The back key is consumed and only asks. The negative answer keeps the screen open, and the
     * positive answer finishes it.
     */
    @Test
    public void backKeyAsksBeforeExiting() {
        ModelSelStage stage = start();
        assertTrue(stage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(stage.isFinishing());

        stage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(stage.isFinishing());
    }

    /**
     * The ChartBoost instance and its counter outlive screens, so the test compares before and
     * after rather than expecting 1.
     */
    @Test
    public void moreGamesShowsChartBoostsMoreApps() {
        ModelSelStage stage = start();
        int shown = ChartBoost.getSharedChartBoost(stage).moreAppsShown;
        view(stage, 2).performClick();
        assertEquals(shown + 1, ChartBoost.getSharedChartBoost(stage).moreAppsShown);
    }

    @Test
    public void model1OpensTheDressUpScreen() {
        ModelSelStage stage = start();
        view(stage, 0).performClick();
        Intent intent = shadowOf(stage).getNextStartedActivity();
        assertEquals(Dressupcocos.class.getName(), intent.getComponent().getClassName());
        // -1 is a default that differs from model 1's index 0, so a missing extra would fail this
        // check.
        assertEquals(0, intent.getIntExtra("modelResID", -1));
    }
}
