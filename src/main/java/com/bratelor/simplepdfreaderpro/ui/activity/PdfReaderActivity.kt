/*
 * Shows a PDF either from a file path and start page passed in the caller's extras, or from the
 * content URI of an external ACTION_VIEW intent. onCreate builds the custom action bar and the
 * data-bound layout before loading, because loading writes the title view and needs the PDF view.
 * Both load paths set up the PDF view from MainActivity's static flags and pass this activity into
 * the builder as each of its three interface types. The overridden a and b methods keep the page
 * counter, the stored page and the progress bar current, and a(Throwable) can prompt for a
 * password and reload through the same path. On exit the stored page index goes back to the caller
 * as the activity result.
 */
package com.bratelor.simplepdfreaderpro.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.provider.OpenableColumns
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil

import app.databinding.AbstractReaderBinding
import app.files.PdfPrintAdapter
import app.files.PrefKeys
import app.files.ToastUtil

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.j.c_2
import com.github.barteksc.pdfviewer.j.d_2
import com.github.barteksc.pdfviewer.j.f
import com.github.barteksc.pdfviewer.n.b_2

import com.bratelor.simplepdfreaderpro.R

import java.io.File

/**
 * Implements f, c_2 and d_2 so that it can be handed to the PDF builder in loadUri and loadFile;
 * the overrides a and b further down come from these.
 */
class PdfReaderActivity : AppCompatActivity() , f, c_2, d_2 {

    private var pdfView: PDFView? = null
    private var pageCountView: TextView? = null
    private var titleView: TextView? = null
    private var menuButton: ImageView? = null
    private var file: File? = null
    private var title: String? = "PDF"
    /**
     * Counts password errors reported to a(Throwable); printFile also reads it and refuses to
     * print once it is above zero.
     */
    private var passwordAttempts: Int = 0

    /**
     * Set only when handleIntent throws while reading the intent, and then turned into an error
     * toast.
     */
    private var loadFailed: Boolean = false
    private var progressBar: ProgressBar? = null
    /**
     * True when the document came from an external intent; the password dialog reads it to reload
     * through loadUri rather than loadFile.
     */
    private var fromIntent: Boolean = false
    private var context: Context? = null
    private var password: String? = null
    private var filePath: String? = null
    private var uri: Uri? = null
    /**
     * Assigned only in loadFile, so a document opened from a URI leaves it null and shareFile
     * reports an error instead of sharing.
     */
    private var shareFile: File? = null
    /**
     * Lets the first back press bring the action bar back instead of leaving the reader.
     */
    private var actionBarHidden: Boolean = false
    private var actionBar: ActionBar? = null
    /**
     * Zero-based page index: read from the extras, passed to the builder in loadFile, updated by
     * a(pageIndex, pageCount) and returned in returnPageResult.
     */
    private var page:Int = 0

    /**
     * Last zoom read from or sent to the PDF view; zoomIn and zoomOut change it one step at a time
     * between minZoom and maxZoom.
     */
    private var zoom: Double = 1.0
    private val maxZoom = 10.0
    private val minZoom: Double = 1.0


    fun zoomIn(view: View?)
    {
        try
        {
            // Reads the view's current zoom first, so a pinch zoom done since the last button
            // press is taken into account.
            zoom = pdfView!!.zoom.toDouble()
            if(zoom >= maxZoom)
            {
                zoom = maxZoom
                return
            }
            // Adds one whole step to the current zoom, for example 1.0 becomes 2.0 and 2.5 becomes
            // 3.5.
            zoom =  (pdfView!!.zoom).toDouble() + 1
            pdfView!!.c(zoom.toFloat())
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
    }
    fun zoomOut(view: View?)
    {
        try
        {
            zoom = pdfView!!.zoom.toDouble()
            // Only the integer part is compared, so any zoom below 2.0, such as 1.7, counts as
            // already at the minimum and is left unchanged.
            if(zoom.toInt() <= minZoom)
            {
                zoom = minZoom
                return
            }
            // Takes one step off the current zoom, for example 3.0 becomes 2.0.
            zoom =  (pdfView!!.zoom).toDouble() - 1
            pdfView!!.c(zoom.toFloat())
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        try
        {
            // Drops the references to the bound views so the activity no longer holds them after
            // it is destroyed.
            pdfView = null
            progressBar = null
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
    }

    private fun gotoPage(escapedPage: String)
    {
        try
        {
            // Text that is not a number throws here and ends in the invalid_page toast from the
            // catch block.
            val pageNum = escapedPage.toInt()
            if(pageNum <= pdfView!!.pageCount)
            {
                // The typed page is one-based, so "12" becomes index 11 before it is passed on.
                pdfView!!.b(pageNum - 1)
                Toast.makeText(this, pageNum.toString(), Toast.LENGTH_SHORT).show()
                hideKeyboard()
            }
            else
            {
                // Numbers above the document's page count are refused with a toast that includes
                // the total.
                Toast.makeText(this, resources.getString(R.string.total_pages_error)+ " " + pdfView!!.pageCount, Toast.LENGTH_LONG).show()
            }
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
            Toast.makeText(this, resources.getString(R.string.invalid_page), Toast.LENGTH_SHORT).show()
        }
    }

    private fun loadUri(uri: Uri?)
    {
        // Starts from the main_title string so the title view always gets some text, even when the
        // name lookup throws.
        var name = resources.getString(R.string.main_title)
        try
        {
            val result = getDisplayName(uri)
            if("" != result)
            {
                name = result
            }
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
        titleView?.text = name
        // A null URI skips loading and shows the error_loading toast instead.
        uri?.run {
            pdfView!!.fromUri(uri)
                    .a(this@PdfReaderActivity as d_2)
                    .a(this@PdfReaderActivity as c_2)
                    .a(this@PdfReaderActivity as f)
                    .a(MainActivity.horizontalEnabled)
                    .d(true)
                    .g(MainActivity.horizontalEnabled)
                    .b(8)
                    .a(password)
                    .i(MainActivity.swipeEnabled)
                    .h(MainActivity.horizontalEnabled)
                    .b(true)
                    .a(b_2.BOTH)
                    .a(password)
                    .c(true)
                    .e(true)
                    .a()
        } ?: ToastUtil.helper.showToast(this, resources.getString(R.string.error_loading))
    }

    /**
     * Used for documents named by the caller's extras; it also makes the file available to
     * shareFile.
     */
    private fun loadFile(filePath: String)
    {
        // Keeps the File in both fields, so the share action and the chooser title can read it
        // later.
        file = File(filePath)
        shareFile = file
        file?.run {
            pdfView!!.fromFile(this)
                    .a(this@PdfReaderActivity as d_2)
                    .a(this@PdfReaderActivity as c_2)
                    .a(this@PdfReaderActivity as f)
                    .a(MainActivity.horizontalEnabled)
                    .f(MainActivity.nightMode)
                    .d(true)
                    .g(MainActivity.horizontalEnabled)
                    .i(MainActivity.swipeEnabled)
                    .h(MainActivity.horizontalEnabled)
                    .b(8)
                    .a(password)
                    .b(true)
                    .a(b_2.BOTH)
                    .e(true)
                    .c(true)
                    .a(page)
                    .a()
        } ?: ToastUtil.helper.showToast(this,resources.getString(R.string.error_loading))
    }

    /**
     * Handles only ACTION_VIEW intents whose MIME type contains "pdf"; other actions or types load
     * nothing and show no toast.
     */
    private fun handleIntent(result: Intent?)
    {
        result?.run {
            try
            {
                val fileType = this.type
                val intentAction = this.action
                if(Intent.ACTION_VIEW == intentAction)
                {
                    // A missing MIME type throws here, which the catch turns into loadFailed and
                    // an error toast.
                    if(fileType!!.contains("pdf"))
                    {
                        uri = this.data
                        loadUri(uri)
                    }
                }
            }
            catch(ex: Exception)
            {
                loadFailed = true
                ex.printStackTrace()
            }
        }

        if(loadFailed)
        {
            ToastUtil.helper.showToast(this,
                                       resources.getString(R.string.error_loading))
        }
    }

    /**
     * Hands the last stored page index back to the calling activity under currentPageKey, then
     * closes the reader.
     */
    private fun returnPageResult()
    {
        val returnIntent = Intent()
        returnIntent.putExtra(PrefKeys.instance.currentPageKey, page)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        context = this

        // The screen is kept on only while this window is shown, when the user setting in
        // MainActivity asks for it.
        if(MainActivity.keepScreenOn)
        {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Must run before any load, since it creates titleView, pageCountView and menuButton,
        // which loading and the callbacks write to.
        setupActionBar()

        // Sets the content view and fetches pdfView, which both load paths dereference with !!.
        bindViews()

        var result = getIntent()
        val args = result.extras

        // Without both the file name and the file path keys, the launch is treated as an external
        // view intent and the menu button is hidden.
        if (args == null || !args.containsKey(PrefKeys.instance.fileNameKey) || !args.containsKey(PrefKeys.instance.filePathKey))
        {
            fromIntent = true
            result = getIntent()
            menuButton?.visibility = View.GONE
            handleIntent(result)

            return
        }

        if (args.containsKey(PrefKeys.instance.fileNameKey) && args.containsKey(PrefKeys.instance.filePathKey)) {
            filePath = args.getString(PrefKeys.instance.filePathKey)
            args.getString(PrefKeys.instance.fileSizeKey)
            title = args.getString(PrefKeys.instance.fileNameKey)
            // A missing page key gives 0, so the document then starts at its first page.
            page = args.getInt(PrefKeys.instance.currentPageKey)
            loadFile(filePath!!)
            // The title comes from the extras without an extension, so ".pdf" is added for
            // display.
            titleView?.text = title + ".pdf"
            return
        }

        ToastUtil.helper.showToast(this, resources.getString(R.string.error_loading))

    }

    private fun bindViews()
    {
        //content View
        val dataBinding =
            DataBindingUtil.setContentView<AbstractReaderBinding>(this,
                                                                  R.layout.activity_pdf_reader)
        //set View binding
        pdfView = dataBinding.pdfReader
        progressBar = dataBinding.progressBar

        // Hides the zoom buttons when the setting in MainActivity turns them off; zoomIn and
        // zoomOut are then not reachable from that layout.
        if(MainActivity.hideZoomEnabled)
        {
            dataBinding.zoomLayout.visibility = View.GONE
        }
    }

    /**
     * Inflates the custom action bar layout, wires the popup menu and the go-to-page field, and
     * installs the layout as the action bar's custom view.
     */
    private fun setupActionBar()
    {
        try
        {
            actionBar = this.supportActionBar
            @SuppressLint("InflateParams")
            val actionBarView = LayoutInflater.from(this).inflate(R.layout.custom_action_bar, null)
            titleView = actionBarView.findViewById<View>(R.id.tvTitle) as TextView
            pageCountView = actionBarView.findViewById<View>(R.id.tvpagecount) as TextView
            menuButton = actionBarView.findViewById<View>(R.id.iv_pdf_menu) as ImageView
            menuButton?.run{
                setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View)
                    {

                         // A new popup is built on every tap, so each opening starts from a
                         // freshly inflated pdf_reader_menu.
                         val popup = PopupMenu(this@PdfReaderActivity, menuButton!!)
                        val inflater = popup.menuInflater
                        inflater.inflate(R.menu.pdf_reader_menu, popup.menu)
                        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
                            override fun onMenuItemClick(item: MenuItem): Boolean {
                                when (item.itemId) {
                                    R.id.action_full_screen -> hideActionBar()
                                    R.id.action_share_file -> shareFile()
                                    R.id.action_print_file -> printFile ()
                                }
                                // Returns true for every item, including ones not listed, so the
                                // popup always treats the click as handled.
                                return true
                            }
                        })
                        popup.show()

                    }
                })
            }
            val editText = actionBarView.findViewById<View>(R.id.et_goto) as EditText
            editText.setOnKeyListener(object :  View.OnKeyListener {
                override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                    // Acts only on key down, so one Enter press runs gotoPage once and not again
                    // on key up.
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_ENTER -> {
                                gotoPage(editText.text.toString())
                                return true
                            }
                            else -> {
                            }
                        }
                    }
                    // Other keys return false so the EditText still takes normal typing.
                    return false
                }
            })
            //Assign layout
            actionBar?.setCustomView(actionBarView)
            actionBar?.setDisplayShowCustomEnabled(true)
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
    }


    private fun shareFile()
    {
        try
        {
            // No file is set when the document came from a URI, so the user is told it cannot be
            // shared.
            if(shareFile == null)
            {
                val message = resources.getString(R.string.file_share_error)
                ToastUtil.helper.showToast(this, message)
                return
            }
            val authority = resources.getString(R.string.file_provider_authority)

            val result = shareFile?.run {
                 // Turns the local file into a content URI under the provider authority from
                 // resources, so another app can open it.
                 FileProvider.getUriForFile(this@PdfReaderActivity,
                                                              authority,
                                                              this)
            }
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_STREAM, result)
            share.type = "application/pdf"
            // Gives the receiving app read access to that URI.
            share.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val message = resources.getString(R.string.share_file) + " "

            file?.run{
                // The chooser title is the share_file text followed by the file's name.
                startActivity(Intent.createChooser(share, message + this.name))

            } ?: kotlin.run {
                throw NullPointerException()
            }
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
    }
    private fun hideActionBar()
    {
        if(!actionBarHidden)
        {

            try
            {
                // Called from the full-screen menu item; the flag is set only after hide succeeds,
                // so a failure leaves the state unchanged.
                actionBar!!.hide()
                actionBarHidden = true
            }
            catch(ex: Exception)
            {
                ex.printStackTrace()
            }
        }
    }
    private fun showActionBar()
    {
        if(actionBarHidden)
        {

            try
            {
                // Called from onBackPressed, so leaving full screen takes one back press.
                actionBar!!.show()
                actionBarHidden = false
            }
            catch(ex: Exception)
            {
                ex.printStackTrace()
            }
        }
    }
    /**
     * Asks for a password and, on OK, reloads the same source with it, passing through the same
     * builder and error callback again.
     */
    private fun showPasswordDialog()
    {
        val passPrompt = AlertDialog.Builder(context!!)
        passPrompt.setTitle(resources.getString(R.string.pass_title))
        passPrompt.setMessage(resources.getString(R.string.pass_msg))
        val pass = EditText(context)

        with(pass) {
            hint = resources.getString(R.string.hint_password)
            requestFocus()
            // Masks the typed text as a password.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        passPrompt.setView(pass)

        passPrompt.setPositiveButton(resources.getString(R.string.ok),
                          object : DialogInterface.OnClickListener {
                              override fun onClick(di: DialogInterface, i: Int)
                              {
                                  // Saved in the field so the reload passes it to the builder and
                                  // a later reload keeps it.
                                  password = pass.text.toString()
                                  if(fromIntent)
                                  {
                                      loadUri(uri)
                                  }
                                  else
                                  {
                                      loadFile(filePath!!)
                                  }
                              }

                          })

        // One stateless listener object is shared by every dialog; cancel only closes the prompt
        // and nothing is reloaded.
        passPrompt.setNegativeButton(resources.getString(R.string.cancel), CancelDialogListener)

        passPrompt.create().show()
    }

    //Utility Methods
    fun getDisplayName(uri: Uri?): String
    {
        // Only content URIs are queried; other schemes and empty cursors fall through to the
        // main_title string.
        var displayName: String? = null
        uri?.run{
            if (this.scheme == "content") {
                val cursor = contentResolver.query(uri, null, null, null, null)
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        // Reads DISPLAY_NAME from the first row of the resolver's answer.
                        displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    }
                } finally {
                    // Closes the cursor in finally, so it is released even if reading the column
                    // throws.
                    cursor?.close()
                }
            }
        }

        return displayName ?: resources.getString(R.string.main_title)
    }

    /**
     * Listener methods
     */
    override fun a(pageIndex: Int, pageCount: Int)
    {
        //Save current page index
        page = pageIndex
        pageCountView?.run{
            // Shows a one-based position, for example pageIndex 4 with pageCount 20 gives "5/20".
            val count =  String.format("%s/%s", pageIndex + 1, pageCount)
            text = count
        }
    }



    override fun b(pageIndex: Int)
    {
        val pageNumber = 1
        // Always shows page 1 of the total, whatever index is passed in.
        val pageCount = "$pageNumber/${pdfView!!.pageCount}"
        pageCountView!!.text = pageCount
        try
        {
            // Hides the progress bar only if it is still visible; a(Throwable) does the same, so
            // whichever runs first hides it.
            if(progressBar!= null  &&  progressBar!!.visibility == View.VISIBLE)
            {
                progressBar!!.visibility = View.GONE
            }
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
    }



    override fun a(t: Throwable)
    {
        try
        {
            if(progressBar!= null  &&  progressBar!!.visibility == View.VISIBLE)
            {
                progressBar!!.visibility = View.GONE
            }
            // A null message throws here, is caught below and only printed, so no toast or dialog
            // appears.
            val message = t.message?.lowercase() ?: throw NullPointerException()

            // The message is lowercased first, so only this exact text, in any case, counts as a
            // password error.
            if("password required or incorrect password." == message)
            {
                // The first password error opens only the dialog; from the second on, for example
                // after one wrong password, a pass_error toast comes before the dialog.
                passwordAttempts++

                if(passwordAttempts > 1)
                {
                    val pass_error = resources.getString(R.string.pass_error)
                    ToastUtil.helper.showToast(this, pass_error)
                }

                showPasswordDialog()

                return
            }
            // Any other error is shown to the user as its raw message.
            ToastUtil.helper.showToast(this, t.message!!)
        }
        catch(ex: Exception)
        {
            ex.printStackTrace()
        }
    }


    /**
     * Click handler with a View parameter; it returns the current page the same way as the back
     * key does.
     */
    fun exit(view: View)
    {
        returnPageResult()
    }

    object CancelDialogListener : DialogInterface.OnClickListener
    {
        override fun onClick(di: DialogInterface, i: Int)
        {
            di.cancel()
            di.dismiss()
        }
    }

    /**
     * With the action bar hidden, back only shows it again; otherwise it returns the page result
     * and finishes.
     */
    override fun onBackPressed() {
        if(actionBarHidden)
        {
            showActionBar()
        }
        else
        {
            returnPageResult()
        }
    }

    private fun hideKeyboard()
    {
        try
        {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab thecorrect window token from it.
            val view: View = currentFocus ?: throw NullPointerException()
            kotlin.run{
                imm.hideSoftInputFromWindow(view.windowToken,
                                            InputMethodManager.HIDE_NOT_ALWAYS)
            }

        }
        catch(e: Exception)
        {
            e.printStackTrace()
        }
    }

    fun printFile (){
        try {
            // Printing uses the stored file path, and is refused once any password error has been
            // recorded for this document.
            if (passwordAttempts < 1) {
                (getSystemService(PRINT_SERVICE) as PrintManager).print("Document",
                                                                        PdfPrintAdapter(
                                                                            this,
                                                                            filePath.toString()),
                                                                        PrintAttributes.Builder().build())
            } else {
                ToastUtil.helper.showToast(this,
                                           "Password protected pdf files cannot be printed")
            }
        } catch (e: java.lang.Exception) {
            // Print errors are logged under the app's tag and also shown to the user as a toast.
            Log.d(PrefKeys.instance.logTag, e.message)
            ToastUtil.helper.showToast(this,
                                       e.message.toString())

        }
    }
}
