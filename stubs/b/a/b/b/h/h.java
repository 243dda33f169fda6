/*
 * Stand-in for Google Play services' Task, under the shrunk names that the program uses: a task
 * that is already complete.
 */
package b.a.b.b.h;

import android.app.Activity;

public class h<T> {
    private final boolean successful;
    private final T result;

    public h(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    /** Says whether the task succeeded. */
    public boolean e() {
        return successful;
    }

    /** The result. */
    public T b() {
        return result;
    }

    /** Calls the listener on the activity's UI thread. */
    public h<T> a(Activity activity, final c_2<T> listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.a(h.this);
            }
        });
        return this;
    }
}
