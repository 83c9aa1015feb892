/*
 * Serves pager fragments by index in the order they were added. The typed getters require
 * AllFilesFragment to be added first and RecentFilesFragment second.
 */
package app.files.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.ui.allfiles.AllFilesFragment
import app.ui.allfiles.RecentFilesFragment
import java.util.ArrayList

class FilePagerAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager) {
    private val mFragmentList = ArrayList<Fragment>()

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

   /**
    * Only appends, so add all pages before the pager first reads the count.
    */
   fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    fun getAllFilesFragment() : AllFilesFragment {
        // Throws if fewer than one fragment was added or if the first one has another type.
        return  mFragmentList[0 ] as AllFilesFragment
    }

    fun getRecentFilesFragment() : RecentFilesFragment {
        return  mFragmentList[1] as RecentFilesFragment
    }
}
