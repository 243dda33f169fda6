/*
 * Stand-in for the AndroidX Fragment of the program's version, under the shrunk names that the
 * program uses, on the platform's android.app.Fragment: each lifecycle call is handed on to its
 * shrunk name.
 */
package a.k.a;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the AndroidX Fragment, which does not extend the platform's fragment, this stub extends
 * android.app.Fragment and makes its platform lifecycle methods final, and each shrunk hook only
 * calls the platform's super method.
 */
public class d_2 extends android.app.Fragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        b(savedInstanceState);
    }

    public void b(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onStart() {
        Q();
    }

    public void Q() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        P();
    }

    public void P() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        O();
    }

    public void O() {
        super.onPause();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        return b(item);
    }

    public boolean b(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /** The activity. */
    public androidx.appcompat.app.d_2 d() {
        return (androidx.appcompat.app.d_2) getActivity();
    }

    public Context k() {
        return getContext();
    }

    public View z() {
        return getView();
    }

    public Resources u() {
        return getResources();
    }

    public String a(int resId) {
        return getString(resId);
    }

    /** Says whether the fragment has options menu items. */
    public void f(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
