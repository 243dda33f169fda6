/*
 * Starts the app's screen: it clears a stored database whose version is older than the bundled
 * one, calls db.d(), shows the menu layout and places a Main fragment in frame_layout.
 * Notification intents arriving later through onNewIntent open either the verse-of-the-day
 * fragment or the article of the day. An uncaught-exception handler shows the exception message,
 * waits, then ends the process.
 */
package com.ixtarel.bibliacatolicagratis;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import app.support.LinkHelper;

public class Menu extends androidx.appcompat.app.d_2 {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BibleDatabaseHelper db = new BibleDatabaseHelper(this);
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();

        // A fresh install has no stored value, so 0 makes any positive dataBaseVersion count as
        // newer.
        int lastDataBaseVersionUsed = sharedPreferences.getInt("lastDataBaseVersion", 0);
        int currentDataBaseVersion = getApplicationContext().getResources().getInteger(R.integer.dataBaseVersion);

        // For example, with 0 stored and dataBaseVersion 3, the file is deleted and 3 is stored,
        // so the next launch compares 3 with 3 and keeps the file.
        if (currentDataBaseVersion > lastDataBaseVersionUsed) {
            // Drop the stored database when the bundled version is newer
            String databaseNameFile = BibleDatabaseHelper.DATABASE_NAME
                    + BibleDatabaseHelper.DATABASE_FILE_SUFFIX;
            getApplicationContext().deleteDatabase(databaseNameFile);
            sharedPreferencesEditor.putInt("lastDataBaseVersion", currentDataBaseVersion);
            sharedPreferencesEditor.commit();
        }

        try {
            // This runs after the deletion above, and an SQLException from it is not handled here.
            db.d();
        } catch (SQLException sqle) {
            throw sqle;
        }

        setContentView(R.layout.menu);

        com.google.android.gms.ads.j.a(this, getString(R.string.admobAppID));

        a.k.a.n fragmentTransaction = getSupportFragmentManager().a();
        Main mainMenu = new Main();
        fragmentTransaction.a(R.id.frame_layout, mainMenu);

        fragmentTransaction.a();

        i().f(true);
        i().d(false);
        i().e(true);
        i().a(R.layout.action_bar_title);

        // The handler is process-wide, so an exception on any thread ends up here.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable throwable) {
                final String message = throwable.getMessage();

                new Thread() {
                    @Override
                    public void run() {
                        // The new thread gets its own Looper so the Toast has a message loop to
                        // run on.
                        Looper.prepare();
                        Toast.makeText(Menu.this, message, Toast.LENGTH_LONG).show();
                        Looper.loop();
                    }
                }.start();

                try {
                    // The 4000 ms pause gives the toast time to appear before the process exits
                    // with status 2.
                    Thread.sleep(4000);
                } catch (InterruptedException ie) {
                }

                System.exit(2);
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * setIntent stores the new intent so that later getIntent calls return it instead of the
     * launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        setIntent(intent);

        Bundle extras = intent.getExtras();
        if(extras != null){
            String notificationType = extras.getString("type");

            Log.d("On New Intent notification type", String.valueOf(notificationType));

            if (notificationType != null) {
                // Clearing the extras, action, data and flags means the same notification is not
                // handled again through the stored intent.
                intent.replaceExtras(new Bundle());
                intent.setAction("");
                intent.setData(null);
                intent.setFlags(0);

                // "vdd" shows VerseOfDayFragment in frame_layout and "add" opens the article of
                // the day; any other type is cleared and then ignored.
                if (notificationType.equals("vdd")) {
                    a.k.a.n transaction = getSupportFragmentManager().a();
                    transaction.b(R.id.frame_layout, new VerseOfDayFragment());
                    transaction.a((String) null);
                    transaction.a();
                } else if (notificationType.equals("add")) {
                    // Links open in the app unless "openLinksInApp" has been set to false.
                    new LinkHelper(this).openArticleOfTheDay(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("openLinksInApp", true));
                }
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Also copies the title into the action_bar_title TextView.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView tv = findViewById(R.id.action_bar_title);
        tv.setText(title);
    }

}
