/*
 * Fills up to six fixed ImageView slots in the collage layout with thumbnails from items and gives
 * each slot a FrameClickListener carrying its index. The work runs once, in onViewCreated through
 * initFragment, so items must already be filled by then; later changes to items are not shown. The
 * hosting activity must implement OnFrameClickListener, because initFragment casts it directly.
 */
package app.template

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.pritanor.maker.cover.art.maker.watermark.R
import app.core3.ImageLoader
import app.model.ElementTemplate

class FragmentCollages : BaseTemplateFragment() {
    val logTag = "FragmentCollages"
    lateinit var ivImageOne: ImageView
    lateinit var ivImageTwo: ImageView
    lateinit var ivImageThree: ImageView
    lateinit var ivImageFour: ImageView
    lateinit var ivImageFive: ImageView
    lateinit var ivImageSix: ImageView
    lateinit var list: ArrayList<ImageView>
    /**
     * Templates are shown in slot order. Entries past the sixth are ignored, and slots beyond
     * items.size keep whatever the layout gives them.
     */
    var items = ArrayList<ElementTemplate>()


    interface OnFrameClickListener {
        fun onFrameClick(downloadImage: ElementTemplate)
    }
    lateinit var listener: OnFrameClickListener

    private fun initFragment(view: View) {
        // Throws ClassCastException if the hosting activity does not implement
        // OnFrameClickListener.
        listener = activity as OnFrameClickListener

        list = ArrayList()
        ivImageOne = view.findViewById(R.id.image_1)
        ivImageTwo = view.findViewById(R.id.image_2)
        ivImageThree = view.findViewById(R.id.image_3)
        ivImageFour = view.findViewById(R.id.image_4)
        ivImageFive = view.findViewById(R.id.image_5)
        ivImageSix = view.findViewById(R.id.image_6)
        list.add(ivImageOne)
        list.add(ivImageTwo)
        list.add(ivImageThree)
        list.add(ivImageFour)
        list.add(ivImageFive)
        list.add(ivImageSix)

        // Item i goes to slot i. With eight items, only indices 0 to 5 pass the size check and get
        // a thumbnail and a click listener.
        for (i in 0 until items.size) {
            if (list.size > i) {
                Log.e(logTag, "initFragment: " + list[i].background)
                ImageLoader.loadImage(appCompatActivity, list[i], items[i].thumbnail)
                list[i].setOnClickListener(FrameClickListener(this, i))
            }
        }
    }

    companion object {
        const val initialIndex: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_collages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment(view)
    }

}
