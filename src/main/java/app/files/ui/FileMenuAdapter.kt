/*
 * Shows file entries in a RecyclerView, each row with a popup menu offering delete, rename and
 * share. setItems must run before the RecyclerView asks for the count, because the backing list is
 * lateinit. Delete and rename are passed to the option listener as codes 0 and 1 together with the
 * file. Share is handled inside the adapter by sending the file through a FileProvider content
 * URI. replaceItem and removeItem find entries by equality and update only the affected rows.
 */
package app.files.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.files.OnItemClickListener
import app.files.OnOptionClickListener
import com.bratelor.simplepdfreaderpro.R
import com.bratelor.simplepdfreaderpro.data.MyFile
import com.bratelor.simplepdfreaderpro.ui.activity.MainActivity
import java.io.File

class FileMenuAdapter(private val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any, but onBindViewHolder casts every entry to MyFile, so the list is expected to
     * hold only MyFile objects.
     */
    private lateinit var mRecyclerViewItems: MutableList<Any>


    private var optionClickListener: OnOptionClickListener? = null

    private var itemClickListener: OnItemClickListener? = null

    fun setItems(files: MutableList<Any>) {
        mRecyclerViewItems = files
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mRecyclerViewItems.size
    }

    fun setItemClickListener(itemClickListner: OnItemClickListener) {
        this.itemClickListener = itemClickListner
    }
    fun setOptionClickListener(optionClickListner: OnOptionClickListener) {
        this.optionClickListener = optionClickListner
    }

    private fun showFileMenu(position : Int, view: ImageView) {
        val popup = PopupMenu(mContext, view)
        popup.menuInflater.inflate(R.menu.file_menu, popup.menu)
        // option type passed on: 0 = delete, 1 = rename
        popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { clicked ->
            if (clicked.itemId == R.id.action_delete_file &&
                mRecyclerViewItems[position] is MyFile
            ) {
                // The first argument here is the option code (0 for delete), not the row position
                // as in FileListAdapter.
                optionClickListener?.onOptionClick(
                    0,
                    mRecyclerViewItems[position] as MyFile
                )
            } else if (clicked.itemId == R.id.action_share_file &&
                mRecyclerViewItems[position] is MyFile
            ) {
                shareFile(position, mRecyclerViewItems[position] as MyFile)
            } else if (clicked.itemId== R.id.action_rename_file&&mRecyclerViewItems[position] is MyFile) {
                // Code 1 tells the option listener to rename this file.
                optionClickListener?.onOptionClick(
                    1,
                    mRecyclerViewItems[position] as MyFile
                )
            }
            // Returning true marks every menu click as handled, including items that match none of
            // the branches.
            true
        })
        popup.show()

    }

    private fun shareFile(position: Int, myFile: MyFile) {
        try {
            val file = File(myFile.path)
            // Turns the file path into a content URI under the authority from resources; if the
            // provider cannot serve this path, an exception is thrown and caught below, and
            // nothing is shared.
            val path = FileProvider.getUriForFile(
                mContext,
                mContext.resources.getString(R.string.file_provider_authority),
                file
            )
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, path)
            intent.type = "application/pdf"
            // Gives the receiving app read access to the content URI; without it, the target could
            // not open the shared file.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // Opens a system chooser titled "Share " plus the file name instead of sending the
            // file to a fixed app.
            mContext.startActivity(Intent.createChooser(intent, "Share " + file.name))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the index of the first entry equal to oldItem, or -1 when none matches. For example,
     * replacing b in [a, b, c] returns 1 and rebinds only that row.
     */
    fun replaceItem(oldItem: MyFile, newItem: MyFile): Int {
        var position = mRecyclerViewItems.indexOf(oldItem)
        if (position != -1) {
            mRecyclerViewItems[position] = newItem
            notifyItemChanged(position)
        }
        return position
    }

    fun removeItem(itemToRemove: MyFile) {
        val index = mRecyclerViewItems.indexOf(itemToRemove)
        if (index != -1) {
            mRecyclerViewItems.removeAt(index)

            // The removal animates first. The range update then rebinds rows from the removed
            // index onward, so the positions captured by each row's menu listener match the
            // shifted list. For example, removing index 1 from four items asks for positions 1 to
            // 3 to be rebound.
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, mRecyclerViewItems.size)

        }
    }

    inner class MenuItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val nameText: TextView
        val sizeText: TextView
        val backView: ConstraintLayout
        val menuIcon: ImageView

        init {
            nameText = view.findViewById(R.id.textView)
            sizeText = view.findViewById(R.id.textViewSize)
            menuIcon = view.findViewById(R.id.iv_menu)
            backView = view.findViewById(R.id.backView)
        }
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The layout is read from MainActivity.gridEnabled each time a holder is created, so rows
        // that already exist keep the layout they were built with.
        val menuItemLayoutView: View?
        if (MainActivity.gridEnabled) {
            // Passing the parent with attachToRoot false gives the row layout params from the
            // RecyclerView without adding the view to it.
            menuItemLayoutView = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_grid_layout,
                viewGroup, false
            )
        } else {
            menuItemLayoutView = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.item_layout,
                viewGroup, false
            )

        }
        return MenuItemViewHolder(menuItemLayoutView!!)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = holder as MenuItemViewHolder

        // If the entry is not a MyFile, this cast throws a ClassCastException.
        val file = mRecyclerViewItems[position] as MyFile

        item.sizeText.text = (file.size).toString()
        // Captures the bound file object itself, so the item listener gets the file even if
        // positions shift later.
        var clickListener = View.OnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(file)
            }
        }
        item.nameText.text = file.name

        // The menu uses the position captured at bind time, which is why removeItem rebinds the
        // rows that follow the removed one.
        item.menuIcon.setOnClickListener { showFileMenu(position, item.menuIcon) }

        // set click listener on the item view
        item.backView.setOnClickListener(clickListener)
    }

}
