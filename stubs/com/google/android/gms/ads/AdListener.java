/*
 * Stand-in for the mobile ads SDK: no ad service is reached from this build, so no ad ever loads
 * and no listener is called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
