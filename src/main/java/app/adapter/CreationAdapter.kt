/*
 * Shows saved creations as a grid of images, each with a selection mark and a delete button.
 * Selection is held twice: as the isSelect flag on each FileModel in paths, and as the models kept
 * in modelList. setSelectAll reports each path that enters or leaves modelList to
 * OnFilePathListener. modelList and filePath are first set in onCreateViewHolder, so
 * setItemsChecked and setSelectAll must not run before the first holder exists. Click, long-click
 * and delete handling go to separate listener classes that are given this adapter.
 */
package app.adapter

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.model.FileModel
import com.pritanor.maker.cover.art.maker.watermark.R

class CreationAdapter(@JvmField val context: Context, @JvmField val paths: ArrayList<FileModel>, val filePaths: OnFilePathListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setSelectAll sets this flag, and a bind resets it to false once modelList is empty.
     */
    @JvmField
    var allSelected = false
    lateinit var modelList: ArrayList<FileModel>
    lateinit var filePath: OnFilePathListener

    interface OnFilePathListener {
        fun onFilePathChanged(filePath: String?, isAdded: Boolean)
    }

    /**
     * Sets every item's flag to the given value but empties modelList in both cases, without
     * calling the path listener.
     */
    fun setItemsChecked(isSelected: Boolean) {
        for (index in 0 until paths.size) {
            paths[index].isSelect = isSelected
        }
        modelList.clear()
        notifyDataSetChanged()
    }

    /**
     * Selecting all marks each item and reports as added each path not yet in modelList.
     * Deselecting reports as removed each path that was in modelList. For example, with three
     * items and one already selected, selecting all fires two added callbacks.
     */
    fun setSelectAll(allSelect: Boolean) {
        if (allSelect) {
            for (index in 0 until paths.size) {
                paths[index].isSelect = allSelect
                if (!modelList.contains(paths[index])) {
                    modelList.add(paths[index])
                    filePath.onFilePathChanged(paths[index].filePath, true)
                }
            }
            allSelected = allSelect
        } else {
            for (index in 0 until paths.size) {
                paths[index].isSelect = false
                if (modelList.contains(paths[index])) {
                    modelList.remove(paths[index])
                    filePath.onFilePathChanged(paths[index].filePath, false)
                }
            }
            allSelected = allSelect
        }
        // After selecting all, modelList is rebuilt to hold exactly the items of paths, in their
        // order.
        if (allSelect) {
            modelList.clear()
            modelList.addAll(paths)
        }

        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return paths.size
    }

    inner class CreationViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        lateinit var unSelectedImage: ImageView
        val creationImage: ImageView
        val deleteImage: ImageView

        init {
            creationImage = v.findViewById(R.id.img_creation)
            deleteImage = v.findViewById(R.id.img_dlt)
            val titleView: TextView = v.findViewById(R.id.txt_title)
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CreationViewHolder
        val fileModel = paths[position]
        // The mark view is looked up on each bind because the holder's lateinit field is not set
        // in its init block.
        viewHolder.unSelectedImage = viewHolder.itemView.findViewById(R.id.img_un_selected)
        Glide.with(context).load(fileModel.filePath).into(viewHolder.creationImage)
        if (paths[position].isSelect) {
            viewHolder.unSelectedImage!!.visibility = View.VISIBLE

        } else {
            viewHolder.unSelectedImage!!.visibility = View.GONE
        }
        viewHolder.creationImage.setOnLongClickListener(ImageLongClickListener(this, viewHolder, fileModel))
        viewHolder.creationImage.setOnClickListener(ImageSelectClickListener(this, viewHolder, fileModel, position))
        val displayMetrics = DisplayMetrics()
        // Once nothing is selected, the select-all state is cleared.
        if (modelList!!.size < 1) {
            allSelected = false
        }
        viewHolder.deleteImage.setOnClickListener(DeleteClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Copies the constructor listener into filePath, which setSelectAll uses for its
        // callbacks.
        filePath=filePaths
        // Runs for each new holder; modelList is created only for the first one.
        if (!::modelList.isInitialized) {
            modelList = ArrayList()
        }
        val inflater = LayoutInflater.from(context)
        val view: View
        view = inflater.inflate(R.layout.item_creation, parent, false)

        return CreationViewHolder(view)
    }


}
