/*
 * Holds the home layout's bottom navigation bar, root ConstraintLayout and ViewPager in public
 * final fields for subclasses that build the binding from a mapped view array. Each field is set
 * once, in the constructor, after the base ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class AbstractHomeBinding extends ViewDataBinding {

    // View components
    public final BottomNavigationView bottomNavigation;
    public final ConstraintLayout rootLayout;
    public final ViewPager viewPager;

    /**
     * The views arrive as navigation bar, root, pager, which is not the field order, so a subclass
     * must pass its array slots in this argument order.
     */
    protected AbstractHomeBinding(Object bindingComponent,
                          View root,
                          int localFieldCount,
                          BottomNavigationView bottomNav,
                          ConstraintLayout rootView,
                          ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigation = bottomNav;
        this.rootLayout = rootView;
        this.viewPager = viewPager;
    }
}
