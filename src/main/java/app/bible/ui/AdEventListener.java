/*
 * Writes one verbose log line per overridden callback, tagged "Banner Ad " plus kind, so the lines
 * of several banners can be filtered apart by tag.
 */
package app.bible.ui;

import android.util.Log;

/**
 * Logs a banner's ad events. Kind 0 is the home banner.
 */
public final class AdEventListener extends com.google.android.gms.ads.b_2 {
    public final int kind;

    public AdEventListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void a() {
        Log.v("Banner Ad " + kind, "Ad closed");
    }

    @Override
    public void a(int errorCode) {
        // The error code is appended as the raw number, with no text for it.
        Log.v("Banner Ad " + kind, "Ad failed to load with error code " + errorCode);
    }

    @Override
    public void d() {
        Log.v("Banner Ad " + kind, "Ad loaded");
    }

    @Override
    public void e() {
        Log.v("Banner Ad " + kind, "Ad opened");
    }
}
