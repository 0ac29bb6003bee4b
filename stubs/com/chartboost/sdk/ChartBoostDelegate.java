/* Stand-in for the ChartBoost ad SDK, which cannot be had here: what the SDK tells the app. */
package com.chartboost.sdk;

public interface ChartBoostDelegate {
    /* The user followed one of the ads to install the advertised app. */
    void didInstallAdApp();
}
