/*
 * Binds the PDF list layout: mapBindings fills a three-slot array, the list and status views go to
 * the base class, and the root LinearLayout is kept privately. A dirty flag is cleared by a(),
 * read by d() and set by h(), which then calls e(); construction ends with h().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.simplepdfreaderpro.R;

public class PdfListBindingImplB extends AbstractPdfListBindingB {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tvStatus, 1);
        viewsWithIds.put(R.id.recyclerView, 2);
    }

    /**
     * -1 sets every bit, so d() returns true until a() first stores 0; the 1 that h() stores also
     * reads as nonzero.
     */
    private long dirtyFlags = -1L;

    // keep a reference to root layout
    private final LinearLayout rootLayout;

    public PdfListBindingImplB(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
    }

    // PRIVATE constructor: receives the Object[] result from mapBindings(...)
    private PdfListBindingImplB(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (list) is passed before slot 1 (status text), matching the base constructor's
        // order rather than the slot order.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (TextView) bindings[1]);

        // bindings[0] is the root LinearLayout
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        a(root);

        h();
    }

    @Override
    protected void a() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean d() {
        synchronized (this) {
            if (dirtyFlags != 0L) return true;
        }
        return false;
    }

    public void h() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        e();
    }
}
