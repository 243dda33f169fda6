/*
 * Runs one of a few small actions picked by an integer code, mostly on the loading dialog that
 * HomeFragment holds in a static field; code 2 hides that dialog and any code other than 0, 1 or 2
 * shows it.
 */
package app.dialog;

import android.app.Dialog;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.bible.ui.HomeFragment;

public final class DialogTask implements Runnable {

    // Selects which of the actions below run() performs.
    public final int action;

    public DialogTask(int action) {
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                int value = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            case 1:
                throw null;
            case 2:
                Dialog dialog = HomeFragment.loadingDialog;
                // The null and isShowing checks make dismissal do nothing when the dialog was
                // never created or is already hidden, so running this action twice does no harm.
                if (dialog != null && dialog.isShowing()) {
                    Log.d("mDialog", "Will dismiss");
                    HomeFragment.loadingDialog.dismiss();
                    Log.d("mDialog", "Dismised");
                }
                return;
            default:
                // This path has no null check, so the static dialog must already be assigned
                // before this action runs, or show() throws NullPointerException.
                HomeFragment.loadingDialog.show();
                return;
        }
    }
}
