/*
 * Same shape as the other list binding: a RecyclerView and a status TextView, held in public final
 * fields that a subclass fills from its mapped view array.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractPdfListBindingB extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView statusText;

    protected AbstractPdfListBindingB(Object bindingComponent, View root,
                                     int localFieldCount,
                                     RecyclerView recyclerView,
                                     TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.statusText = statusText;
    }
}
