package com.bratelor.simplepdfreaderpro

import android.Manifest
import android.app.Application
import android.os.Environment
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bratelor.simplepdfreaderpro.data.FileDatabase
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.encryption.AccessPermission
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Shared steps of the tests: storage, PDFs, starting the app and waiting for its background work. */
object TestSupport {

    val app: Application get() = RuntimeEnvironment.getApplication()

    val storage: File get() = Environment.getExternalStorageDirectory()

    /** Writes a PDF of [pages] blank pages, protected by [password] when one is given. */
    fun pdf(file: File, pages: Int = 3, password: String? = null): File {
        file.parentFile!!.mkdirs()
        PDDocument().use { doc ->
            repeat(pages) { doc.addPage(PDPage()) }
            if (password != null) {
                doc.protect(StandardProtectionPolicy("owner", password, AccessPermission()).apply { encryptionKeyLength = 128 })
            }
            doc.save(file)
        }
        return file
    }

    fun grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Idles the main looper until [done] holds, for background work (scan, Room, LiveData). */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun startMain(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    fun list(activity: MainActivity, page: Int): RecyclerView =
        activity.supportFragmentManager.fragments[page].requireView().findViewById(R.id.recyclerView)

    /** The rows that [list] shows, laid out on a tall screen. */
    fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 100_000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun rowName(row: View): String = row.findViewById<TextView>(R.id.textView).text.toString()

    /** The first view of [type] in the tree of [view]. */
    fun <T : View> first(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { first(group.getChildAt(it), type) } }

    /** Clicks the item [id] of the popup menu shown last (the app's PopupMenus show a list in a window). */
    fun clickPopupItem(id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val global = WindowManagerGlobal.getInstance()
        val list = global.viewRootNames.reversed().firstNotNullOf { first(global.getRootView(it), ListView::class.java) }
        val index = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == id }
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The button [which] of the dialog shown last. */
    fun clickDialog(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The rows of pdf_files_table as path to page, read straight from the open database. */
    fun stored(): Map<String, Int> {
        val rows = mutableMapOf<String, Int>()
        FileDatabase.getInstance()!!.openHelper.readableDatabase.query("SELECT m_file_path, m_last_page FROM pdf_files_table").use {
            while (it.moveToNext()) rows[it.getString(0)] = it.getInt(1)
        }
        return rows
    }

    /** Forgets the database and the app's settings, so each test starts fresh (a test's last work
     * may still open the database of its own storage, so this runs before each test). */
    fun reset() {
        FileDatabase.setInstance(null)
        // The view-model factory keeps the first test's Application, and with it that test's storage.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        MainActivity.gridEnabled = false
        MainActivity.nightMode = false
        MainActivity.horizontalEnabled = false
        MainActivity.keepScreenOn = false
        MainActivity.swipeEnabled = false
        MainActivity.hideZoomEnabled = false
        Thread.setDefaultUncaughtExceptionHandler(null)
        // FileProvider caches its roots, which lie in the first test's storage.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}
