/*
 * Shows the recent-files list held by FileViewModel's LiveData and opens the chosen PDF in
 * PdfReaderActivity. The list is updated through an observer on the view lifecycle. Opening a file
 * records it in selectedFile and starts the reader for a result. When the reader returns, the page
 * it reports is saved back through insertFile. The option button asks for confirmation before
 * deleteFile removes an entry. setupRecyclerView picks the grid or list span and binds both click
 * listeners to this fragment.
 */
package app.ui.allfiles

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AbstractPdfListBindingB
import app.files.OnItemClickListener
import app.files.OnOptionClickListener
import app.files.PrefKeys
import app.files.ViewSettings
import app.files.ui.FileListAdapter
import app.viewmodel.FileViewModel
import com.bratelor.simplepdfreaderpro.R
import com.bratelor.simplepdfreaderpro.data.MyFile
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import com.bratelor.simplepdfreaderpro.ui.activity.PdfReaderActivity

class RecentFilesFragment : Fragment(), OnItemClickListener, OnOptionClickListener {

    private lateinit var fileViewModel: FileViewModel
    /**
     * Holds the last list from the observer, so setupRecyclerView(false) can fill a new adapter
     * without waiting for the LiveData to emit again.
     */
    private var files: List<MyFile> = listOf()
    private lateinit var adapter: FileListAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Matches the result from the reader in onActivityResult.
     */
    private val requestCode = 212
    /**
     * Set by openReader and read in onActivityResult. It lives only in memory, so it is null until
     * a file has been opened in this instance.
     */
    private var selectedFile: MyFile? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: AbstractPdfListBindingB = DataBindingUtil.inflate(inflater, R.layout.fragment_recent_files, container, false)
        recyclerView = binding.recyclerView
        adapter = FileListAdapter(activity!!, MainActivity.gridEnabled)
        // Passing true keeps the adapter created on the line above and only attaches it.
        setupRecyclerView( true)

        fileViewModel = ViewModelProviders.of(this).get(FileViewModel::class.java)
        // Observing with viewLifecycleOwner stops the updates when the view is destroyed, even if
        // the fragment itself lives on.
        fileViewModel.files.observe(viewLifecycleOwner, Observer { recentFiles ->
            binding.statusText.visibility = if (recentFiles.isEmpty()) View.VISIBLE else View.GONE
            files = recentFiles
            adapter.setFiles(files.toMutableList())
            // Only one entry, the first in the list's order, is removed per emission, and only
            // when the size is above the recent_List_size resource.
            if (files.size> resources.getInteger(R.integer.recent_List_size)) fileViewModel.deleteFile(files.first()) // limit the number of recent files
        })


        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {

            // The page is 0 when the extra is missing, and null only when no Intent came back.
            val page = data?.getIntExtra(PrefKeys.instance.currentPageKey, 0)
            if (page != null) {
                // The stored page is updated and saved only when it differs from the page the file
                // was opened at.
                if (page != selectedFile?.page) {
                    selectedFile?.page = page
                    selectedFile?.let { fileViewModel.insertFile(it) }
                }
            }

        }
    }


    override fun onOptionClick(position: Int, file: MyFile) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(R.string.remove_recents)
        // Deletion happens only when the positive button is pressed; the dialog does nothing else
        // to the list.
        builder.setPositiveButton(R.string.remove) { _, _ -> fileViewModel.deleteFile(file) }
        builder.setMessage(file.name)
        builder.setNegativeButton(R.string.cancel, DismissClickListener)
        builder.create().show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_no_search, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    /**
     * A single shared listener whose only job is to close the dialog.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, id: Int) {
            dialog.dismiss()
        }
    }


    override fun onItemClick(myFile: MyFile) {
        openReader(myFile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    private fun openReader(file: MyFile) {
        val intent = Intent(activity, PdfReaderActivity::class.java)
        intent.putExtra(PrefKeys.instance.fileNameKey, file.name)
        intent.putExtra(PrefKeys.instance.filePathKey, file.path)
        intent.putExtra(PrefKeys.instance.currentPageKey, file.page)
        selectedFile = file
        startActivityForResult(intent, requestCode)
    }


    /**
     * In grid mode the span count comes from the grid_coloumn_size resource; otherwise
     * ViewSettings.layoutMode is used as the span. With keepAdapter false, a new adapter is built
     * for the current gridEnabled value and filled from the cached files.
     */
    fun setupRecyclerView( keepAdapter: Boolean) {

        val layoutManager = if (MainActivity.gridEnabled) {
            GridLayoutManager(activity, resources.getInteger(R.integer.grid_coloumn_size))
        } else {
            GridLayoutManager(activity, ViewSettings.instance.layoutMode)
        }
        recyclerView.layoutManager = layoutManager

        if (!keepAdapter) {
            adapter = FileListAdapter(activity!!, MainActivity.gridEnabled)
            recyclerView.adapter = adapter
            adapter.setFiles(files.toMutableList())
        } else {
            recyclerView.adapter = adapter
        }

        // The listeners are set again on every call because the adapter may be a new instance.
        adapter.setOptionClickListener(this)
        adapter.setItemClickListener(this)

    }

}
