/*
 * Stand-in for Google Mobile Ads' AdListener, under the shrunk names that the program uses: the
 * callbacks that the stand-in ads make.
 */
package com.google.android.gms.ads;

public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad was loaded. */
    public void d() {
    }

    /** The ad was opened. */
    public void e() {
    }
}
