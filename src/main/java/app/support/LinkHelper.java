package app.support;

import app.sorting.IntentBundle;
import app.sorting.IntentBuilder;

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

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ads.AdMobBanner;
import ads.AdRequest;
import ads.AdRequestBuilder;
import ads.AdSize;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.bible.ui.AdEventListener;
import app.bible.ui.BrowserFragment;
import host.HostActivity;
import config.AppConfig;
import config.AppSettings;
import adconfig.AdConfig;
import widgets.Widget;
import widgets.WidgetContainer;
import measure.MeasureResult;
import layout.WidgetMeasurer;

/**
 * The fields are public and typed as Object, and each method casts them to the type it needs. An
 * instance therefore works only with the methods that match how its fields were filled, and any
 * other use fails with a ClassCastException at the cast.
 */
public final class LinkHelper {

    // what these fields hold depends on the constructor that was used
    public Object appContext;

    public Object host;

    public Object context;

    public LinkHelper(HostActivity activity) {
        host = activity;
        context = activity.getBaseContext();
        // Here appContext holds the default SharedPreferences, which openInCustomTab reads the
        // pending selector from.
        appContext = PreferenceManager.getDefaultSharedPreferences((Context)context);
    }

    public LinkHelper(Context applicationContext, AppSettings systemSettings)
    {
        appContext = applicationContext;
        host = applicationContext.getPackageName();
        context = systemSettings.owner;
    }

    /**
     * Returns every line with a '\n' appended, so "\r\n" endings come back as '\n'. After an
     * IOException it returns what was read so far. The stream is closed on every path.
     */
    public static String readStream(BufferedInputStream stream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    public void setupBannerAd(AdMobBanner bannerAdView) {
        Display display = ((HostActivity) host).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        float widthPixels1 = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        // Converts pixels to dp. For example, 1080 px at density 3.0 gives 360 dp.
        int widthPixels = (int) (widthPixels1 / density);

        int height;
        AdSize weirdAdSize;
        AdSize fullSizeAd = AdSize.i;
        AdConfig adConfig = AppConfig.adConfig;
        Context context1 = (Context) context;
        if (context1 != null) {
            Resources systemResources = (context1.getApplicationContext() != null) ? context1.getApplicationContext().getResources() : context1.getResources();
            if (systemResources != null && systemResources.getDisplayMetrics() != null && systemResources.getConfiguration() != null) {
                height = Math.round(systemResources.getDisplayMetrics().heightPixels
                        / systemResources.getDisplayMetrics().density);
            } else height = -1;
        } else height = -1; // failed

        // A height of -1 means no resources were available, so the predefined size is used and no
        // computed size is built.
        if (height == -1) weirdAdSize = AdSize.k;
        else {
            // at most 15% of the screen height, never more than 90
            int adMinHeight = Math.min(90, Math.round(height * 0.15F));
            int bestHeight;
            // AdMob ad size in dp units
            if (widthPixels > 655) {
                // Scales 728x90 to the screen width. For example, 800 dp gives round(98.9) = 99
                // before the caps.
                bestHeight = Math.round(widthPixels / 728.0F * 90.0F);
            } else if (widthPixels > 632) {
                bestHeight = 81;
            } else if (widthPixels > 526) {
                // For example, 600 dp gives round(76.9) = 77.
                bestHeight = Math.round(widthPixels / 468.0F * 60.0F);
            } else if (widthPixels > 432) {
                bestHeight = 68;
            } else {
                // For example, 360 dp gives round(56.25) = 56.
                bestHeight = Math.round(widthPixels / 320.0F * 50.0F);
            }

            bestHeight = Math.min(bestHeight, adMinHeight);
            // The floor of 50 is applied after the cap, so it wins on short screens. A 300 dp
            // height caps at 45, but the result is 50.
            bestHeight = Math.max(bestHeight, 50);
            weirdAdSize = new AdSize(widthPixels, bestHeight);
        }

        weirdAdSize.d = true;
        bannerAdView.setAdSize(weirdAdSize);
        bannerAdView.setAdListener(new AdEventListener(0));
        AdRequest adRequest = new AdRequest(new AdRequestBuilder(3));
        bannerAdView.loadAd(adRequest);
    }

    public boolean measureWidget(int i, Widget widget, WidgetMeasurer widgetMeasurer) {
        // The host must be a MeasureResult here. It is reused as the input and output of every
        // measure call.
        MeasureResult measureResult = (MeasureResult) host;
        int horizontalBehavior = widget.dimensionBehaviors[0];
        int verticalBehavior = widget.dimensionBehaviors[1];
        int width = widget.getWidth();
        int height = widget.getHeight();
        measureResult.horizontalBehavior = horizontalBehavior;
        measureResult.verticalBehavior = verticalBehavior;
        measureResult.horizontalDimension = width;
        measureResult.verticalDimension = height;
        measureResult.measuredNeedsSolverPass = false;
        measureResult.measureStrategy = i;
        boolean horizontalMatch = measureResult.horizontalBehavior == 3;
        boolean verticalMatch = measureResult.verticalBehavior == 3;
        boolean horizontalUsesRatio = horizontalMatch && widget.dimensionRatio > 0.0f;
        boolean verticalUsesRatio = verticalMatch && widget.dimensionRatio > 0.0f;
        // ratio-constrained sides with match-constraint default 4 are measured with behavior 1
        if (horizontalUsesRatio && widget.matchConstraintDefaults[0] == 4) {
            measureResult.horizontalBehavior = 1;
        }
        if (verticalUsesRatio && widget.matchConstraintDefaults[1] == 4) {
            measureResult.verticalBehavior = 1;
        }
        widgetMeasurer.measure(widget, measureResult);
        widget.setWidth(measureResult.measuredWidth);
        widget.setHeight(measureResult.measuredHeight);
        widget.hasBaseline = measureResult.measuredHasBaseline;
        widget.setBaselineDistance(measureResult.measuredBaseline);
        // Resets the strategy so the shared result doesn't carry it into the next call. The return
        // value is whatever flag the measurer left.
        measureResult.measureStrategy = 0;
        return measureResult.measuredNeedsSolverPass;
    }

    public void openUrl(String articleUrl, Boolean prefersCustomTabs) {
        // Unboxing means a null prefersCustomTabs throws a NullPointerException.
        if (prefersCustomTabs) {
            openInCustomTab(articleUrl);
        } else {
            // if no webbrowser exists => open in custom tab
            try {
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW);
                launchBrowser.setDataAndType(Uri.parse(articleUrl), "text/html");
                launchBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchBrowser.addCategory(Intent.CATEGORY_BROWSABLE);
                ((Context) context).startActivity(launchBrowser);
            }
            catch (ActivityNotFoundException e) {
                // Reached when no activity handles the view intent.
                openInCustomTab(articleUrl);
            }
        }
    }

    // start helper for starting custom tabs
    public void openInCustomTab(String articleUrl)
    {
        String CLOSE_NOTIFICATION_SELECTOR_KEY = "clearPendingNotification";
        String pendingNotifSelector = ((SharedPreferences)appContext).getString(CLOSE_NOTIFICATION_SELECTOR_KEY,"");
        SharedPreferences.Editor prefsEditor;

        //Check if customtabs are available
        Intent customTabIntent = new Intent("android.support.customtabs.action.CustomTabsService");

        PackageManager packageManager = ((Context)context).getPackageManager();
        customTabIntent.setPackage("com.android.chrome");

        // An empty result means no custom tabs service is available in that package.
        List<ResolveInfo> services = packageManager.queryIntentServices(customTabIntent, 0);

        HostActivity hostActivity = (HostActivity)host;
        // This path returns early, so the notification selector in preferences stays as it is.
        if ((services == null || services.isEmpty())) {
            // no custom tabs service -> open in the in-app browser fragment
            Fragment browser = new BrowserFragment();
            Bundle arguments = new Bundle();
            arguments.putString("urlToVisit", articleUrl);
            arguments.putString("clearPendingNotification", pendingNotifSelector);

            browser.T(arguments);
            FragmentManager fragmentManager = ((HostActivity) this.host).getSupportFragmentManager();

            BackStackRecord ft = new BackStackRecord(fragmentManager);
            ft.h(browser);
            ft.c();
            ft.e(false);
            return;
        }

        IntentBundle customTabsIntent = new IntentBuilder().build();

        ((Intent) customTabsIntent.intent).setData(Uri.parse(articleUrl));
        hostActivity.startActivity((Intent) customTabsIntent.intent, (Bundle) customTabsIntent.startAnimationBundle);

        // Clear Status Bar Notification
        if (pendingNotifSelector.isEmpty()) {
            pendingNotifSelector.equals("");
        }

        // Clears the selector at most once per calendar day. If the stored date already equals
        // today, nothing is written.
        if (pendingNotifSelector.equals("dailyArticleUnread"))
        {
            //aktuellen Tag bestimmen
            prefsEditor = PreferenceManager.getDefaultSharedPreferences((Context)context).edit();

            String currentDateString;
            String STORED_DATE_KEY = "lastSavedDateArticleOfTheDayString";

            SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences((Context)context);
            String dateString = saved.getString(STORED_DATE_KEY,"2017-04-17");

            Date date = new Date();
            // Formatted in the default time zone and locale and compared as a plain string.
            currentDateString = new SimpleDateFormat("yyyy-MM-dd").format(date);

            if (!dateString.equals(currentDateString))
            {
                prefsEditor.putString(STORED_DATE_KEY,currentDateString);
                prefsEditor.putString(CLOSE_NOTIFICATION_SELECTOR_KEY,"");
                prefsEditor.commit();
            }
        }
        else
        {
            prefsEditor = PreferenceManager.getDefaultSharedPreferences((Context)context).edit();
            // The selector string itself is the boolean preference key that gets set to false.
            // Clearing the selector afterwards means it is handled only once. commit() writes
            // synchronously.
            prefsEditor.putBoolean(pendingNotifSelector,false);
            prefsEditor.putString(CLOSE_NOTIFICATION_SELECTOR_KEY,"");
            prefsEditor.commit();
        }
    }

    public void restoreWidgetSize(WidgetContainer widgetContainer, int optimizationLevel, int width, int height) {
        int minWidth;
        int minHeight;

        // minimum sizes are cleared while the size is set, then restored (clamped to zero)
        minWidth = widgetContainer.minWidth;
        minHeight = widgetContainer.minHeight;
        // The old minimums are kept in locals so they can be put back after the size is set.
        // Negative values come back as 0.
        widgetContainer.minWidth = 0;
        widgetContainer.minHeight = 0;

        widgetContainer.setWidth(width);
        widgetContainer.setHeight(height);
        if (minWidth < 0) {
            widgetContainer.minWidth = 0;
        } else {
            widgetContainer.minWidth = minWidth;
        }
        if (minHeight < 0) {
            widgetContainer.minHeight = 0;
        } else {
            widgetContainer.minHeight = minHeight;
        }

        ((WidgetContainer) context).optimizationLevel = optimizationLevel;
        ((WidgetContainer) context).layout();
    }

    public void collectMatchConstraints(WidgetContainer container) {
        ((ArrayList)appContext).clear();
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            Widget widget = (Widget) container.children.get(i);
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                ((ArrayList)appContext).add(widget);
            }
        }
        // This is set even when no child was added.
        container.dependencyGraph.needsRebuild = true;
    }

    public LinkHelper() {}

}
