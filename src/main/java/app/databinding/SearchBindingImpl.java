/*
 * Binds the search layout by mapping its tree into a seven-slot array: slot 0 is the root
 * RelativeLayout, and slots 1 to 6 are keyed by view id in the static block. Each slot is cast and
 * passed to the base constructor; the one-line methods then keep a dirty flag that a() clears, d()
 * reads and h() sets before calling e().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bratelor.simplepdfreaderpro.R;

public class SearchBindingImpl extends AbstractSearchBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.finish,1);viewsWithIds.put(R.id.tvTitle,2);viewsWithIds.put(R.id.linear_seond,3);
        viewsWithIds.put(R.id.tvpagecount,4);viewsWithIds.put(R.id.et_goto,5);viewsWithIds.put(R.id.iv_pdf_menu,6);
    }

    /**
     * Begins at -1 so d() returns true until a() first stores 0; h(), called last in the
     * constructor, stores 1, which d() also reads as nonzero.
     */
    private long dirtyFlags = -1L;

    public SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Seven slots cover the root plus the six ids mapped above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewsWithIds));
    }

    private SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // Each cast must match the view type declared for that id in the layout; a mismatch throws
        // ClassCastException during construction.
        super(bindingComponent, root, 0,
                (RelativeLayout) views[0], // root layout
                (EditText) views[5],       // et_goto
                (ImageView) views[1],      // finish
                (ImageView) views[6],      // iv_pdf_menu
                (LinearLayout) views[3],   // linear_seond
                (TextView) views[2],       // tvTitle
                (TextView) views[4]        // tvpagecount
        );

        // root layout is RelativeLayout (views[0])
        rootLayout.setTag(null);
        a(root);
        h();
    }

    @Override
    protected void a() { synchronized (this) { dirtyFlags = 0; } }

    @Override
    public boolean d() { synchronized (this) { if (dirtyFlags != 0) return true; } return false; }

    public void h() { synchronized (this) { dirtyFlags = 1; } e(); }
}
