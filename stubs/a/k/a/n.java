/*
 * Stand-in for AndroidX's FragmentTransaction, under the shrunk name that the program uses, on the
 * platform's fragment transaction.
 */
package a.k.a;

import android.app.Fragment;
import android.app.FragmentTransaction;

import androidx.fragment.app.FragmentManager;

public class n {
    protected final FragmentManager manager;
    private final FragmentTransaction transaction;

    public n(FragmentManager manager) {
        this.manager = manager;
        this.transaction = manager.platform.beginTransaction();
    }

    /** Adds the fragment to the container. */
    public n a(int containerId, Fragment fragment) {
        manager.screen = containerId;
        transaction.add(containerId, fragment);
        return this;
    }

    /** Replaces what the container shows with the fragment. */
    public n b(int containerId, Fragment fragment) {
        manager.screen = containerId;
        transaction.replace(containerId, fragment);
        return this;
    }

    /** Adds the transaction to the back stack. */
    public n a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits. */
    public int a() {
        return transaction.commit();
    }
}
