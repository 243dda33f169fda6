/*
 * Stand-in for AndroidX's FragmentManager, on the platform's android.app.FragmentManager.
 */
package androidx.fragment.app;

import a.k.a.n;

public class FragmentManager {
    public final android.app.FragmentManager platform;

    /** The container that the screens are shown in: the one the last transaction filled. */
    public int screen;

    public FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    /** Begins a transaction. */
    public n a() {
        return new n(this);
    }
}
