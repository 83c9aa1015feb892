/*
 * Keeps the bottom navigation selection in step with the ViewPager: when a page is selected, the
 * item checked before is unchecked, and the menu item at the same position is checked and
 * remembered. Page positions must match menu item positions.
 */
package com.bratelor.simplepdfreaderpro.ui.activity

import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView

class PageChangeListener(var selectedItem: MenuItem,
                         val bottomNavigation: BottomNavigationView) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        selectedItem.isChecked = false
        bottomNavigation.menu.getItem(position).isChecked = true
        selectedItem = bottomNavigation.menu.getItem(position)
    }
}
