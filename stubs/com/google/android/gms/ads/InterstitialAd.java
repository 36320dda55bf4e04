/*
 * Stand-in for the mobile ads SDK: no ad service is reached from this build, so no ad ever loads
 * and no listener is called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // This is always false, whereas the SDK's isLoaded returns true after a load.
        return false;
    }

    public void show() {
    }
}
