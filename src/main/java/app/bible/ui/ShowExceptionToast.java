/*
 * Shows a long toast with an exception's message, prefixed by a label chosen by which: 0 gives
 * "Exception 7", 1 "Exception 8", 2 "Exception 2" and any other value "Exception 3".
 * ConfigLoadTask posts it through runOnUiThread, with 0 for connection failures and 1 for outer
 * failures.
 */
package app.bible.ui;

import android.widget.Toast;

public final class ShowExceptionToast implements Runnable {
   public final int which;
   public final Exception error;
   public final androidx.appcompat.app.d_2 activity;

   public ShowExceptionToast(androidx.appcompat.app.d_2 activity, Exception error, int which) {
      this.which = which;
      this.activity = activity;
      this.error = error;
   }

   public final void run() {
      switch (this.which) {
         case 0:
            // A null message appears as the text null, through string concatenation.
            Toast.makeText(this.activity.getApplicationContext(), "Exception 7: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
            break;
         case 1:
            Toast.makeText(this.activity.getApplicationContext(), "Exception 8: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
            break;
         case 2:
            Toast.makeText(this.activity.getApplicationContext(), "Exception 2: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
            break;
         default:
            Toast.makeText(this.activity.getApplicationContext(), "Exception 3: " + this.error.getMessage(), Toast.LENGTH_LONG).show();
      }
   }
}
