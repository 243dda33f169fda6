/*
 * Stand-in for Google Mobile Ads' InitializationStatus, under the shrunk name that the program uses.
 */
package com.google.android.gms.ads.s;

public interface b_2 {
}
