/*
 * Follows the same pattern as ShowExceptionToast but for JSONException: which 0 gives
 * "JSONException 6", 1 gives "JSONException 9" and anything else "JSONException 4". ConfigLoadTask
 * uses 0 for a bad download body, and MarkHelpUnreadTask uses 1 for a bad status object.
 */
package app.bible.ui;

import android.widget.Toast;

import org.json.JSONException;

public final class ShowJsonErrorToast implements Runnable {
   public final int which;
   public final JSONException error;
   public final androidx.appcompat.app.d_2 activity;

   public ShowJsonErrorToast(androidx.appcompat.app.d_2 activity, JSONException error, int which) {
      this.which = which;
      this.activity = activity;
      this.error = error;
   }

   public final void run() {
      switch (this.which) {
         case 0:
            Toast.makeText(this.activity.getApplicationContext(), "JSONException 6: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
            break;
         case 1:
            Toast.makeText(this.activity.getApplicationContext(), "JSONException 9: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
            break;
         default:
            Toast.makeText(this.activity.getApplicationContext(), "JSONException 4: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
      }
   }
}
