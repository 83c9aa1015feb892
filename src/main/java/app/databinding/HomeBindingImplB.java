/*
 * Maps the inflated home layout into a three-slot view array, casts each slot to its view type and
 * hands the views to the base class. One dirty-flag field is cleared by a(), read by d() and set
 * by h(), which then calls e(); the constructor ends with h().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bratelor.simplepdfreaderpro.R;

public class HomeBindingImplB extends AbstractHomeBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.bottom_navigation, 1);
        viewsWithIds.put(R.id.viewpager, 2);
    }

    /**
     * -1 has every bit set; d() returns true for -1 and for the 1 that h() stores, and false only
     * for the 0 that a() stores.
     */
    private long dirtyFlags = -1L;

    public HomeBindingImplB(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Three slots: the root at slot 0 plus the two id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
    }

    private HomeBindingImplB(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0,
                (BottomNavigationView) views[1],
                (ConstraintLayout) views[0],
                (ViewPager) views[2]);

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
