/*
 * Exercises the parts of the app that reach the SitesServer, the remote config, notifications and
 * links. It checks mostly through the default preferences, the badge views and the last URL the
 * in-app web view loaded. editSites rewrites the temporary data copy so the next check sees the
 * change, and some tests stop the server to check the fallbacks. Links open in the web view, in a
 * custom tab once a service answers the tabs action, or in the browser when Main.openLinksInApp is
 * false.
 */
package com.ixtarel.bibliacatolicagratis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.firebase.remoteconfig.g;

import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Links, the sites, remote config and notifications. */
public class LinksTest extends AppTest {
    static final String SUPPORT_URL = "http://developer-site.example/mis-desarrollos/mobile/biblia-catolica/";
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void supportRowOpensTheLinkInTheAppInACustomTabOrInTheBrowser() throws Exception {
        start();
        View badge = badge(4);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The test expects this selector to be emptied once the support page has been opened.
        prefs.edit().putString("clearPendingNotification", "dailyArticleUnread").commit();
        click(home(), 4);
        // The badge view was taken before the click, so this checks that the same view was hidden.
        assertEquals(View.GONE, badge.getVisibility());
        assertFalse(prefs.getBoolean("helpAndSupportSiteUnread", true));
        assertEquals(SUPPORT_URL, loadedUrl());
        assertEquals("", prefs.getString("clearPendingNotification", null));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getString("lastSavedDateArticleOfTheDayString", ""));

        // Registering a service for the custom tabs action makes the next click start an activity
        // carrying a session extra instead of loading the web view.
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "com.android.chrome";
        tabs.serviceInfo.name = "Tabs";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome"), tabs);
        back();
        click(home(), 4);
        Intent tab = shadowOf(app).getNextStartedActivity();
        assertEquals(SUPPORT_URL, tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        Main.openLinksInApp = false;
        try {
            click(home(), 4);
        } finally {
            // The field is static, so it is restored even if the click fails, leaving later tests
            // untouched.
            Main.openLinksInApp = true;
        }
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(SUPPORT_URL, browser.getDataString());
        assertEquals("text/html", browser.getType());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void supportPageCheckMarksTheBadgeWhenItChangesOncePerInterval() throws Exception {
        start();
        assertTrue(prefs.getBoolean("helpAndSupportSiteUnread", false));

        // A fetch time of 0 makes the next resume fetch. The data is unchanged, so the flag stays
        // false.
        prefs.edit().putBoolean("helpAndSupportSiteUnread", false).putLong("lastFetchedUpdatedSitesFromServerLongDate", 0).commit();
        pauseAndResume();
        assertFalse(prefs.getBoolean("helpAndSupportSiteUnread", false));

        // The previous resume has just fetched, so this edit is not seen yet.
        editSites("2026-12-10T09:30:00", "2026-12-15T08:00:00");
        pauseAndResume();
        assertFalse(prefs.getBoolean("helpAndSupportSiteUnread", false));

        // 3601 * 1000 ms puts the last fetch one second over an hour in the past, which the test
        // expects to be past the interval; the edit is then found.
        prefs.edit().putLong("lastFetchedUpdatedSitesFromServerLongDate", System.currentTimeMillis() - 3601 * 1000).commit();
        pauseAndResume();
        assertTrue(prefs.getBoolean("helpAndSupportSiteUnread", false));
        assertEquals(View.VISIBLE, badge(4).getVisibility());
        // Opening the reader and coming back leaves the mark, since only the support row clears
        // it.
        click(home(), 0);
        back();
        assertEquals(View.VISIBLE, badge(4).getVisibility());
    }

    @Test
    public void dailyCheckOfTheUpdatedSitesMarksTheBadgeWhenTheSupportSiteChanges() throws Exception {
        start();
        // With retrieveUpatedSitesFromServer false in the defaults, the first resume is expected
        // to mark the badge.
        g.e().setDefaultsAsync(Collections.singletonMap("retrieveUpatedSitesFromServer", false));
        prefs.edit().putBoolean("helpAndSupportSiteUnread", false).commit();
        pauseAndResume();
        assertTrue(prefs.getBoolean("helpAndSupportSiteUnread", false));
        assertEquals(View.VISIBLE, badge(4).getVisibility());

        // An old saved day makes the next resume check again. Unchanged data leaves the flag
        // false.
        prefs.edit().putBoolean("helpAndSupportSiteUnread", false).putString("lastSavedDateUpdatedSitesString", "2019-07-01").commit();
        pauseAndResume();
        assertFalse(prefs.getBoolean("helpAndSupportSiteUnread", false));

        // Today's check is already saved, so a same-day edit is not looked at, and the saved day
        // stays today.
        editSites("\"2026-12-10\"", "\"2026-12-16\"");
        pauseAndResume();
        assertFalse(prefs.getBoolean("helpAndSupportSiteUnread", false));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), prefs.getString("lastSavedDateUpdatedSitesString", ""));
    }

    @Test
    public void remoteConfigSavesOpenLinksInAppAndShowsTheHomeBanner() throws Exception {
        // The key is absent before start, so the true read afterwards was written during start.
        assertFalse(prefs.contains("openLinksInApp"));
        start();
        assertTrue(prefs.getBoolean("openLinksInApp", false));
        FrameLayout banner = controller.get().findViewById(R.id.ad_view_container_home);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.f);
    }

    @Test
    public void notificationIntentsOpenTheVerseOrTheArticleOfTheDay() throws Exception {
        start(new Intent(Intent.ACTION_MAIN).putExtra("type", "vdd"));
        assertEquals("Versículo del día", title());
        // A new intent reaches the running activity. With no articleOfTheDay saved, the fallback
        // resource URL is loaded.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("type", "add"));
        settle();
        assertEquals(app.getString(R.string.article_of_the_day_category_restablecidos), loadedUrl());

        // A saved article URL takes precedence over the fallback.
        prefs.edit().putString("articleOfTheDay", "http://articles-site.example/el-perdon/").commit();
        start(new Intent(Intent.ACTION_MAIN).putExtra("type", "add"));
        assertEquals("http://articles-site.example/el-perdon/", loadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_MAIN).putExtra("type", "vdd"));
        settle();
        assertEquals("Versículo del día", title());
    }

    @Test
    public void newestNotificationPicksTheScreenWhenTheIntentHasNone() throws Exception {
        notify("Versículo del día");
        // The intent has no type extra, so the screen is picked from the title of the newest
        // posted notification.
        start(new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName()));
        assertEquals("Versículo del día", title());
    }

    @Test
    public void articleOfTheDayIsAskedOfTheSiteOnceADay() throws Exception {
        notify("Artículo del día");
        start(new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName()));
        // The article opens as a started activity whose URL carries fixed query parameters, and
        // that same string is saved.
        String article = shadowOf(app).getNextStartedActivity().getDataString();
        assertTrue(article, article.matches("http://articles-site\\.example/[a-z-]+/\\?utm_source=Dispositivo%20Android&utm_campaign=Articulo%20del%20Dia%20Android&utm_medium=Articulo%20Del%20Dia"));
        assertEquals(article, prefs.getString("articleOfTheDay", ""));
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), prefs.getInt("lastSavedDateArticleOfTheDay", 0));

        // With the server stopped, the second start still opens the saved article, so it is asked
        // for only once that day.
        sites.stop();
        start(new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName()));
        assertEquals(article, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void leavingWhileTheArticleIsAskedForClosesItsDialog() throws Exception {
        notify("Artículo del día");
        // Pass 0 destroys the activity before any queued task runs; pass 1 lets one task run
        // first.
        for (int answered = 0; answered < 2; answered++) {
            List<Runnable> asked = new ArrayList<>();
            // Tasks are collected instead of run, so the test decides when each runs relative to
            // the destroy.
            ShadowPausedAsyncTask.overrideExecutor(asked::add);
            start(new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            for (int i = 0; i < answered; i++) {
                asked.remove(0).run();
                settle();
            }
            // The next queued task runs after destroy, and the dialog shown at start must no
            // longer be showing.
            controller.pause().stop().destroy();
            asked.remove(0).run();
            settle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void appKeepsWorkingWithTheSitesStopped() throws Exception {
        // Stopped before start: the fallback URL is opened, nothing is saved, no badge is set, and
        // the reader still works.
        sites.stop();
        notify("Artículo del día");
        start(new Intent(Intent.ACTION_MAIN).setPackage(app.getPackageName()));
        assertEquals(app.getString(R.string.article_of_the_day_category_restablecidos), shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(prefs.contains("articleOfTheDay"));
        assertEquals("Biblia", title());
        assertFalse(prefs.getBoolean("helpAndSupportSiteUnread", false));
        click(home(), 0);
        assertEquals("Génesis 1", title());
    }

    private String loadedUrl() {
        return shadowOf((WebView) controller.get().findViewById(R.id.browserWebView)).getLastLoadedUrl();
    }

    private void editSites(String from, String to) throws Exception {
        // Replaces every occurrence as plain text and does nothing if from is absent.
        Files.write(sitesData, new String(Files.readAllBytes(sitesData), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    /** Posts a notification of the app, as its messaging service does. */
    private void notify(String title) {
        // Notification id 1 on channel "main", so a second notify replaces the first.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(app, Menu.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(app, "main").setContentTitle(title).setContentIntent(open).build();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
    }
}
