/*
 * Holds one native ad slot. A loader stores the ad with setUnifiedNativeAppAd and then calls
 * markLoaded, so a reader that sees the flag true finds the ad set. Nothing here resets the flag.
 */
package com.velnelin.pip.effects.photo.editor;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAds {
    private boolean isUnifiedNativeAppAdLoaded;
    private UnifiedNativeAd nativeAppAd;
    public boolean isUnifiedNativeAppAdLoaded() {
       return isUnifiedNativeAppAdLoaded;
    }


    void markLoaded() {
        isUnifiedNativeAppAdLoaded = true;
    }

    public UnifiedNativeAd getUnifiedNativeAppAd() {
        return nativeAppAd;
    }
    void setUnifiedNativeAppAd(UnifiedNativeAd unifiedNativeAppAd) {
        nativeAppAd = unifiedNativeAppAd;
    }
}
