/*
 * Binds the reader layout: mapBindings fills a six-slot array, with slot 0 the root
 * ConstraintLayout kept here and slots 1 to 5 the id-mapped views, which are cast and handed to
 * the base class. A dirty flag is cleared by a(), read by d() and set by h(), which then calls
 * e(); the constructor ends with h().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.bratelor.simplepdfreaderpro.R;

public class ReaderBindingImpl extends AbstractReaderBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.pdfReader, 1);
        viewsWithIds.put(R.id.progressBarReader, 2);
        viewsWithIds.put(R.id.zoom_layout, 3);
        viewsWithIds.put(R.id.zoomIn, 4);
        viewsWithIds.put(R.id.zoomOut, 5);
    }

    /**
     * -1 has all bits set, so d() returns true for -1 and for the 1 that h() stores, and false for
     * the 0 that a() stores.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ReaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // use the base ViewDataBinding helper to get the raw view array
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
    }

    // Private constructor receives the object[] of views (what `mapBindings(...)` returns)
    private ReaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // The base wants zoomIn (slot 4) before the zoom layout (slot 3) and zoomOut (slot 5), so
        // the slot order and the argument order differ here.
        super(bindingComponent, root, 0,
                (PDFView) views[1],
                (ProgressBar) views[2],
                (ImageView) views[4],
                (LinearLayout) views[3],
                (ImageView) views[5]);

        // root layout is views[0]
        rootLayout = (ConstraintLayout) views[0];
        rootLayout.setTag(null);

        a(root);

        h();
    }

    @Override
    protected void a() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean d() {
        synchronized (this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }

    public void h() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        e();
    }


}
