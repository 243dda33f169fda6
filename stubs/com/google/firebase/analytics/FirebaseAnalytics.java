/*
 * Stand-in for Firebase Analytics: screens and events go to the log.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Unlike Firebase Analytics, which sends screens and events to its service, this stub only writes
 * them to the debug log and ignores the context.
 */
public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static final class Param {
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
    }

    public static final class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.d("Analytics", "screen " + screenName + " (" + screenClassOverride + ")");
    }

    public void logEvent(String name, Bundle params) {
        Log.d("Analytics", "event " + name + " " + params);
    }
}
