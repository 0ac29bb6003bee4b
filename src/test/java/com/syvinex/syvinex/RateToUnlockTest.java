/*
 * Follows the locked second model through the rate-to-unlock screen. Tapping it starts
 * RateToUnlock, which shows the model's images and, after a delay, a bonus dialog. The unlock
 * button only shows a dialog until the ChartBoost delegate reports an installed ad app; after that
 * it finishes, and model 2 opens the dress-up screen.
 */
package com.syvinex.syvinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.chartboost.sdk.ChartBoost;
import com.syvinex.plaidsndots.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateToUnlockTest {

    private static Intent tapModel2(ModelSelStage stage) {
        ModelSelStageTest.view(stage, 1).performClick();
        return shadowOf(stage).getNextStartedActivity();
    }

    /**
     * The dialog appears only after a delay, so the looper clock is advanced 500 ms. The reset
     * first means a null result says nothing appeared in that time.
     */
    private static Dialog dialogAfter500ms() {
        ShadowAlertDialog.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void model2UnlocksOnlyAfterAnAdvertisedAppIsInstalled() {
        ActivityController<ModelSelStage> selection = Robolectric.buildActivity(ModelSelStage.class).setup();
        Intent intent = tapModel2(selection.get());
        assertEquals(RateToUnlock.class.getName(), intent.getComponent().getClassName());
        // Pauses the selection screen as the system would when another screen comes in front.
        selection.pause();
        RateToUnlock unlock = Robolectric.buildActivity(RateToUnlock.class, intent).setup().get();
        assertNotNull(((ImageView) unlock.findViewById(R.id.rate_model)).getDrawable());
        assertNotNull(((ImageView) unlock.findViewById(R.id.rate_model_poster)).getDrawable());
        assertTrue(dialogAfter500ms().isShowing());

        int shown = ChartBoost.getSharedChartBoost(unlock).moreAppsShown;
        unlock.findViewById(R.id.rateUsButton).performClick();
        assertEquals(shown + 1, ChartBoost.getSharedChartBoost(unlock).moreAppsShown);

        ShadowAlertDialog.reset();
        unlock.findViewById(R.id.unlockRateBtn).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(unlock.isFinishing());

        // Calls the delegate directly, since ChartBoost itself never reports an install.
        ChartBoost.getSharedChartBoost(unlock).getDelegate().didInstallAdApp();
        unlock.findViewById(R.id.unlockRateBtn).performClick();
        assertTrue(unlock.isFinishing());
        // Resuming lets the selection screen pick up the unlock before model 2 is tapped again.
        selection.resume();
        assertEquals(Dressupcocos.class.getName(), tapModel2(selection.get()).getComponent().getClassName());
    }

    @Test
    public void bonusDialogStopsOnceTheAdsWereAskedFor() {
        ModelSelStage stage = Robolectric.buildActivity(ModelSelStage.class).setup().get();
        Intent intent = tapModel2(stage);
        RateToUnlock unlock = Robolectric.buildActivity(RateToUnlock.class, intent).setup().get();
        dialogAfter500ms();
        ModelSelStageTest.pressDialogButton(Dialog.BUTTON_POSITIVE);

        Robolectric.buildActivity(RateToUnlock.class, intent).setup();
        assertNull(dialogAfter500ms());
    }
}
