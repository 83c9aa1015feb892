/*
 * Lists the PDF files found on the device in a RecyclerView grid and lets the user open, search,
 * delete or rename them. When the view is created, a coroutine on the main scope runs
 * PdfFileScanner on the default dispatcher, stores the result in the master list
 * mRecyclerViewItems and builds a new FileMenuAdapter over it. Search filters that master list
 * into a new list for the adapter. Delete and rename change the file on disk, then update both the
 * adapter and the master list, and delete also goes through the FileViewModel. Opening a file
 * starts PdfReaderActivity for a result, and the page it returns is saved on the remembered
 * selectedFile through the view model.
 */
package app.ui.allfiles

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.files.ui.FileMenuAdapter
import app.databinding.AbstractPdfListBinding
import app.files.OnItemClickListener
import app.files.OnOptionClickListener
import app.files.PdfFileScanner
import app.files.PrefKeys
import app.files.ToastUtil
import app.files.ViewSettings
import app.viewmodel.FileViewModel
import com.bratelor.simplepdfreaderpro.R
import com.bratelor.simplepdfreaderpro.data.MyFile
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import com.bratelor.simplepdfreaderpro.ui.activity.PdfReaderActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * this Fragment shows the pdf files as cards
 * which will redirect to pdf viewer screen
 */
class AllFilesFragment : Fragment(), OnItemClickListener, OnOptionClickListener,
    SearchView.OnQueryTextListener, CoroutineScope {

    lateinit var recyclerView: RecyclerView
    lateinit var mAdapter: FileMenuAdapter
    private lateinit var fileViewModel: FileViewModel
    private lateinit var tvStatus: TextView
    lateinit var searchView: SearchView
    lateinit var menuItem: MenuItem
    /**
     * The file last opened from the list, kept so that onActivityResult knows which entry the
     * returned page belongs to.
     */
    private var selectedFile: MyFile? = null
    /**
     * MainScope runs on Dispatchers.Main, so code launched here runs on the UI thread unless it
     * switches dispatcher.
     */
    private val scope = MainScope()
    /**
     * The last scan result. Search reacts only while this list is non-empty.
     */
    private var fileList: List<MyFile> = ArrayList()
    /**
     * Delegating to scope makes the fragment's own launch and cancel() act on MainScope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onDestroy() {
        // Cancels a scan that is still running, so it cannot reach views or resources after the
        // fragment is gone.
        cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Passed to startActivityForResult and checked again in onActivityResult, so only the
         * reader's result is handled there.
         */
        private const val requestCode: Int = 121
    }

    /**
     * The full, unfiltered list. Filtered results are built as new lists, so clearing the query
     * can restore this one.
     */
    private val mRecyclerViewItems: ArrayList<Any> = ArrayList()


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: AbstractPdfListBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_all_files, container, false)
        recyclerView = binding.recyclerView
        tvStatus = binding.statusText
        // The scan is started before fileViewModel is assigned below. The scan itself never
        // touches the view model.
        launch {
            getAsyncPdfList()
        }
        fileViewModel = ViewModelProviders.of(this).get(FileViewModel::class.java)
        return binding.root
    }

    /**
     *get Data async in background thread and update UI in main Thread
     * @see getList
     */
    suspend fun getAsyncPdfList() {
        // getList suspends while the scan runs on Dispatchers.Default. Execution then resumes here
        // on the main thread, so the master list is filled on the UI thread.
        fileList = getList()
        mRecyclerViewItems.clear()
        mRecyclerViewItems.addAll(fileList)
        withContext(Dispatchers.Main) {
            if (fileList.isEmpty()) {
                // With no files, the status text stays visible and shows the empty message. The
                // adapter is still set up, over an empty list.
                tvStatus.text = resources.getText(R.string.no_file_found)
            } else {
                tvStatus.visibility= View.GONE
            }
            setupAdapter()
        }
    }


    /**
     * fetch the pdf files off the main thread.
     * @see PdfFileScanner.getPdfFiles
     */
    suspend fun getList(): List<MyFile> {
        return withContext(Dispatchers.Default) { PdfFileScanner().getPdfFiles() }
    }

    /**
     * callback from PdfReaderActivity when user close Activity
     * @param resultCode the selected file is only updated for [Activity.RESULT_OK]
     * @param data last page of the file
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Companion.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing page extra yields 0. If data itself is null, page is null and the
                // stored page is left unchanged.
                val page = data?.getIntExtra(PrefKeys.instance.currentPageKey, 0)
                if (page != null) {
                    selectedFile?.page = page
                }
                // The file is saved even when no page came back, so its entry is stored with its
                // earlier page.
                selectedFile?.let { fileViewModel.insertFile(it) }
            }
        }
    }


    /**
     * handle click of options menu of
     *
     * @see [FileMenuAdapter] RecyclerView list
     * 0 means user click on delete
     * 1 means user click on rename
     * @param type
     * @param item selected file
     */
    override fun onOptionClick(type: Int, item: MyFile) {
        // Any type other than 0 or 1 is ignored.
        when (type) {
            0 -> showDeleteDialog(item)
            1 -> showRenameDialog(item)

        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)
        // The search item's action view is the SearchView, and this fragment listens to its query
        // changes.
        menuItem = menu.findItem(R.id.action_search)
        searchView = MenuItemCompat.getActionView(menuItem) as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.queryHint = resources.getString(R.string.search_title)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * handle click to open any pdf file
     *open [PdfReaderActivity] with some info like
     * name,path,size and currentPage
     * @param myFile this file info which user want to open
     */
    override fun onItemClick(myFile: MyFile) {
        // Remembered before launching the reader, so that onActivityResult can save the returned
        // page on this entry.
        selectedFile = myFile
        val intent = Intent(requireContext(), PdfReaderActivity::class.java)
        intent.putExtra(PrefKeys.instance.fileNameKey, myFile.name)
        intent.putExtra(PrefKeys.instance.filePathKey, myFile.path)
        intent.putExtra(PrefKeys.instance.fileSizeKey, myFile.size)
        intent.putExtra(PrefKeys.instance.currentPageKey, myFile.page)
        // The reader is expected to return the page through currentPageKey, which onActivityResult
        // reads.
        startActivityForResult(intent, requestCode)

    }


    override fun onQueryTextChange(s: String): Boolean {
        // Before a scan has returned files, mAdapter may not be set up yet, so queries are
        // ignored.
        if (fileList.size > 0) {
            if (s == "") {
                // An empty query shows the full master list again.
                mAdapter.setItems(mRecyclerViewItems)
            } else {
                filterFiles(s)
            }
        }
        return true
    }

    /**
     * Returning false leaves the submit action to the SearchView's default handling.
     */
    override fun onQueryTextSubmit(s: String): Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never called and the search item does not
        // appear.
        setHasOptionsMenu(true)
    }


    private fun showDeleteDialog(f: MyFile) {
        val alertDialog = AlertDialog.Builder(activity!!)
        alertDialog.setMessage(
            resources.getString(R.string.delete_confirmation)
                    + " " + f.name + "  ?"
        )
        alertDialog.setPositiveButton(R.string.delete) { _, _ ->
            val file = File(f.path)
            // The list and the database entry are changed only after the file is really gone from
            // disk.
            if (file.delete()) {
                mAdapter.removeItem(f)
                // The item is also removed from the master list, so it does not come back when the
                // search is cleared.
                removeFromRecyclerItems(f)
                fileViewModel.deleteFile(f)
                ToastUtil.showToast(
                    requireContext(),
                    resources.getString(R.string.file_deleted)

                )
            } else
                ToastUtil.showToast(
                    requireContext(),
                    resources.getString(R.string.delete_error)

                )

        }
        alertDialog.setNegativeButton(R.string.cancel) { dialog, _ ->

        }

        val dialog = alertDialog.create()
        dialog.show()
    }

    private fun removeFromRecyclerItems(f: MyFile): Boolean {
        // indexOf compares entries with equals, so this finds the entry the adapter held. Returns
        // false if the entry is not there.
        val index = mRecyclerViewItems.indexOf(f)
        if (index != -1) {
            mRecyclerViewItems.removeAt(index)
            return true
        }
        return false
    }

    private fun showRenameDialog(item: MyFile) {
        val path: String = item.path
        val file = File(path)
        val alertDialog: AlertDialog.Builder = AlertDialog.Builder(activity!!)
        alertDialog.setTitle(resources.getString(R.string.rename_file))
        val nameInput: EditText = EditText(activity)
        // Drops the last four characters, the ".pdf" extension, before editing. For example,
        // "report.pdf" is shown as "report".
        nameInput.setText(file.name.substring(0, file.name.length - 4))
        alertDialog.setView(nameInput)
        nameInput.requestFocusFromTouch()
        alertDialog.setPositiveButton("Ok") { dialog, _ ->
            val newName = nameInput.text.toString()
            if (newName.isNotBlank()) {
                // The extension is added back, so an input of "notes" becomes "notes.pdf" in the
                // same folder.
                val changeFileName = ("$newName.pdf")
                val f = File(file.parent)
                val to = File(f, changeFileName)
                // An existing file of that name is not overwritten; a change of case alone is allowed.
                if ((!to.exists() || to.path.equals(file.path, true)) && file.renameTo(to)) {
                    val newPath = file.parent + "/" + changeFileName
                    // The new entry keeps the old size, modified date and saved page. Only the
                    // path and name change.
                    val fileInfo = MyFile(
                        newPath,
                        changeFileName.substring(0, changeFileName.length - 4),
                        item.size,
                        item.modifiedDate,
                        item.page
                    )
                    mAdapter.replaceItem(item, fileInfo)
                    // The entry is replaced in the master list as well, so the new name survives
                    // clearing or changing the search.
                    val index = mRecyclerViewItems.indexOf(item)
                    if (index != -1) {
                        mRecyclerViewItems[index] = fileInfo
                    }

                    ToastUtil.showToast(
                        requireContext(),
                        resources.getString(R.string.rename_sucessfulle)

                    )
                } else {
                    ToastUtil.showToast(
                        requireContext(),
                        resources.getString(R.string.error_renameing)

                    )

                }
            } else {
                ToastUtil.showToast(requireContext(), resources.getString(R.string.enter_name))
            }

        }
        alertDialog.setNegativeButton(
            resources.getString(
                R.string.cancel
            )
        ) { dialog, _ -> dialog.dismiss() }
        alertDialog.create()
        alertDialog.show()
    }

    /**
     * match user input query  with list name
     * @param query
     */
    private fun filterFiles(query: String) {
        try {
            val list: ArrayList<Any> = ArrayList()
            // Filters the full master list, not the list currently shown, so each query is applied
            // to every file.
            for (i in 0 until mRecyclerViewItems.size) {
                if (mRecyclerViewItems[i] is MyFile) {
                    val item = mRecyclerViewItems[i] as MyFile
                    val name = item.name.toLowerCase()
                    val queryText = query.toLowerCase()
                    // Case-insensitive substring match. For example, the query "rep" matches a
                    // file named "My Report".
                    if (name.contains(queryText)) {
                        list.add(item)
                    }
                }

            }
            // Any exception during filtering is only printed, and the adapter keeps its previous
            // items.
            mAdapter.setItems(list)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * sets up the RecyclerView grid; the column count comes either
     * from resources or from the saved column setting
     */
    fun setupAdapter() {

        // Uses the column count from resources for the grid, otherwise the one column of
        // ViewSettings' layoutMode.
        val layoutManager: RecyclerView.LayoutManager = if (MainActivity.gridEnabled)
            GridLayoutManager(
                activity,
                resources.getInteger(R.integer.grid_coloumn_size)
            )
        else
            GridLayoutManager(
                activity,
                ViewSettings.instance.layoutMode
            )
        recyclerView.layoutManager = layoutManager
        // A new adapter is made each time. The fragment is set as its click and option listener,
        // so taps come back to onItemClick and onOptionClick.
        mAdapter = FileMenuAdapter(activity!!)
        mAdapter.setItems(mRecyclerViewItems)
        recyclerView.adapter = mAdapter
        mAdapter.setOptionClickListener(this)
        mAdapter.setItemClickListener(this)

    }
}
