/*
 * Stand-in for the ChartBoost ad SDK, which cannot be had here: it shows no ads and never reports by
 * itself that the user followed an ad to install an app; only a test's own call to the delegate does.
 */
package com.chartboost.sdk;

import android.content.Context;

public class ChartBoost {
    private static ChartBoost sharedChartBoost;
    private ChartBoostDelegate delegate;
    public int moreAppsShown;

    public static ChartBoost getSharedChartBoost(Context context) {
        if (sharedChartBoost == null)
            sharedChartBoost = new ChartBoost();
        return sharedChartBoost;
    }

    public ChartBoostDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ChartBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public void showMoreApps() {
        moreAppsShown++;
    }
}
