/*
 * Stand-in for the mobile ads SDK: no ad service is reached from this build, so no ad ever loads
 * and no listener is called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
