/*
 * Checks the rating prompt on the model selection screen. Three launches pass without a dialog,
 * and the fourth asks. Accepting opens this app's store page. The launch after that finds model 2
 * unlocked and does not ask again.
 */
package com.syvinex.rateuskit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.syvinex.syvinex.ModelSelStage;
import com.syvinex.syvinex.ModelSelStageTest;
import com.syvinex.util.ModelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateUsKitTest {

    @Test
    public void asksAfterAFewLoadsAndRatingFreesModel2() {
        // Each setup runs the whole create-to-resume lifecycle, which counts as one load.
        for (int load = 1; load <= 3; load++)
            Robolectric.buildActivity(ModelSelStage.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ModelSelStage stage = Robolectric.buildActivity(ModelSelStage.class).setup().get();
        ModelSelStageTest.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(stage).getNextStartedActivity();
        assertEquals("market://details?id=com.syvinex.plaidsndots", store.getDataString());

        // Forgets the earlier dialog so that the null check below sees only what the next launch
        // shows.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(ModelSelStage.class).setup();
        assertFalse(ModelData.sharedModelData().model[1].isBonus);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
