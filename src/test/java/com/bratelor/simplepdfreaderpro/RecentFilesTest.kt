/*
 * Robolectric tests of the recent-files tab, driven through MainActivity. Each test writes
 * one-page PDFs into external storage and waits for the All files tab to list them. It then fakes
 * a return from the reader by handing MainActivity a result with a page extra. Finally it checks
 * the second tab's rows and the pdf_files_table rows that TestSupport.stored() reads. Storing,
 * trimming and deleting all finish asynchronously, so every check polls the main looper through
 * waitFor instead of asserting at once.
 */
package com.bratelor.simplepdfreaderpro

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.files.PrefKeys
import com.bratelor.simplepdfreaderpro.TestSupport.app
import com.bratelor.simplepdfreaderpro.TestSupport.clickDialog
import com.bratelor.simplepdfreaderpro.TestSupport.pdf
import com.bratelor.simplepdfreaderpro.TestSupport.rowName
import com.bratelor.simplepdfreaderpro.TestSupport.rows
import com.bratelor.simplepdfreaderpro.TestSupport.storage
import com.bratelor.simplepdfreaderpro.TestSupport.stored
import com.bratelor.simplepdfreaderpro.TestSupport.waitFor
import com.bratelor.simplepdfreaderpro.data.FileDatabase
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecentFilesTest {

    /**
     * reset runs before anything starts, so this test's MainActivity opens a database and
     * view-model factory tied to this test's storage, not a previous one's.
     */
    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.grantStorage()
    }

    /**
     * Each name becomes one file, so duplicate names would give fewer rows than names and the wait
     * would time out.
     */
    private fun start(vararg names: String): MainActivity {
        names.forEach { pdf(File(storage, "$it.pdf"), pages = 1) }
        val main = TestSupport.startMain().get()
        waitFor("the scan") { TestSupport.list(main, 0).adapter?.itemCount == names.size }
        return main
    }

    /** Opens [name] from the All files tab and returns from the reader at [page]. */
    private fun read(main: MainActivity, name: String, page: Int) {
        // first throws if no row carries the name, which fails the test at once.
        rows(TestSupport.list(main, 0)).first { rowName(it) == name }.performClick()
        // The reader is never run: the started intent is taken back and answered with RESULT_OK
        // and the page, which is what MainActivity stores.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(PrefKeys.instance.currentPageKey, page))
    }

    /**
     * A count of 0 is also used, to wait until the list has loaded empty or has been emptied.
     */
    private fun recent(main: MainActivity, count: Int): List<View> {
        waitFor("the recent list") { TestSupport.list(main, 1).adapter?.itemCount == count }
        return rows(TestSupport.list(main, 1))
    }

    /**
     * The status text belongs to the second fragment; the tests expect it visible only while the
     * recent list is empty.
     */
    private fun status(main: MainActivity) = main.supportFragmentManager.fragments[1].requireView().findViewById<TextView>(R.id.tvStatus)

    @Test
    fun aFileReturnedFromTheReaderIsStoredAndShown() {
        val main = start("atlas")
        recent(main, 0)
        assertEquals(View.VISIBLE, status(main).visibility)
        read(main, "atlas", 3)
        assertEquals("atlas", rowName(recent(main, 1).single()))
        // Rows are keyed by the absolute path, and the value is the page the reader returned, here
        // 3.
        assertEquals(mapOf(File(storage, "atlas.pdf").path to 3), stored())
        assertEquals(View.GONE, status(main).visibility)
    }

    @Test
    fun theOldestFilesGoWhenThereAreTooMany() {
        val limit = app.resources.getInteger(R.integer.recent_List_size)
        // This gives limit + 1 files; with a limit of 10, f00 to f10 are eleven names, and f00,
        // read first, is the oldest.
        val names = (0..limit).map { "f%02d".format(it) }
        val main = start(*names.toTypedArray())
        names.forEach { read(main, it, 0) }
        // The oldest row is removed in the background, so the key set is polled until only f01
        // onward remain.
        waitFor("the limit") { stored().keys == names.drop(1).map { File(storage, "$it.pdf").path }.toSet() }
        recent(main, limit)
    }

    @Test
    fun aRecentFileOpensAtItsPageAndANewPageIsStored() {
        val main = start("atlas")
        read(main, "atlas", 3)
        recent(main, 1).single().performClick()
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals("atlas", intent.getStringExtra(PrefKeys.instance.fileNameKey))
        assertEquals(File(storage, "atlas.pdf").path, intent.getStringExtra(PrefKeys.instance.filePathKey))
        // A default of -1 tells a missing extra apart from a stored page.
        assertEquals(3, intent.getIntExtra(PrefKeys.instance.currentPageKey, -1))

        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, Intent().putExtra(PrefKeys.instance.currentPageKey, 4))
        // Returning page 4 must update the one existing row rather than add a second.
        waitFor("the new page") { stored().values.single() == 4 }
    }

    @Test
    fun removeAsksAndDeletesOnlyTheRow() {
        val main = start("atlas")
        read(main, "atlas", 1)
        recent(main, 1).single().findViewById<View>(R.id.iv_menu).performClick()
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals(app.getString(R.string.remove_recents), title.text.toString())
        // Cancelling the dialog must leave the row in the database.
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, stored().size)

        recent(main, 1).single().findViewById<View>(R.id.iv_menu).performClick()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        recent(main, 0)
        // Removing a recent entry deletes only its row; the PDF itself stays on disk.
        assertTrue(File(storage, "atlas.pdf").exists())
    }

    @Test
    fun theGridSettingShowsGridItems() {
        // commit writes synchronously, so the grid setting is in place before MainActivity reads
        // it at start.
        app.getSharedPreferences(PrefKeys.instance.settingsPrefKey, Context.MODE_PRIVATE).edit()
            .putBoolean(PrefKeys.instance.gridKey, true).commit()
        val main = start("atlas")
        read(main, "atlas", 0)
        val row = recent(main, 1).single()
        // A grid item is recognised by its image being more than twice as wide as its menu icon.
        assertTrue(row.findViewById<View>(R.id.imageView).layoutParams.width > row.findViewById<View>(R.id.iv_menu).layoutParams.width * 2)
    }

    @Test
    fun threadsThatWaitForTheFirstDatabaseGetTheSameOne() {
        val companion: FileDatabase.Companion = FileDatabase.Companion
        val built = arrayOfNulls<FileDatabase>(2)
        val threads = (0..1).map { i -> Thread { built[i] = companion.getDatabase(app) } }
        // Both threads start while this test holds the companion's monitor. The loop only ends
        // once both are BLOCKED, so it relies on getDatabase locking the companion. Once the lock
        // is released they race for the first build, and assertSame checks they got one instance.
        synchronized(companion) {
            threads.forEach { it.start() }
            while (threads.any { it.state != Thread.State.BLOCKED }) Thread.sleep(5)
        }
        threads.forEach { it.join() }
        assertSame(built[0], built[1])
    }
}
