/*
 * Stand-in for AndroidX's BackStackRecord, the transaction of the newer version, on the platform's
 * fragment transaction.
 */
package androidx.fragment.app;

import a.k.a.n;

public class BackStackRecord extends n {

    public BackStackRecord(FragmentManager manager) {
        super(manager);
    }

    /** Replaces the screen that is shown with this fragment. */
    public void h(android.app.Fragment fragment) {
        b(manager.screen, fragment);
    }

    /** Adds the transaction to the back stack. */
    public void c() {
        a((String) null);
    }

    /** Commits. */
    public void e(boolean allowStateLoss) {
        a();
    }
}
