/*
 * Binds the PDF list layout: mapBindings fills a three-slot array from the inflated tree, the list
 * and status views go to the base class, and the root LinearLayout is kept in a private field. A
 * dirty flag is cleared by a(), read by d() and set by h(), which then calls e(); construction
 * ends with h().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.simplepdfreaderpro.R;

public class PdfListBindingImpl extends AbstractPdfListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the views array
    static {
        viewsWithIds.put(R.id.tvStatus, 1);
        viewsWithIds.put(R.id.recyclerView, 2);
    }

    /**
     * -1 sets every bit, so d() returns true until a() first stores 0; the 1 that h() stores also
     * reads as nonzero.
     */
    private long dirtyFlags = -1L;

    // root layout (LinearLayout)
    private final LinearLayout rootLayout;

    public PdfListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
    }

    // private ctor receives the views array from mapBindings(...)
    private PdfListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // The base wants the list first, though it sits in slot 2 and the status text in slot 1,
        // so the casts cross over.
        super(bindingComponent, root, 0,
                (RecyclerView) views[2], // recyclerView (index matches viewsWithIds order)
                (TextView) views[1]      // statusText
        );

        // root layout (views[0])
        rootLayout = (LinearLayout) views[0];
        // A cast failure at the line above, from a root of another type, throws ClassCastException
        // before this runs.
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
