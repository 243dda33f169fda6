/*
 * Runs one of two startup jobs for HomeFragment, chosen by action. Action 0 opens the default
 * shared preferences into the static HomeFragment.preferences and the fragment's editor, and reads
 * the GMS and HMS flags. Any other action downloads a JSON document and compares its "modified"
 * value with the stored one. When the value has changed, it marks the help and support site unread
 * and posts HomeTask action 3 to redraw the menu. Action 0 must run first, because the download
 * path reads HomeFragment.preferences and writes through fragment.prefsEditor.
 */
package app.bible.ui;

import android.preference.PreferenceManager;
import android.util.Log;

import app.support.LinkHelper;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoadTask implements Runnable {
   public final int action;
   public final HomeFragment fragment;
   public final f.g activity;

   public ConfigLoadTask(HomeFragment fragment, f.g activity, int action) {
      this.action = action;
      this.fragment = fragment;
      this.activity = activity;
   }

   public final void run() {
      switch (this.action) {
         case 0: {
            activity.getPackageName();
            fragment.bannerBinder = new LinkHelper(activity);
            // The download path below and HomeTask both write through this one editor, so it must
            // exist before either of them runs.
            fragment.prefsEditor = (HomeFragment.preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())).edit();
            // These defaults apply when the keys were never saved: GMS is taken as present and HMS
            // as absent.
            fragment.gmsAvailable = HomeFragment.preferences.getBoolean("isGmsAvailable", true);
            fragment.hmsAvailable = HomeFragment.preferences.getBoolean("isHmsAvailable", false);
            return;
         }
         default: {
            try {
               // A malformed URL goes to the outer catch and shows toast variant 1. Failures while
               // connecting or reading go to the inner catch and show variant 0.
               URL url = new URL(fragment.q(2131886375) + fragment.q(2131886192) + ".json");
               try {
                  HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                  connection.setRequestProperty("User-Agent", fragment.q(2131886382));
                  connection.setRequestMethod("GET");
                  connection.connect();
                  // Any status other than 200 is only logged, and the fetch time at the end is
                  // still recorded.
                  if (connection.getResponseCode() == 200) {
                     BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());
                     String body = LinkHelper.readStream(stream);
                     try {
                        boolean[] updated = {false};
                        // A body without "modified" makes getString throw, which the JSONException
                        // branch handles.
                        String modified = new JSONObject(body).getString("modified");
                        // Only a changed value counts as an update. If the server returns the
                        // stored string again, nothing is written and no redraw is posted.
                        if (!modified.equals(HomeFragment.preferences.getString("lastUpdatedHelpAndSupportSite", "2019-07-01"))) {
                           fragment.prefsEditor.putString("lastUpdatedHelpAndSupportSite", modified);
                           fragment.prefsEditor.putBoolean("helpAndSupportSiteUnread", true);
                           fragment.prefsEditor.apply();
                           updated[0] = true;
                        }
                        if (updated[0]) {
                           // HomeTask's default branch calls invalidateViews on the menu list, so
                           // the rows redraw with the new unread flag.
                           activity.runOnUiThread(new HomeTask(fragment, 3));
                        }
                     } catch (JSONException e) {
                        System.out.println("Error: " + e.getMessage());
                        e.printStackTrace();
                        activity.runOnUiThread(new ShowJsonErrorToast(activity, e, 0));
                     }
                  } else {
                     Log.v("Some error", "Some error");
                  }
               } catch (Exception e) {
                  System.out.println("Error conectando: " + e.getMessage());
                  e.printStackTrace();
                  activity.runOnUiThread(new ShowExceptionToast(activity, e, 0));
               }
            } catch (Exception e) {
               System.out.println("Error: " + e.getMessage());
               e.printStackTrace();
               activity.runOnUiThread(new ShowExceptionToast(activity, e, 1));
            }
            // This runs after every outcome (success, non-200 or exception), so a failed attempt
            // is also stored as the last fetch time.
            long currentTimeMillis = System.currentTimeMillis();
            fragment.prefsEditor.putLong("lastFetchedUpdatedSitesFromServerLongDate", currentTimeMillis);
            fragment.prefsEditor.apply();
         }
      }
   }
}
