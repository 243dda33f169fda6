/*
 * Stand-in for Google Mobile Ads' InterstitialAd, under the shrunk names that the program uses: a
 * load is ready at once, and showing it shows a plain placeholder and closes it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class i {
    private final Context context;
    private b_2 adListener;
    private boolean loaded;

    public i(Context context) {
        this.context = context;
    }

    /** Sets the ad unit. */
    public void a(String adUnitId) {
    }

    public void a(b_2 adListener) {
        this.adListener = adListener;
    }

    /** Loads an ad. */
    public void a(d_2 adRequest) {
        loaded = true;
        adListener.d();
    }

    /** Says whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void c() {
        loaded = false;
        Toast.makeText(context, "Anuncio", Toast.LENGTH_SHORT).show();
        adListener.e();
        adListener.a();
    }
}
