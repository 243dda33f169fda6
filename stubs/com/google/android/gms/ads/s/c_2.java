/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener, under the shrunk names that the
 * program uses.
 */
package com.google.android.gms.ads.s;

public interface c_2 {
    void a(b_2 initializationStatus);
}
