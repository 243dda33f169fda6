/*
 * Stand-in for the AndroidX Fragment of the newer version, under the shrunk names that its classes
 * use, on the platform's android.app.Fragment: each lifecycle call is handed on to its shrunk name.
 */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.d_2;

public class Fragment extends android.app.Fragment {
    /** The view. */
    public View Z;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        z(savedInstanceState);
    }

    public void z(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Z = B(inflater, container);
        return Z;
    }

    public View B(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public final void onStart() {
        w();
    }

    public void w() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        H();
    }

    public void H() {
        super.onResume();
    }

    /** The activity. */
    public d_2 k() {
        return (d_2) getActivity();
    }

    public Context m() {
        return getContext();
    }

    public Context Q() {
        return getContext();
    }

    public String q(int resId) {
        return getString(resId);
    }

    /** Sets the arguments. */
    public void T(Bundle arguments) {
        setArguments(arguments);
    }
}
