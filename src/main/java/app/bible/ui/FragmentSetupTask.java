package app.bible.ui;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixtarel.bibliacatolicagratis.BibleDatabaseHelper;

/**
 * Setup a fragment.
 * Mode 0 logs the screen view on a separate thread, any other mode initializes the fragment's
 * services before the fragment shows.
 */
public final class FragmentSetupTask implements Runnable {
    /**
     * Mode 0 reads fragment.analytics, which only the default branch assigns, so a setup run must
     * have finished first. Otherwise that read is null and throws NullPointerException.
     */
    public final int mode;
    public final SearchFragment fragment;

    public FragmentSetupTask(SearchFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // The screen name is fixed, but the class name comes from getClass(), so a
                // subclass reports its own name.
                logScreenView(fragment.analytics, fragment.k(), "SearchFragment", fragment);
                break;
            default:
                this.fragment.analytics = FirebaseAnalytics.getInstance(this.fragment.m());
                this.fragment.prefs = PreferenceManager.getDefaultSharedPreferences(this.fragment.m());
                // The helper is opened right after construction. SearchKeyListener queries
                // database.db and depends on this step.
                this.fragment.database = new BibleDatabaseHelper(this.fragment.Q());
                this.fragment.database.open();
                break;
        }
    }

    /** Logs the view of a fragment's screen under the screen's name. */
    static void logScreenView(FirebaseAnalytics analytics, Activity activity, String screenName, Object fragment) {
        analytics.setCurrentScreen(activity, screenName, fragment.getClass().getSimpleName());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
