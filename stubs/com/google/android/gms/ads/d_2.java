/*
 * Stand-in for Google Mobile Ads' AdRequest and its builder, under the shrunk names that the
 * program uses. The stand-in ads need nothing from a request.
 */
package com.google.android.gms.ads;

public class d_2 {

    public static class a_2 {
        /** Builds the request. */
        public d_2 a() {
            return new d_2();
        }
    }
}
