/*
 * Receives the outcome of an ad load and routes it by kind. Kinds 0 and 1 keep a loaded ad in one
 * of two static AdManager slots. On failure they empty that slot and post a delayed
 * ActionRunnable. Any other kind passes the result or the error on to the target. The constructor
 * chosen fixes which target and data the branches read.
 */
package app.bible.ui;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.internal.ads.Bo;
import com.ixtarel.bibliacatolicagratis.CustomApplication;

import actions.ActionRunnable;
import aderror.LoadError;
import adload.LoadCallback;
import adload.LoadedAd;

public final class InterstitialAdListener extends LoadCallback {

    /**
     * Chooses the branch in both callbacks: 0 for the book selector, 1 for the navigation arrows,
     * and 2 (set by the first constructor) or any other value forwards to target.
     */
    public final int kind;

    public final Object data;

    /**
     * The default branches cast this to Bo and cast data to String, which only the first
     * constructor supplies, so the second constructor must be given kind 0 or 1.
     */
    public final Object target;

    public InterstitialAdListener(Bo target, String str) {
        this.kind = 2;
        this.data = str;
        this.target = target;
    }

    public InterstitialAdListener(AdManager adManager, CustomApplication application, int kind) {
        this.kind = kind;
        this.target = adManager;
        this.data = application;
    }

    @Override
    public void onFailed(LoadError error) {
        switch (this.kind) {
            case 0:
                AdManager.bookSelectorInterstitial = null;
                String errorStr = String.format("domain: %s, code: %d, message: %s", error.domain, error.code, error.message);
                Log.v("Interstitial Ad", "Failed to load ad: " + errorStr + " will request new Book selector interstitial within 130000 milliseconds.");
                // new Handler() binds to the calling thread's looper, so the runnable runs on that
                // thread 130000 ms (130 s) later and receives this listener.
                new Handler().postDelayed(new ActionRunnable(14, this), 130000);
                return;
            case 1:
                AdManager.navigationArrowsInterstitial = null;
                String errorMsg = String.format("domain: %s, code: %d, message: %s", error.domain, error.code, error.message);
                Log.v("Interstitial Ad", "Failed to load ad: " + errorMsg + " will request new NavigationArrows interstitial within 130000 milliseconds.");
                new Handler().postDelayed(new ActionRunnable(16, this), 130000);
                return;
            default:
                ((Bo) this.target).O3(Bo.R3(error));
        }
    }

    @Override
    public void onLoaded(Object obj) {
        switch (this.kind) {
            case 0:
                LoadedAd bookSelectorAd = (LoadedAd) obj;
                AdManager.bookSelectorInterstitial = bookSelectorAd;
                Log.v("Interstitial Ad", "Ad loaded. Book selector.");
                // The slot is filled before the callback is attached, so AdManager already holds
                // the ad when the callback is set.
                bookSelectorAd.setCallback(new com.google.ads.mediation.d(this, 1));
                return;
            case 1:
                LoadedAd navigationAd = (LoadedAd) obj;
                AdManager.navigationArrowsInterstitial = navigationAd;
                Log.v("Interstitial Ad", "Ad loaded. NavigationArrows.");
                navigationAd.setCallback(new com.google.ads.mediation.d(this, 2));
                return;
            default:
                ((Bo) this.target).N3((LoadedAd) obj, (String) this.data);
        }
    }
}
