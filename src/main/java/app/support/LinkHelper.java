/*
 * Helps an activity open links and show a sized banner ad. Links pass through openUrl, which
 * either starts a browser intent or calls openInCustomTab. That method launches a custom tab, or
 * pushes a BrowserFragment when the queried package offers no custom tabs service. In the custom
 * tab case it then calls clearPendingNotification with the selector it read from default shared
 * preferences. The activity constructor sets all three fields together, and each instance method
 * relies on some of them; readStream is a standalone static utility.
 */
package app.support;

import androidx.browser.customtabs.CustomTabsIntent;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.appcompat.app.d_2;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.bible.ui.AdEventListener;
import app.bible.ui.BrowserFragment;

import com.ixtarel.bibliacatolicagratis.R;

public final class LinkHelper {

    /**
     * Default shared preferences of the host's base context, read by openInCustomTab and
     * openArticleOfTheDay.
     */
    public SharedPreferences preferences;

    /**
     * Activity that supplies the window manager and the fragment manager, and that starts custom
     * tabs.
     */
    public d_2 host;

    /**
     * Base context of host, used for resources, the package manager, preference edits and plain
     * browser intents.
     */
    public Context context;

    public LinkHelper(d_2 activity) {
        host = activity;
        context = activity.getBaseContext();
        // openInCustomTab reads the pending selector from these preferences.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String readStream(BufferedInputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();

        String line;
        try {
            // Each line gains a trailing newline, so "a\nb" with no final newline comes back as
            // "a\nb\n", and an empty stream gives "".
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            // On a read error, the text gathered so far is still returned.
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on both paths, so callers cannot reuse it.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    public void setupBannerAd(com.google.android.gms.ads.f bannerAdView) {
        Display display = host.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // The cast truncates: 1080 px at density 2.625 gives 411.4, so widthDp is 411.
        int widthDp = (int) (widthPixels / density);

        int height;
        com.google.android.gms.ads.e_2 adSize;
        if (context != null) {
            Resources systemResources = (context.getApplicationContext() != null) ? context.getApplicationContext().getResources() : context.getResources();
            if (systemResources != null && systemResources.getDisplayMetrics() != null && systemResources.getConfiguration() != null) {
                // Screen height in dp, rounded; 2220 px at density 2.625 gives 846.
                height = Math.round(systemResources.getDisplayMetrics().heightPixels
                        / systemResources.getDisplayMetrics().density);
            } else height = -1;
        } else height = -1; // failed

        // If either lookup fails, the fixed size constant is used instead of a computed size.
        if (height == -1) adSize = com.google.android.gms.ads.e_2.k;
        else {
            // at most 15% of the screen height, never more than 90
            int adMaxHeight = Math.min(90, Math.round(height * 0.15F));
            int bestHeight;
            // AdMob ad size in dp units
            if (widthDp > 655) {
                // Scales the 728 by 90 ratio, so a widthDp of 700 gives round(86.5) = 87.
                bestHeight = Math.round(widthDp / 728.0F * 90.0F);
            } else if (widthDp > 632) {
                bestHeight = 81;
            } else if (widthDp > 526) {
                bestHeight = Math.round(widthDp / 468.0F * 60.0F);
            } else if (widthDp > 432) {
                bestHeight = 68;
            } else {
                // Continuing the example, 411 / 320 * 50 = 64.2, which rounds to 64; the 846 dp
                // height caps at min(90, 127) = 90, so 64 stands.
                bestHeight = Math.round(widthDp / 320.0F * 50.0F);
            }

            bestHeight = Math.min(bestHeight, adMaxHeight);
            // The 50 floor is applied after the cap, so it wins when 15% of the height is below
            // 50: a screen 300 dp tall caps at 45 yet still gets 50.
            bestHeight = Math.max(bestHeight, 50);
            adSize = new com.google.android.gms.ads.e_2(widthDp, bestHeight);
        }

        adSize.d = true;
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdListener(new AdEventListener(0));
        com.google.android.gms.ads.d_2 adRequest = new com.google.android.gms.ads.d_2.a_2().a();
        bannerAdView.loadAd(adRequest);
    }

    public void openUrl(String articleUrl, Boolean prefersCustomTabs) {
        if (prefersCustomTabs) {
            openInCustomTab(articleUrl);
        } else {
            // if no webbrowser exists => open in custom tab
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                launchBrowser.setDataAndType(Uri.parse(articleUrl), "text/html");
                // Needed because the intent is started from a context rather than from the
                // activity itself.
                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
                context.startActivity(launchBrowser);
            }
            catch (ActivityNotFoundException e) {
                // No activity could take the intent, so the link falls back to the custom tab or
                // in-app path.
                openInCustomTab(articleUrl);
            }
        }
    }

    // start helper for starting custom tabs
    public void openInCustomTab(String articleUrl)
    {
        String CLOSE_NOTIFICATION_SELECTOR_KEY = "clearPendingNotification";
        // Read before a path is chosen, so the fragment arguments and clearPendingNotification get
        // the same value; it is empty when none is stored.
        String pendingNotifSelector = preferences.getString(CLOSE_NOTIFICATION_SELECTOR_KEY,"");

        //Check if customtabs are available
        Intent customTabIntent = new Intent("android.support.customtabs.action.CustomTabsService");

        PackageManager packageManager = context.getPackageManager();
        // The query is restricted to this one package, so custom tabs from any other package are
        // not detected.
        customTabIntent.setPackage("com.android.chrome");

        List<ResolveInfo> services = packageManager.queryIntentServices(customTabIntent, 0);

        d_2 hostActivity = host;
        // This path returns early: BrowserFragment clears the notification selector when it shows the link.
        if ((services == null || services.isEmpty())) {
            // no custom tabs service -> open in the in-app browser fragment
            Fragment browser = new BrowserFragment();
            Bundle arguments = new Bundle();
            arguments.putString("urlToVisit", articleUrl);
            // The selector is handed to the fragment instead of being cleared here.
            arguments.putString("clearPendingNotification", pendingNotifSelector);

            browser.T(arguments);
            FragmentManager fragmentManager = this.host.getSupportFragmentManager();

            BackStackRecord ft = new BackStackRecord(fragmentManager);
            ft.h(browser);
            ft.c();
            ft.e(false);
            return;
        }

        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

        customTabsIntent.intent.setData(Uri.parse(articleUrl));
        // Passes the builder's start animation options along with the launch.
        hostActivity.startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle);
        // Clearing follows the launch, so a start that throws leaves the selector stored.
        clearPendingNotification(pendingNotifSelector);
    }

    /** Clears the pending notification selector once its link has been shown. */
    public void clearPendingNotification(String pendingNotifSelector)
    {
        String CLOSE_NOTIFICATION_SELECTOR_KEY = "clearPendingNotification";
        SharedPreferences.Editor prefsEditor;

        // Clear Status Bar Notification
        if (pendingNotifSelector.isEmpty()) {
            // No stored selector means there is nothing to clear.
            return;
        }

        if (pendingNotifSelector.equals("dailyArticleUnread"))
        {
            //aktuellen Tag bestimmen
            prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();

            String currentDateString;
            String STORED_DATE_KEY = "lastSavedDateArticleOfTheDayString";

            SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(context);
            String dateString = saved.getString(STORED_DATE_KEY,"2017-04-17");

            Date date = new Date();
            currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(date);

            // Only a new day clears the selector: once today's date is stored, a later call on the
            // same day leaves the selector in place.
            if (!dateString.equals(currentDateString))
            {
                prefsEditor.putString(STORED_DATE_KEY,currentDateString);
                prefsEditor.putString(CLOSE_NOTIFICATION_SELECTOR_KEY,"");
                // commit writes synchronously, so the next read sees the cleared selector.
                prefsEditor.commit();
            }
        }
        else
        {
            prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            // Any other selector is itself a boolean preference key, and it is set to false.
            prefsEditor.putBoolean(pendingNotifSelector,false);
            prefsEditor.putString(CLOSE_NOTIFICATION_SELECTOR_KEY,"");
            prefsEditor.commit();
        }
    }

    /** Opens the day's saved article link, in the app or in the browser. */
    public void openArticleOfTheDay(boolean openLinksInApp) {
        // Falls back to a bundled string resource when no article URL has been saved.
        String articleUrl = preferences.getString("articleOfTheDay", context.getString(R.string.article_of_the_day_category_restablecidos));
        openUrl(articleUrl, openLinksInApp);
    }

    /**
     * Leaves all three fields null; only the static readStream works without them.
     */
    public LinkHelper() {}

}
