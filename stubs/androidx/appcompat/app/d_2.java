/*
 * Stand-in for AndroidX AppCompat's activity, under the shrunk name that the program uses, on the
 * platform Activity: the fragment manager and the action bar come from the platform.
 */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public class d_2 extends Activity {
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(getFragmentManager());
        }
        return fragmentManager;
    }

    /** The action bar. */
    public a i() {
        return new a(getActionBar());
    }
}
