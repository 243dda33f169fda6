/*
 * Stand-in for Google Mobile Ads' AdSize, under the shrunk names that the program uses: a width
 * and a height in dp.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class e_2 {
    /** The banner, 320 by 50. */
    public static final e_2 k = new e_2(320, 50);

    public final int width;
    public final int height;
    /** The ad fills the width of its container. */
    public boolean d;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The adaptive banner for a width: the stand-in keeps the banner's height. */
    public static e_2 a(Context context, int width) {
        return new e_2(width, k.height);
    }
}
