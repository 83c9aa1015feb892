/*
 * Checks a first start with storage granted: MainActivity shows two tabs, all files then recent
 * files, with the first navigation item checked, and lists the one PDF by its name without the
 * extension.
 */
package com.bratelor.simplepdfreaderpro

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.ui.allfiles.AllFilesFragment
import app.ui.allfiles.RecentFilesFragment
import com.bratelor.simplepdfreaderpro.TestSupport.grantStorage
import com.bratelor.simplepdfreaderpro.TestSupport.pdf
import com.bratelor.simplepdfreaderpro.TestSupport.storage
import com.bratelor.simplepdfreaderpro.TestSupport.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun startsWithBothTabsAndListsThePdfs() {
        grantStorage()
        pdf(File(storage, "Books/manual.pdf"))
        val activity = TestSupport.startMain().get()

        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        val fragments = activity.supportFragmentManager.fragments
        assertEquals(2, pager.adapter!!.count)
        // An offscreen limit of 2 covers both pages, so neither tab's fragment is dropped when the
        // other is shown.
        assertEquals(2, pager.offscreenPageLimit)
        assertTrue(fragments[0] is AllFilesFragment && fragments[1] is RecentFilesFragment)
        val nav = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        assertTrue(nav.menu.getItem(0).isChecked)

        val list = TestSupport.list(activity, 0)
        waitFor("the scan") { list.adapter?.itemCount == 1 }
        // Rows exist as children only after measure and layout; the 1000 by 2000 box fits the one
        // row.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        val name = list.getChildAt(0).findViewById<TextView>(R.id.textView)
        assertEquals("manual", name.text.toString())
    }
}
