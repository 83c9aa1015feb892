/*
 * Stand-in for the AndroidX data-binding runtime (not served from Maven Central), written from the
 * app's callers: the base of the app's bindings, with the members they use under the names they use.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Runs the bindings. */
    protected abstract void a();

    /** Whether bindings are pending. */
    public abstract boolean d();

    /** Requests a rebind: this stand-in runs the pending bindings at once. */
    protected void e() {
        if (d()) {
            a();
        }
    }

    /** Tags the root view with its binding. */
    protected void a(View root) {
        root.setTag(this);
    }

    /** Slot 0 holds the root; each descendant whose id is in viewsWithIds fills its slot. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] views = new Object[numBindings];
        views[0] = root;
        mapChildren(root, views, viewsWithIds);
        return views;
    }

    private static void mapChildren(View view, Object[] views, SparseIntArray viewsWithIds) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int index = viewsWithIds == null ? -1 : viewsWithIds.get(child.getId(), -1);
            if (index > 0 && views[index] == null) {
                views[index] = child;
            }
            mapChildren(child, views, viewsWithIds);
        }
    }

    public static class IncludedLayouts {
    }
}
