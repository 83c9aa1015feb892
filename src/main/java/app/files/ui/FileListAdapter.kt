/*
 * Shows a list of MyFile entries in a RecyclerView, using a grid or a list row layout chosen by
 * the gridMode flag given at construction. setFiles swaps in a new list and redraws every row.
 * Each bound row shows the file's name and size and forwards taps to two optional listeners. Taps
 * on the name or the row background report the file to the item listener. Taps on the menu icon
 * report the row position and file to the option listener.
 */
package app.files.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.files.OnItemClickListener
import app.files.OnOptionClickListener
import com.bratelor.simplepdfreaderpro.R
import com.bratelor.simplepdfreaderpro.data.MyFile

class FileListAdapter(context: Context, private var gridMode: Boolean) :
    RecyclerView.Adapter<FileListAdapter.FileItemViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setFiles is called.
     */
    private var files = mutableListOf<MyFile>()

    private var optionClickListener: OnOptionClickListener? = null

    private var itemClickListener: OnItemClickListener? = null


    override fun getItemCount(): Int {
        return files.size
    }

    /**
     * The caller's list is kept as given rather than copied, so later edits to it only appear
     * after another notify call.
     */
    fun setFiles(files: MutableList<MyFile>) {
        this.files = files
        notifyDataSetChanged()
    }


    fun setItemClickListener(itemClickListner: OnItemClickListener) {
        this.itemClickListener = itemClickListner
    }
    fun setOptionClickListener(optionClickListner: OnOptionClickListener) {
        this.optionClickListener = optionClickListner
    }
    /**
     * The position is both passed through and used to look up the file, so it must still be a
     * valid index into files when the icon is tapped.
     */
    private fun notifyOptionClick(position: Int) {
            optionClickListener?.onOptionClick(position, files[position])
    }

    inner class FileItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView
        val sizeText: TextView
        val menuIcon: ImageView
        val backView: ConstraintLayout


        init {
            nameText = view.findViewById(R.id.textView)
            sizeText = view.findViewById(R.id.textViewSize)
            menuIcon = view.findViewById(R.id.iv_menu)
            backView = view.findViewById(R.id.backView)

        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FileItemViewHolder {
        // Both layouts are expected to contain the four ids looked up in FileItemViewHolder, since
        // the holder reads them the same way for grid and list rows.
        val view : View? = if (gridMode) {
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_grid_layout, null)
        } else {
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_layout, null)
        }

        // return a new ViewHolder instance with the inflated layout view
        return FileItemViewHolder(view!!)
    }

    override fun onBindViewHolder(viewHolder: FileItemViewHolder, position: Int) {
        val file = files[position]

        // The size is shown as the plain number from toString, with no unit formatting.
        viewHolder.sizeText.text = file.size.toString()
        // One listener is shared by the name text and the background, so both report the same
        // file.
        var clickListener = View.OnClickListener {
            if (itemClickListener != null) {
                itemClickListener!!.onItemClick(files[position])
            }
        }
        viewHolder.nameText.setOnClickListener(clickListener)
        viewHolder.nameText.text = file.name

        viewHolder.menuIcon.setOnClickListener { notifyOptionClick(position) }

        // set click listener on the item view
        viewHolder.backView.setOnClickListener(clickListener)
    }
}
