// Stand-in for the support library's fragment (shrunk name android.support.v4.a.h): a platform
// android.app.Fragment whose lifecycle callbacks call the hooks that the app's fragments override.
package android.support.v4.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends android.app.Fragment {
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        t();
    }

    @Override
    public final void onResume() {
        super.onResume();
        d();
    }

    @Override
    public final void onPause() {
        super.onPause();
        e();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        f();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        v();
    }

    public void a(Context context) {
    }

    public void a(Bundle savedInstanceState) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void t() {
    }

    public void d() {
    }

    public void e() {
    }

    public void e(Bundle outState) {
    }

    public void f() {
    }

    public void v() {
    }

    public final Activity j() {
        return getActivity();
    }

    public final Resources k() {
        return getResources();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final m l() {
        // Each call wraps the manager in a new m, unlike the support fragment, which keeps one
        // manager.
        return new m(getFragmentManager());
    }

    public final boolean o() {
        return isAdded();
    }

    public final v r() {
        // Each call builds a new v, unlike the support fragment, which keeps its loader manager.
        return new v(getLoaderManager());
    }

    public final void g(Bundle args) {
        setArguments(args);
    }

    public final Bundle h() {
        return getArguments();
    }

    public final void d(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }
}
