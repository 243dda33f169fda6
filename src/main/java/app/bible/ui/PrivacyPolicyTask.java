package app.bible.ui;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Runs the privacy policy screen's analytics on a separate thread. Mode 0 sets analytics up, any
 * other mode logs the screen view.
 */
public final class PrivacyPolicyTask implements Runnable {
    public final int mode;
    public final PrivacyPolicyFragment fragment;

    public PrivacyPolicyTask(PrivacyPolicyFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                this.fragment.analytics = FirebaseAnalytics.getInstance(this.fragment.m());
                break;
            default:
                PrivacyPolicyFragment fragment = this.fragment;
                fragment.analytics.setCurrentScreen(fragment.k(), "PrivacyPolicyFragment", fragment.getClass().getSimpleName());
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PrivacyPolicyFragment");
                fragment.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
                break;
        }
    }
}
