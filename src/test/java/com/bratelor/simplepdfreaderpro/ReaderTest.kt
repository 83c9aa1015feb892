/*
 * Exercises PdfReaderActivity under Robolectric with a five-page guide.pdf made in setUp. A reader
 * is started either from MainActivity's list, by reusing the intent the tap started for a result,
 * or from a VIEW intent with a file or content URI; its title, page counter, go-to field and menu
 * live in the action bar's custom view. The tests cover page restore and return, go-to input, zoom
 * limits, full screen, sharing, password-protected files, printing through a recording
 * PrintManager shadow, and the MainActivity settings flags the reader picks up at start.
 */
package com.bratelor.simplepdfreaderpro

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.files.PdfPrintAdapter
import app.files.PrefKeys
import com.bratelor.simplepdfreaderpro.TestSupport.app
import com.bratelor.simplepdfreaderpro.TestSupport.clickDialog
import com.bratelor.simplepdfreaderpro.TestSupport.clickPopupItem
import com.bratelor.simplepdfreaderpro.TestSupport.pdf
import com.bratelor.simplepdfreaderpro.TestSupport.rowName
import com.bratelor.simplepdfreaderpro.TestSupport.rows
import com.bratelor.simplepdfreaderpro.TestSupport.storage
import com.bratelor.simplepdfreaderpro.TestSupport.waitFor
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import com.bratelor.simplepdfreaderpro.ui.activity.PdfReaderActivity
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderTest {

    private lateinit var book: File

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.grantStorage()
        // Five pages give room for the go-to, counter and return-page checks below.
        book = pdf(File(storage, "Books/guide.pdf"), pages = 5)
    }

    /** Opens [name] from MainActivity's list, as a tap does, at [page]. */
    private fun openFromList(name: String = "guide", page: Int? = null): PdfReaderActivity {
        val main = TestSupport.startMain().get()
        val list = TestSupport.list(main, 0)
        waitFor("the scan") { list.adapter != null }
        rows(list).first { rowName(it) == name }.performClick()
        // Robolectric records the started intent without starting anything, so the reader is built
        // from that intent here, with the page extra replaced when asked.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        if (page != null) intent.putExtra(PrefKeys.instance.currentPageKey, page)
        return start(intent)
    }

    private fun start(intent: Intent): PdfReaderActivity {
        val reader = Robolectric.buildActivity(PdfReaderActivity::class.java, intent).setup().get()
        waitFor("the load") { true }
        return reader
    }

    /**
     * The reader's controls sit in the action bar's custom view, not in the activity's own layout.
     */
    private fun bar(reader: AppCompatActivity, id: Int) = reader.supportActionBar!!.customView.findViewById<View>(id)
    private fun counter(reader: AppCompatActivity) = (bar(reader, R.id.tvpagecount) as TextView).text.toString()
    private fun pdfView(reader: Activity) = reader.findViewById<PDFView>(R.id.pdfReader)

    private fun menu(reader: AppCompatActivity, item: Int) {
        bar(reader, R.id.iv_pdf_menu).performClick()
        clickPopupItem(item)
    }

    @Test
    fun openingFromTheListShowsTitleCounterAndTheLastPage() {
        val reader = openFromList(page = 2)
        assertEquals("guide.pdf", (bar(reader, R.id.tvTitle) as TextView).text.toString())
        assertEquals(5, pdfView(reader).pageCount)
        assertEquals(2, pdfView(reader).currentPage)
        // Page 2 counts from zero, so the counter shows it as 3 of 5 pages.
        assertEquals("3/5", counter(reader))
        assertEquals(View.GONE, reader.findViewById<View>(R.id.progressBarReader).visibility)
    }

    @Test
    fun aViewIntentLoadsAFileOrContentUriWithoutTheMenu() {
        val byFile = start(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(book), "application/pdf"))
        assertEquals("1/5", counter(byFile))
        // A file URI gives the default title, while a content URI below gets the file name, and a
        // viewed file has no menu icon.
        assertEquals(app.getString(R.string.main_title), (bar(byFile, R.id.tvTitle) as TextView).text.toString())
        assertEquals(View.GONE, bar(byFile, R.id.iv_pdf_menu).visibility)

        val content = FileProvider.getUriForFile(app, app.getString(R.string.file_provider_authority), book)
        val byContent = start(Intent(Intent.ACTION_VIEW).setDataAndType(content, "application/pdf"))
        assertEquals("1/5", counter(byContent))
        assertEquals("guide.pdf", (bar(byContent, R.id.tvTitle) as TextView).text.toString())
    }

    @Test
    fun aViewIntentWithoutATypeCannotLoad() {
        // The same file with no MIME type fails to load and shows the error toast.
        start(Intent(Intent.ACTION_VIEW, Uri.fromFile(book)))
        assertEquals(app.getString(R.string.error_loading), ShadowToast.getTextOfLatestToast())
    }

    private fun goTo(reader: AppCompatActivity, text: String) {
        val edit = bar(reader, R.id.et_goto) as EditText
        edit.setText(text)
        // Only the Enter key-down event is sent, and the field acts on it.
        edit.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
    }

    @Test
    fun goToPageJumpsOrExplains() {
        val reader = openFromList()
        goTo(reader, "4")
        // Input counts from 1, so 4 becomes page index 3; 9 is past the 5 pages and the toast
        // names the count; text that is not a number leaves the page at 3.
        assertEquals(3, pdfView(reader).currentPage)
        assertEquals("4/5", counter(reader))
        assertEquals("4", ShadowToast.getTextOfLatestToast())
        goTo(reader, "9")
        assertEquals(app.getString(R.string.total_pages_error) + " 5", ShadowToast.getTextOfLatestToast())
        goTo(reader, "four")
        assertEquals(app.getString(R.string.invalid_page), ShadowToast.getTextOfLatestToast())
        assertEquals(3, pdfView(reader).currentPage)
    }

    @Test
    fun zoomStepsByOneBetweenOneAndTen() {
        val reader = openFromList()
        val zoomIn = reader.findViewById<View>(R.id.zoomIn)
        zoomIn.performClick()
        assertEquals(2f, pdfView(reader).zoom)
        // From 2, twelve more steps would reach 14 but stop at 10; twelve steps out from 10 stop
        // at 1.
        repeat(12) { zoomIn.performClick() }
        assertEquals(10f, pdfView(reader).zoom)
        val zoomOut = reader.findViewById<View>(R.id.zoomOut)
        repeat(12) { zoomOut.performClick() }
        assertEquals(1f, pdfView(reader).zoom)
    }

    @Test
    fun fullScreenHidesTheBarAndBackReturnsThePage() {
        val reader = openFromList()
        goTo(reader, "2")
        menu(reader, R.id.action_full_screen)
        assertFalse(reader.supportActionBar!!.isShowing)
        reader.onBackPressed()
        // The bar comes back after a delay, so the main looper is moved on one second before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(reader.supportActionBar!!.isShowing)
        assertFalse(reader.isFinishing)
        // The first back only left full screen; this second one finishes with RESULT_OK and the
        // zero-based page 1 that go-to 2 set.
        reader.onBackPressed()
        assertTrue(reader.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(reader).resultCode)
        assertEquals(1, shadowOf(reader).resultIntent.getIntExtra(PrefKeys.instance.currentPageKey, -1))

        val again = openFromList()
        // The finish button also returns a page, here 0 because nothing was moved.
        bar(again, R.id.finish).performClick()
        assertTrue(again.isFinishing)
        assertEquals(0, shadowOf(again).resultIntent.getIntExtra(PrefKeys.instance.currentPageKey, -1))
    }

    @Test
    fun shareOffersTheFileAndNotAnotherAppsDocument() {
        val reader = openFromList()
        menu(reader, R.id.action_share_file)
        val chooser = shadowOf(reader).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)
        assertEquals(FileProvider.getUriForFile(app, app.getString(R.string.file_provider_authority), book),
            share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        // A file opened by a VIEW intent cannot be shared from the menu and shows the share error
        // instead.
        val viewed = start(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(book), "application/pdf"))
        menu(viewed, R.id.action_share_file)
        assertEquals(app.getString(R.string.file_share_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aProtectedPdfAsksForThePasswordUntilItIsRight() {
        pdf(File(storage, "Books/secret.pdf"), pages = 2, password = "open sesame")
        val reader = openFromList("secret")
        // The protected file opens with a password dialog, and a wrong entry keeps asking after
        // the error toast.
        val title = ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)
        assertEquals(app.getString(R.string.pass_title), title.text.toString())
        enterPassword("wrong")
        assertEquals(app.getString(R.string.pass_error), ShadowToast.getTextOfLatestToast())
        enterPassword("open sesame")
        assertEquals("1/2", counter(reader))

        menu(reader, R.id.action_print_file)
        // Even after the right password, printing a protected file is refused with this fixed
        // text.
        assertEquals("Password protected pdf files cannot be printed", ShadowToast.getTextOfLatestToast())
    }

    private fun enterPassword(password: String) {
        TestSupport.first(ShadowDialog.getLatestDialog().window!!.decorView, EditText::class.java)!!.setText(password)
        clickDialog(android.content.DialogInterface.BUTTON_POSITIVE)
        waitFor("the load") { true }
    }

    /** Takes what the app hands to PrintManager.print, which has no print service here. */
    @Implements(PrintManager::class)
    class PrintRecorder {
        /**
         * Replaces PrintManager.print in tests that name this shadow: the adapter is kept in the
         * companion for the test to drive, and no print job is returned.
         */
        @Implementation
        fun print(name: String, adapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
            printed = adapter
            return null
        }

        companion object {
            var printed: PrintDocumentAdapter? = null
        }
    }

    @Test
    @Config(shadows = [PrintRecorder::class])
    fun printCopiesTheFileUnchanged() {
        val reader = openFromList()
        menu(reader, R.id.action_print_file)
        val adapter = PrintRecorder.printed as PdfPrintAdapter
        var info: PrintDocumentInfo? = null
        adapter.onLayout(null, PrintAttributes.Builder().build(), CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(i: PrintDocumentInfo, changed: Boolean) { info = i }
        }, Bundle())
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT, info!!.contentType)

        // The adapter writes into a real file descriptor over this cache file, so the bytes can be
        // compared with the source.
        val out = File(app.cacheDir, "printed.pdf")
        var pages: Array<PageRange>? = null
        ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY).use {
            adapter.onWrite(arrayOf(PageRange(0, 0)), it, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                override fun onWriteFinished(p: Array<PageRange>) { pages = p }
            })
        }
        // Only page 0 was asked for, yet the output equals the source byte for byte and the
        // callback reports all pages, so the adapter copies the file rather than picking pages.
        assertArrayEquals(book.readBytes(), out.readBytes())
        assertArrayEquals(arrayOf(PageRange.ALL_PAGES), pages)
    }

    @Test
    fun printReportsCancelsAndMissingFiles() {
        // A signal cancelled before the call makes onLayout report a cancel.
        val cancelled = CancellationSignal().apply { cancel() }
        var layoutCancelled = false
        PdfPrintAdapter(app, book.path).onLayout(null, PrintAttributes.Builder().build(), cancelled, object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutCancelled() { layoutCancelled = true }
        }, Bundle())
        assertTrue(layoutCancelled)

        var failed: CharSequence? = null
        ParcelFileDescriptor.open(File(app.cacheDir, "x.pdf"), ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_WRITE_ONLY).use {
            PdfPrintAdapter(app, File(storage, "gone.pdf").path).onWrite(arrayOf(PageRange.ALL_PAGES), it, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {
                // The error defaults to an empty text so a null message still reaches the
                // assertion, which expects the missing file's name.
                override fun onWriteFailed(error: CharSequence?) { failed = error ?: "" }
            })
        }
        assertTrue(failed!!.contains("gone.pdf"))
    }

    @Test
    fun theSettingsReachTheReader() {
        // These are static flags on MainActivity that the reader reads when it starts, so they are
        // set before it opens.
        MainActivity.keepScreenOn = true
        MainActivity.horizontalEnabled = true
        MainActivity.swipeEnabled = true
        MainActivity.nightMode = true
        MainActivity.hideZoomEnabled = true
        val reader = openFromList()
        assertTrue(reader.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        val view = pdfView(reader)
        // Horizontal mode brings page snap and auto spacing with it; swipe shows as page fling.
        assertTrue(view.isSwipeHorizontal && view.isPageSnap && view.isAutoSpacing)
        assertTrue(view.isPageFling)
        assertTrue(view.isNightMode)
        assertEquals(View.GONE, reader.findViewById<View>(R.id.zoom_layout).visibility)

        // After TestSupport.reset the same flags are expected off again in a new reader.
        TestSupport.reset()
        val plain = pdfView(openFromList())
        assertFalse(plain.isSwipeHorizontal || plain.isPageFling || plain.isNightMode)
    }
}
