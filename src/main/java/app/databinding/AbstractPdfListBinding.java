/*
 * Exposes the list and status text of a PDF list layout to subclasses, which pass both views in
 * after mapping the view tree; the fields are fixed once the constructor assigns them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractPdfListBinding extends ViewDataBinding {
    // views from the layout: recyclerView (RecyclerView), statusText (TextView)
    public final RecyclerView recyclerView;
    public final TextView statusText;

    /**
     * The RecyclerView comes before the TextView here, whatever slots a subclass holds them in.
     */
    protected AbstractPdfListBinding(Object bindingComponent, View root,
                                     int localFieldCount,
                                     RecyclerView recyclerView,
                                     TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.statusText = statusText;
    }
}
