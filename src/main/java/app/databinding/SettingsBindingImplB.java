/*
 * Binds the settings layout: mapBindings fills a sixteen-slot array, with slot 0 the root
 * ConstraintLayout and slots 1 to 15 keyed by id. Up to slot 12 each switch id takes an even slot
 * right after a text view id, and slots 13 to 15 hold text views only. The constructor casts the
 * slots into the base class's argument order and keeps the root. It ends with h(), which sets the
 * dirty flag and calls e(); a() clears that flag and d() reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bratelor.simplepdfreaderpro.R;

public class SettingsBindingImplB extends AbstractSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_nightMode,1);viewsWithIds.put(R.id.switchNight,2);viewsWithIds.put(R.id.tv_gridStyle,3);viewsWithIds.put(R.id.switchGrid,4);
        viewsWithIds.put(R.id.tv_horizontal,5);viewsWithIds.put(R.id.switchHorizontal,6);viewsWithIds.put(R.id.tv_scrollviewPager,7);viewsWithIds.put(R.id.switchswipe,8);
        viewsWithIds.put(R.id.tv_screen_on,9);viewsWithIds.put(R.id.switchScreenOn,10);viewsWithIds.put(R.id.tv_hide_zoom_controls,11);viewsWithIds.put(R.id.switchhideZoom,12);
        viewsWithIds.put(R.id.tvFeedBack,13);viewsWithIds.put(R.id.tv_moreapps,14);viewsWithIds.put(R.id.tv_notice,15);
    }

    /**
     * -1 has every bit set, so d() returns true before a() runs, false after a() stores 0, and
     * true for the 1 that h() stores.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public SettingsBindingImplB(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Sixteen is the root plus the fifteen ids above; every id's slot must stay below this
        // count.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 16, includes, viewsWithIds));
    }

    private SettingsBindingImplB(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        // The switches sit at even slots 2 to 12 but go in the base class's order, so views[4]
        // becomes gridSwitch and views[2] becomes nightSwitch.
        super(bindingComponent, root, 0,
                (Switch) views[4], // gridSwitch
                (Switch) views[6], // horizontalSwitch
                (Switch) views[2], // nightSwitch
                (Switch) views[10], // screenOnSwitch
                (Switch) views[12], // hideZoomSwitch
                (Switch) views[8], // swipeSwitch
                (TextView) views[13], // tvFeedBack
                (TextView) views[3], // tvGridStyle
                (TextView) views[11], // tvHideZoomControls
                (TextView) views[5], // tvHorizontal
                (TextView) views[14], // tvMoreApps
                (TextView) views[1], // tvNightModeTitle
                (TextView) views[15], // tvNotice
                (TextView) views[9], // tvScreenOn
                (TextView) views[7]  // tvScrollViewPager
        );

        rootLayout = (ConstraintLayout) views[0];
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
