// Stand-in for the support library's fragment manager: hands on to the platform FragmentManager.
package android.support.v4.a;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class m {
    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    public h a(String tag) {
        // A platform fragment that is not an h throws ClassCastException here, where the support
        // manager returns it.
        return (h) manager.findFragmentByTag(tag);
    }

    public h a(int id) {
        return (h) manager.findFragmentById(id);
    }

    public s a() {
        return new s(manager.beginTransaction());
    }

    public void b() {
        manager.popBackStack();
    }

    /** A fragment transaction. */
    public static class s {
        private final FragmentTransaction transaction;

        s(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        public s a(int containerId, h fragment, String tag) {
            transaction.add(containerId, fragment, tag);
            return this;
        }

        public s a(int containerId, h fragment) {
            transaction.replace(containerId, fragment);
            return this;
        }

        public s a(String name) {
            transaction.addToBackStack(name);
            return this;
        }

        public int b() {
            return transaction.commit();
        }
    }
}
