/*
 * Drives the all-files tab of MainActivity under Robolectric with real files in the emulated
 * storage. Each test starts from TestSupport.reset with storage granted and the files made in
 * setUp, starts MainActivity, waits for the scan to set the list adapter and then reads, taps or
 * searches the rows. The tests cover which files the scan keeps and how it sorts them, the empty
 * state, grid mode, search, opening a file for a page result, and delete, rename and share from a
 * row's menu, checking the disk, the toasts and the stored pages.
 */
package com.bratelor.simplepdfreaderpro

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.files.PdfFileScanner
import app.files.PrefKeys
import app.ui.allfiles.AllFilesFragment
import com.bratelor.simplepdfreaderpro.TestSupport.app
import com.bratelor.simplepdfreaderpro.TestSupport.clickDialog
import com.bratelor.simplepdfreaderpro.TestSupport.clickPopupItem
import com.bratelor.simplepdfreaderpro.TestSupport.pdf
import com.bratelor.simplepdfreaderpro.TestSupport.rowName
import com.bratelor.simplepdfreaderpro.TestSupport.rows
import com.bratelor.simplepdfreaderpro.TestSupport.storage
import com.bratelor.simplepdfreaderpro.TestSupport.waitFor
import com.bratelor.simplepdfreaderpro.data.MyFile
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import com.bratelor.simplepdfreaderpro.ui.activity.PdfReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.apache.pdfbox.pdmodel.PDDocument
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AllFilesTest {

    private lateinit var report: File
    private lateinit var notes: File

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.grantStorage()
        // Report sits at the storage root and notes two folders down; scan.pdf under DCIM/Camera
        // is never in an expected list, and readme.txt shows that only PDFs count.
        report = pdf(File(storage, "Report.pdf"))
        notes = pdf(File(storage, "Documents/work/notes.pdf"))
        pdf(File(storage, "DCIM/Camera/scan.pdf"))
        File(storage, "Documents/readme.txt").writeText("not a pdf")
    }

    private fun start(): MainActivity = TestSupport.startMain().get()

    /**
     * Blocks until the scan has attached an adapter, then returns the row names, which are shown
     * without the .pdf extension.
     */
    private fun shown(activity: MainActivity): List<String> {
        val list = TestSupport.list(activity, 0)
        waitFor("the scan") { list.adapter != null }
        return rows(list).map { rowName(it) }
    }

    private fun fragment(activity: MainActivity) = activity.supportFragmentManager.fragments[0] as AllFilesFragment

    /**
     * Opens the popup of the row with that name through its menu icon and picks the given item;
     * the row must be on screen, or first throws.
     */
    private fun itemMenu(activity: MainActivity, name: String, item: Int) {
        val row = rows(TestSupport.list(activity, 0)).first { rowName(it) == name }
        row.findViewById<android.view.View>(R.id.iv_menu).performClick()
        clickPopupItem(item)
    }

    @Test
    fun theScanListsPdfsSortedByNameAndSkipsMediaFolders() {
        // Beside setUp's files this adds a PDF under music, a directory named old.pdf and a file
        // named draft.pdf.txt; only the music PDF joins the list, so neither a folder with a .pdf
        // name nor a longer extension counts.
        File(storage, "music").mkdirs()
        File(storage, "music/big.pdf").writeBytes(ByteArray(1572864))
        File(storage, "old.pdf").mkdirs()
        File(storage, "old.pdf/ab").writeText("x")
        File(storage, "Documents/draft.pdf.txt").writeText("not a pdf")
        val activity = start()
        // Sorting ignores case, giving big, notes, Report; a case-sensitive order would put Report
        // first.
        assertEquals(listOf("big", "notes", "Report"), shown(activity))
        val scanner = PdfFileScanner()
        // The scanner is run twice, and the second result must still list each file once.
        scanner.getPdfFiles()
        assertEquals(listOf("big", "notes", "Report"), scanner.getPdfFiles().map { it.name })
        val sizes = rows(TestSupport.list(activity, 0)).map { it.findViewById<TextView>(R.id.textViewSize).text.toString() }
        // The music file holds 1572864 bytes, and 1572864 / 1024 / 1024 = 1.5, so it shows in MB,
        // while the small notes file shows its length / 1024 in KB with one decimal.
        assertEquals(String.format("%.1f MB", 1.5), sizes[0])
        assertEquals(String.format("%.1f KB", notes.length() / 1024.0), sizes[1])
        assertEquals(android.view.View.GONE, fragment(activity).requireView().findViewById<TextView>(R.id.tvStatus).visibility)
    }

    @Test
    fun aRebuiltViewListsEachFileOnce() {
        val activity = start()
        shown(activity)
        val allFiles = fragment(activity)
        // Detaching and attaching the same fragment destroys and rebuilds its view, which makes
        // the same fragment instance scan again.
        activity.supportFragmentManager.beginTransaction().detach(allFiles).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(allFiles).commitNow()
        waitFor("the new scan") { allFiles.recyclerView.adapter != null }
        assertEquals(listOf("notes", "Report"), rows(allFiles.recyclerView).map { rowName(it) })
    }

    @Test
    fun noPdfShowsTheStatusText() {
        // With both deleted only the DCIM scan.pdf is left, which the list leaves out, so the
        // status text appears.
        report.delete(); notes.delete()
        val activity = start()
        assertEquals(emptyList<String>(), shown(activity))
        val status = fragment(activity).requireView().findViewById<TextView>(R.id.tvStatus)
        assertEquals(activity.getString(R.string.no_file_found), status.text.toString())
    }

    @Test
    fun theGridSettingShowsGridItemsInColumns() {
        app.getSharedPreferences(PrefKeys.instance.settingsPrefKey, Context.MODE_PRIVATE).edit()
            .putBoolean(PrefKeys.instance.gridKey, true).commit()
        val activity = start()
        shown(activity)
        val list = TestSupport.list(activity, 0)
        assertEquals(activity.resources.getInteger(R.integer.grid_coloumn_size), (list.layoutManager as GridLayoutManager).spanCount)
        val image = rows(list)[0].findViewById<android.view.View>(R.id.imageView)
        // The grid row's preview is more than twice the width of its menu icon, which tells the
        // grid item layout from the list one.
        assertTrue(image.layoutParams.width > rows(list)[0].findViewById<android.view.View>(R.id.iv_menu).layoutParams.width * 2)

        TestSupport.reset()
        // The key is removed before the second start so the missing setting gives the list form, a
        // GridLayoutManager with one column.
        app.getSharedPreferences(PrefKeys.instance.settingsPrefKey, Context.MODE_PRIVATE).edit().remove(PrefKeys.instance.gridKey).commit()
        val listActivity = start()
        shown(listActivity)
        assertEquals(1, (TestSupport.list(listActivity, 0).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun searchFiltersByNameIgnoringCaseAndAnEmptyQueryShowsAll() {
        val activity = start()
        shown(activity)
        val search = fragment(activity).searchView
        // REP matches Report ignoring case; the empty query that follows brings back every file.
        search.setQuery("REP", false)
        assertEquals(listOf("Report"), shown(activity))
        search.setQuery("", false)
        assertEquals(listOf("notes", "Report"), shown(activity))
    }

    @Test
    fun openingAFileStartsTheReaderAndStoresTheReturnedPage() {
        val activity = start()
        shown(activity)
        rows(TestSupport.list(activity, 0)).first { rowName(it) == "notes" }.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PdfReaderActivity::class.java.name, started.component!!.className)
        assertEquals("notes", started.getStringExtra(PrefKeys.instance.fileNameKey))
        assertEquals(notes.path, started.getStringExtra(PrefKeys.instance.filePathKey))
        // A file without a stored page is opened at page 0.
        assertEquals(0, started.getIntExtra(PrefKeys.instance.currentPageKey, -1))

        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra(PrefKeys.instance.currentPageKey, 2))
        // The returned page is stored asynchronously, so the test waits until the stored map holds
        // exactly this path with page 2.
        waitFor("the insert") { TestSupport.stored() == mapOf(notes.path to 2) }
    }

    @Test
    fun deleteRemovesTheFileEverywhere() {
        val activity = start()
        shown(activity)
        // Opening Report through onItemClick and returning page 1 first stores a row for it, so
        // the delete must also clear that stored row.
        fragment(activity).onItemClick(MyFile(report.path, "Report", "1 KB", "", 0))
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra(PrefKeys.instance.currentPageKey, 1))
        waitFor("the insert") { TestSupport.stored().isNotEmpty() }

        itemMenu(activity, "Report", R.id.action_delete_file)
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertFalse(report.exists())
        assertEquals(activity.getString(R.string.file_deleted), ShadowToast.getTextOfLatestToast())
        // The list is read after a query is set and cleared, so Report must be gone from what the
        // search filters too.
        fragment(activity).searchView.setQuery("r", false)
        fragment(activity).searchView.setQuery("", false)
        assertEquals(listOf("notes"), shown(activity))
        waitFor("the delete") { TestSupport.stored().isEmpty() }
    }

    @Test
    fun aFileThatCannotBeDeletedStays() {
        val activity = start()
        shown(activity)
        itemMenu(activity, "Report", R.id.action_delete_file)
        // The file is deleted after the menu is opened and before confirming, so the app's delete
        // fails, the error toast shows and the row stays.
        report.delete()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.delete_error), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("notes", "Report"), shown(activity))
    }

    private fun rename(activity: MainActivity, name: String, newName: String) {
        itemMenu(activity, name, R.id.action_rename_file)
        val edit = TestSupport.first(ShadowDialog.getLatestDialog().window!!.decorView, EditText::class.java)!!
        // The rename field starts with the current name without its extension.
        assertEquals(name, edit.text.toString())
        edit.setText(newName)
        clickDialog(DialogInterface.BUTTON_POSITIVE)
    }

    @Test
    fun renameRenamesOnDiskAndInBothLists() {
        val activity = start()
        shown(activity)
        rename(activity, "notes", "minutes")
        // The new name gets the .pdf extension and stays in the old file's folder.
        assertTrue(File(notes.parentFile, "minutes.pdf").exists())
        assertFalse(notes.exists())
        assertEquals(activity.getString(R.string.rename_sucessfulle), ShadowToast.getTextOfLatestToast())
        fragment(activity).searchView.setQuery("x", false)
        fragment(activity).searchView.setQuery("", false)
        assertEquals(listOf("minutes", "Report"), shown(activity))
    }

    @Test
    fun aBlankOrFailedRenameChangesNothing() {
        // A two-page minutes.pdf in the same folder makes a rename of notes to minutes clash.
        val minutes = pdf(File(notes.parentFile, "minutes.pdf"), pages = 2)
        val activity = start()
        shown(activity)
        rename(activity, "notes", "  ")
        assertEquals(activity.getString(R.string.enter_name), ShadowToast.getTextOfLatestToast())
        assertTrue(notes.exists())
        rename(activity, "notes", "minutes")
        assertEquals(activity.getString(R.string.error_renameing), ShadowToast.getTextOfLatestToast())
        assertTrue(notes.exists())
        // The clashing file keeps its two pages, so the failed rename did not overwrite it.
        assertEquals(2, PDDocument.load(minutes).use { it.numberOfPages })

        itemMenu(activity, "notes", R.id.action_rename_file)
        // The source file is removed before confirming; the rename fails, and the row for notes is
        // still listed.
        notes.delete()
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.error_renameing), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("minutes", "notes", "Report"), shown(activity))
    }

    @Test
    fun shareOffersTheFileThroughTheFileProvider() {
        val activity = start()
        shown(activity)
        itemMenu(activity, "Report", R.id.action_share_file)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        // The read-grant flag lets the receiving app open the content URI.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals(activity.getString(R.string.file_provider_authority), uri.authority)
        assertTrue(uri.path!!.endsWith("/Report.pdf"))
    }
}
