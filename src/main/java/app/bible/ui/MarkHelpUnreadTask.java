/*
 * Shows the help and support badge and saves the unread flag when the status JSON reports
 * helpandsupportsiteupdated as true. A missing or non-boolean key instead shows JSON error toast
 * variant 1.
 */
package app.bible.ui;

import android.content.SharedPreferences;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public final class MarkHelpUnreadTask implements Runnable {
   public final HomeFragment fragment;
   public final JSONObject status;
   public final SharedPreferences.Editor editor;
   public final f.g activity;

   public MarkHelpUnreadTask(HomeFragment fragment, JSONObject status, SharedPreferences.Editor editor, f.g activity) {
      this.fragment = fragment;
      this.status = status;
      this.editor = editor;
      this.activity = activity;
   }

   public final void run() {
      try {
         if (status.getBoolean("helpandsupportsiteupdated")) {
            // The fifth menu entry is the help and support item
            View item = fragment.menuList.getChildAt(4);
            if (item != null) {
               item.findViewById(R.id.imgAdminNewPage).setVisibility(View.VISIBLE);
               editor.putBoolean("helpAndSupportSiteUnread", true);
               editor.apply();
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
         activity.runOnUiThread(new ShowJsonErrorToast(activity, e, 1));
      }

   }
}
