/*
 * An ImageButton that records the visibility last set by a user call separately from changes
 * applied internally.
 */
package com.google.android.material.internal;

import android.widget.ImageButton;

public class h extends ImageButton {
    private int e;

    protected h() {
        super(null);
    }

    /**
     * Calls super.setVisibility to avoid re-entering the override below. With isUserVisible false
     * the view changes but e keeps its old value, which is 0 before any user call.
     */
    public final void a(int visibility, boolean isUserVisible) {
        super.setVisibility(visibility);
        if (isUserVisible) {
            this.e = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return this.e;
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        a(visibility, true);
    }
}
