/*
 * Stand-in for Google Mobile Ads' MobileAds, under the shrunk names that the program uses: there is
 * nothing to start, so initialization is complete at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.s.b_2;
import com.google.android.gms.ads.s.c_2;

public class j {

    public static void a(Context context, String appId) {
    }

    public static void a(Context context, c_2 listener) {
        listener.a(new b_2() {
        });
    }
}
