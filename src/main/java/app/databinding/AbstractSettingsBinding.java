/*
 * Base for the settings screen binding, exposing its six switches as public final fields that a
 * subclass fills from the mapped layout. The constructor takes nine text views after the switches,
 * so a subclass passes fifteen views in a fixed order.
 */
package app.databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSettingsBinding extends ViewDataBinding {

    // Switch views from XML
    public final Switch gridSwitch;
    public final Switch horizontalSwitch;
    public final Switch nightSwitch;
    public final Switch screenOnSwitch;
    public final Switch hideZoomSwitch;
    public final Switch swipeSwitch;

    /**
     * The switches come in the same order as the fields below; the text views follow, ordered
     * alphabetically by parameter name.
     */
    protected AbstractSettingsBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            Switch grid,
            Switch horizontal,
            Switch night,
            Switch screenOn,
            Switch hideZoom,
            Switch swipe,
            TextView tvFeedBack,
            TextView tvGridStyle,
            TextView tvHideZoomControls,
            TextView tvHorizontal,
            TextView tvMoreApps,
            TextView tvNightModeTitle,
            TextView tvNotice,
            TextView tvScreenOn,
            TextView tvScrollViewPager
    ) {
        super(bindingComponent, root, localFieldCount);

        this.gridSwitch = grid;
        this.horizontalSwitch = horizontal;
        this.nightSwitch = night;
        this.screenOnSwitch = screenOn;
        this.hideZoomSwitch = hideZoom;
        this.swipeSwitch = swipe;
    }
}
