package app.bible.ui;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Runs the privacy policy screen's analytics. Mode 0 sets analytics up before the screen shows,
 * any other mode logs the screen view on a separate thread.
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
                FragmentSetupTask.logScreenView(this.fragment.analytics, this.fragment.k(), "PrivacyPolicyFragment", this.fragment);
                break;
        }
    }
}
