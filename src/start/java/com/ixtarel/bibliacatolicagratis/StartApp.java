package com.ixtarel.bibliacatolicagratis;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sites.SitesServer;

/**
 * Starts the app in its host, Robolectric, from its launcher activity Menu, with the sites stand-in
 * serving stubs/sites/sites.json, and prints what the first screen shows. Run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        SitesServer sites = new SitesServer(Paths.get("stubs/sites/sites.json"));
        sites.pointHostsHere();
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // The home list checks the help site in the background, then marks its row.
        CountDownLatch checked = new CountDownLatch(1);
        AsyncTask.execute(checked::countDown);
        checked.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Action bar: " + ((TextView) menu.findViewById(R.id.action_bar_title)).getText());
        ListView home = menu.findViewById(android.R.id.list);
        for (int row = 0; row < home.getChildCount(); row++) {
            View view = home.getChildAt(row);
            boolean badge = view.findViewById(R.id.imageView2).getVisibility() == View.VISIBLE;
            System.out.println("  " + row + ". " + ((TextView) view.findViewById(R.id.menuItemText)).getText() + (badge ? "  (•)" : ""));
        }
        System.out.println("Banner: " + (((android.view.ViewGroup) menu.findViewById(R.id.ad_view_container_home)).getChildCount() > 0 ? "shown" : "none"));
        sites.stop();
    }
}
