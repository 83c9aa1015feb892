package com.bratelor.simplepdfreaderpro

import android.widget.TextView
import com.bratelor.simplepdfreaderpro.TestSupport.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The app's start command (see README): copies the PDFs of the folder named by -Dpdfs into the
 * emulated external storage, starts MainActivity with storage permission and prints what the
 * screen shows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    @Test
    fun start() {
        val folder = File(System.getProperty("pdfs") ?: error("name a folder of PDFs with -Dpdfs=DIR"))
        folder.walk().filter { it.isFile }.forEach { it.copyTo(File(TestSupport.storage, it.relativeTo(folder).path)) }
        TestSupport.grantStorage()
        val activity = TestSupport.startMain().get()
        val list = TestSupport.list(activity, 0)
        waitFor("the scan") { list.adapter != null }
        list.measure(0, 0); list.layout(0, 0, 1080, 100_000)

        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        println("== ${activity.title} ==")
        println("tabs: " + (0 until tabs.size()).joinToString(" | ") { tabs.getItem(it).title.toString() + if (tabs.getItem(it).isChecked) " *" else "" })
        val status = activity.supportFragmentManager.fragments[0].requireView().findViewById<TextView>(R.id.tvStatus)
        if (status.text.isNotEmpty()) println(status.text)
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            println("  " + row.findViewById<TextView>(R.id.textView).text + "  (" + row.findViewById<TextView>(R.id.textViewSize).text + ")")
        }
    }
}
