/*
 * Base for Robolectric tests that start the Menu activity against a SitesServer fed from a
 * temporary copy of stubs/sites/sites.json, so a test can edit the data without changing the
 * shared file. @Before makes the copy and starts the server. @After settles pending work, stops
 * the server and deletes the copy. The helpers drive the UI and end with settle, so assertions see
 * the state after the background tasks and the UI-thread work they post.
 */
package com.ixtarel.bibliacatolicagratis;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import sites.SitesServer;

/** Starts the app as Android does, with the sites stand-in serving a copy of its data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public abstract class AppTest {
    SitesServer sites;
    Path sitesData;
    SharedPreferences prefs;
    ActivityController<Menu> controller;
    /**
     * Holds the handler Menu installed, which is removed as the default so a crash cannot end the
     * test run.
     */
    Thread.UncaughtExceptionHandler crashHandler;

    @Before
    public void startSites() throws Exception {
        sitesData = Files.createTempFile("sites", ".json");
        Files.copy(Paths.get("stubs/sites/sites.json"), sitesData, StandardCopyOption.REPLACE_EXISTING);
        sites = new SitesServer(sitesData);
        sites.pointHostsHere();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopSites() throws Exception {
        settle();
        sites.stop();
        Files.delete(sitesData);
    }

    /** Starts Menu with the intent; the crash handler that it installs, which exits, is put aside. */
    Menu start(Intent intent) throws InterruptedException {
        Thread.UncaughtExceptionHandler runnerHandler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            controller = Robolectric.buildActivity(Menu.class, intent).setup();
        } finally {
            // Inside finally, so the runner's handler comes back even if setup throws.
            crashHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(runnerHandler);
        }
        settle();
        return controller.get();
    }

    Menu start() throws InterruptedException {
        return start(new Intent(Intent.ACTION_MAIN));
    }

    /** Leaves the app and comes back to it, as the home list's checks run then. */
    void pauseAndResume() throws InterruptedException {
        controller.pause().resume();
        settle();
    }

    /** Lets the background tasks and what they post to the UI thread finish. */
    static void settle() throws InterruptedException {
        // Each round queues a no-op on AsyncTask's serial executor, which runs only after the
        // tasks queued earlier, then idles the main looper so their posted results run. Three
        // rounds also let tasks started from those results finish. A timed-out await is not
        // reported, and the round goes on.
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    ListView home() {
        return controller.get().findViewById(android.R.id.list);
    }

    View badge(int row) {
        return home().getChildAt(row).findViewById(R.id.imageView2);
    }

    String title() {
        return ((TextView) controller.get().findViewById(R.id.action_bar_title)).getText().toString();
    }

    static void click(ListView list, int position) throws InterruptedException {
        // getChildAt counts visible children only. With the first visible position 3, position 5
        // is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        settle();
    }

    void option(int itemId) throws InterruptedException {
        shadowOf(controller.get()).clickMenuItem(itemId);
        settle();
    }

    /** The back key: Activity.onBackPressed pops the fragment back stack (Robolectric's shadow of it only finishes). */
    void back() throws InterruptedException {
        controller.get().getFragmentManager().popBackStackImmediate();
        settle();
    }

    /**
     * The transaction gets a null back-stack name, so back() can pop it like any other screen.
     */
    void show(android.app.Fragment fragment) throws InterruptedException {
        a.k.a.n transaction = controller.get().getSupportFragmentManager().a();
        transaction.b(R.id.frame_layout, fragment);
        transaction.a((String) null);
        transaction.a();
        settle();
    }
}
