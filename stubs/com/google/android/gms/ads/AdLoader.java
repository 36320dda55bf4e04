/*
 * Stand-in for the mobile ads SDK: no ad service is reached from this build, so no ad ever loads
 * and no listener is called.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    public void loadAd(AdRequest request) {
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            // This keeps neither the listeners nor the ad unit id, unlike the SDK's builder.
            return new AdLoader();
        }
    }
}
