/*
 * Shows one album's images in a grid and passes the tapped image's string to the hosting activity.
 * The list and album name arrive as arguments under "albumImage" and "albumName". onCreate takes
 * the activity as OnSelectImageListener, and onCreateView builds the grid adapter and click
 * handler from the same list.
 */
package app.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import androidx.fragment.app.Fragment
import app.adapter.GalleryAlbumImageAdapter
import com.pritanor.maker.cover.art.maker.watermark.R

class GalleryAlbumImageFragment : Fragment() {
    var mImages: ArrayList<String> = ArrayList()
    /**
     * This is assigned only if the activity implements OnSelectImageListener, so the hosting
     * activity must implement it before any grid item is tapped.
     */
    lateinit var mListener: OnSelectImageListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.activity is OnSelectImageListener) {
            mListener = this.activity as OnSelectImageListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_gallery_album_image, container, false)

        if (arguments != null) {
            // When arguments exist, both keys must be present, because !! throws on a missing
            // value.
            mImages = arguments?.getStringArrayList("albumImage")!!
            val albumName = arguments?.getString("albumName")!!
            if (mImages != null) {
                val gridView = root.findViewById<GridView>(R.id.gridView)
                gridView.adapter = GalleryAlbumImageAdapter(root.context, mImages)
                root.findViewById<GridView>(R.id.gridView).onItemClickListener =
                    object : AdapterView.OnItemClickListener {
                        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            // position indexes mImages directly because the adapter was built from
                            // this same list.
                            mListener.onImageSelected(mImages[position])
                        }
                    }
            }
        }

        return root
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * The hosting activity implements this to receive the tapped entry from the image list.
     */
    interface OnSelectImageListener {
        fun onImageSelected(imagePath: String)
    }
}
