/*
 * Checks how the model 2 purchase is stored and read back. ModelInfo.openModel records it,
 * PurchaseManager.getPurchasedState reads it, and ModelData.init turns it into model[1].isBonus
 * being false. A stored value counts only when it is the true flag encrypted with the expected
 * seed.
 */
package com.syvinex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.syvinex.syvinex.ModelSelStage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    {
        // from Android 7 on, preferences that other apps may read cannot be opened
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
    }
    /**
     * Instance initializers run in source order, so the target SDK is set before this activity is
     * built.
     */
    private final Activity activity = Robolectric.buildActivity(ModelSelStage.class).setup().get();

    /**
     * Writes a raw value under model 2's purchase key, bypassing PurchaseManager, to test what
     * reading accepts.
     */
    private void store(String flag) {
        activity.getSharedPreferences(ModelData.PURCHASE_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(ModelData.sharedModelData().model[1].getModelPurchaseKey(), flag).commit();
    }

    @Test
    public void purchaseIsStoredEncryptedAndUnlocksModel2() {
        assertTrue(ModelData.sharedModelData().model[1].isBonus);
        ModelInfo.openModel(activity, 1);
        assertTrue(PurchaseManager.getPurchasedState(activity));
        // isBonus does not change by itself, so ModelData is reloaded to read the stored purchase.
        ModelData.sharedModelData().init(activity);
        assertFalse(ModelData.sharedModelData().model[1].isBonus);
    }

    @Test
    public void onlyAFlagEncryptedWithTheSeedCounts() throws Exception {
        assertFalse(PurchaseManager.getPurchasedState(activity));
        store("not a flag");
        assertFalse(PurchaseManager.getPurchasedState(activity));
        // A correctly encrypted true flag still fails when another seed was used.
        store(AESEncryptor.encrypt("another seed", ModelData.PURCHASE_FLAG_TRUE));
        assertFalse(PurchaseManager.getPurchasedState(activity));
    }

    /**
     * Per-model in-app IDs give their index, the ID for all models gives -1, and an unknown ID
     * gives -2.
     */
    @Test
    public void inAppIdsMapToModelIndexes() {
        ModelData data = ModelData.sharedModelData();
        assertEquals(0, data.getModelIndexFromInAppID("com.syvinex.plaidsndots.plaid"));
        assertEquals(1, data.getModelIndexFromInAppID("com.syvinex.plaidsndots.dots"));
        assertEquals(-1, data.getModelIndexFromInAppID(data.getAllModelInAppID()));
        assertEquals(-2, data.getModelIndexFromInAppID("com.syvinex.plaidsndots.other"));
    }
}
