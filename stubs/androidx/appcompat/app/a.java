/*
 * Stand-in for AndroidX AppCompat's action bar, under a shrunk name, on the platform ActionBar.
 */
package androidx.appcompat.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the custom view. */
    public void f(boolean show) {
        actionBar.setDisplayShowCustomEnabled(show);
    }

    /** Shows the title. */
    public void d(boolean show) {
        actionBar.setDisplayShowTitleEnabled(show);
    }

    /** Shows the home icon. */
    public void e(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    /** Sets the custom view from a layout. */
    public void a(int layoutId) {
        actionBar.setCustomView(layoutId);
    }
}
