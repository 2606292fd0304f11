package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.AsyncTask
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AssetAdapter
import app.adapter.ColorAdapter
import app.adapter.ImageAdapter
import app.adapter.LayerListAdapter
import app.adapter.TextOptionsAdapter
import app.adapter.ToolOptionAdapter
import app.helper.PermissionHelper
import app.listeners.CollageOptionClickListener
import app.model.ColorAdjustment
import app.model.NamedIconModel
import com.garrorex.adnan.shapedblurlibrary.view.ShapeLayout
import com.pritanor.maker.cover.art.maker.watermark.R
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref

class CollageImageEditActivity : AppCompatActivity(), View.OnClickListener,
    ToolOptionAdapter.OnOptionSelectedListener, TextOptionsAdapter.OnOptionSelectedListener,
    LayerListAdapter.LayersChangeListener, LayerListAdapter.SelectionListener,
    PermissionHelper.ColorPickListener, AssetAdapter.AssetSelectListener,
    ImageAdapter.OnImageClickListener, ColorAdapter.ColorSelectListener {
    /**
     * Lists colour filters; each item shows the original image re-rendered through that filter's
     * saturation and channel scales.
     */
    inner class FilterAdapter(var filters: Array<ColorAdjustment>) :
        RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
        /**
         * -1 means no item is selected, so no tick is shown.
         */
        var selectedPosition = -1

        inner class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.thumbnail_filter)
            val selectedIcon: ImageView = view.findViewById(R.id.img_selected)
            val itemLayout: RelativeLayout = view.findViewById(R.id.rl_filteritem)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): FilterViewHolder {
            val view = LayoutInflater.from(this@CollageImageEditActivity).inflate(
                R.layout.item_filter, parent, false
            )
            return FilterViewHolder(
                view
            )
        }

        override fun onBindViewHolder(
            holder: FilterViewHolder,
            position: Int
        ) {
            val viewHolder = holder
            viewHolder.thumbnail.setImageResource(R.drawable.thumb_filter)
            if (selectedPosition == position) {
                viewHolder.selectedIcon.visibility = View.VISIBLE
            } else {
                viewHolder.selectedIcon.visibility = View.GONE
            }
            // These write the shared companion fields, so after a bind they hold the last bound
            // item's values; FilterTask reads filterSaturation from here, so scrolling changes the
            // saturation a later FilterTask applies.
            filterScaleRed = filters[position].red
            filterScaleGreen = filters[position].green
            filterScaleBlue = filters[position].blue
            filterSaturation = filters[position].saturation
            // Thumbnail preview: the original image drawn through this filter's colour matrix
            var colorFilteredImage = Bitmap.createBitmap(
                getOriginalBitmap().width,
                getOriginalBitmap().height,
                Bitmap.Config.ARGB_8888
            )
            val mCanvas = Canvas(colorFilteredImage)
            val paint = Paint()
            var mColorMatrix = ColorMatrix()
            mColorMatrix.setSaturation(filterSaturation)
            val filterMatrix = ColorMatrix()
            // An alpha scale of 1 leaves transparency unchanged.
            filterMatrix.setScale(filterScaleRed, filterScaleGreen, filterScaleBlue, 1f)
            // Saturation is applied first, then the channel scales. With saturation 0 and scales
            // 1.2, 1.0, 0.8, a grey pixel of 100 becomes (120, 100, 80), a warm tint.
            mColorMatrix.postConcat(filterMatrix)
            paint.colorFilter = ColorMatrixColorFilter(mColorMatrix)
            mCanvas.drawBitmap(getOriginalBitmap(), 0f, 0f, paint)
            viewHolder.thumbnail.setImageBitmap(colorFilteredImage)
            viewHolder.itemLayout.setOnClickListener(
                CollageTemplateClickListener(
                    this, position,
                    this@CollageImageEditActivity
                )
            )
        }

        override fun getItemCount(): Int {
            return filters.size
        }
    }

    /**
     * Nested rather than inner, so it holds no activity reference; its only shared state is the
     * companion fields.
     */
    class FilterTask(val originalBitmap: Bitmap?, val imageView: ImageView?) :
        AsyncTask<Float, Void, Bitmap>() {
        override fun doInBackground(vararg params: Float?): Bitmap {
            // Params are read in the order red, green, blue. Fewer than three throws on indexing,
            // and a null value throws at the setScale call.
            val redScale = params[0]
            val greenScale = params[1]
            val blueScale = params[2]
            // Same size as the source and drawn at 0,0, so the result covers the whole frame with
            // no scaling.
            val colorFilteredImage = Bitmap.createBitmap(
                originalBitmap!!.width,
                originalBitmap!!.height,
                Bitmap.Config.ARGB_8888
            )
            val mCanvas = Canvas(colorFilteredImage)
            val paint = Paint()
            val mColorMatrix = ColorMatrix()
            mColorMatrix.setSaturation(filterSaturation)
            val filterMatrix = ColorMatrix()
            filterMatrix.setScale(redScale!!, greenScale!!, blueScale!!, 1.0f)
            mColorMatrix.postConcat(filterMatrix)
            paint.colorFilter = ColorMatrixColorFilter(mColorMatrix)
            mCanvas.drawBitmap(originalBitmap!!, 0f, 0f, paint)
            return colorFilteredImage
        }

        /**
         * Runs on the main thread, so the view can be updated here. The work above runs off it.
         */
        override fun onPostExecute(aVoid: Bitmap?) {
            super.onPostExecute(aVoid)
            // The task must be created with a non-null view.
            imageView!!.setImageBitmap(aVoid)
        }

    }

    inner class OptionAdapter : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
        inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.img_option)
            val label: TextView = view.findViewById(R.id.txt_option)
            val underline: ImageView = view.findViewById(R.id.img_option_underline)
            val container: LinearLayout = view.findViewById(R.id.ll_option)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): OptionViewHolder {
            val view = LayoutInflater.from(this@CollageImageEditActivity).inflate(
                R.layout.item_oprion, parent, false
            )
            return OptionViewHolder(
                view
            )
        }

        override fun onBindViewHolder(
            holder: OptionViewHolder,
            position: Int
        ) {
            val viewHolder = holder
            // assetTypefaces and filterNames are indexed by the same position, so they must line
            // up and both be set before the adapter is bound. An entry with no resource gives 0.
            viewHolder.icon.setImageResource(assetTypefaces!!.getResourceId(position, 0))
            viewHolder.label.text = filterNames!![position]
            // Only the item at selectedIndex is tinted and underlined.
            if (selectedIndex == position) {
                viewHolder.label.setTextColor(resources.getColor(R.color.primary_red))
                viewHolder.icon.setColorFilter(resources.getColor(R.color.primary_red))
                viewHolder.underline.visibility = View.VISIBLE
                viewHolder.underline.background =
                    resources.getDrawable(R.drawable.ic_main_menu_underline)
            } else {
                viewHolder.label.setTextColor(resources.getColor(R.color.toolbar_icon_color_grey))
                viewHolder.icon.setColorFilter(resources.getColor(R.color.transparent))
                // INVISIBLE keeps the underline's space, so rows stay the same height whether
                // selected or not.
                viewHolder.underline.visibility = View.INVISIBLE
            }
            viewHolder.container.setOnClickListener(
                CollageOptionClickListener(
                    this@CollageImageEditActivity,
                    position,
                    this
                )
            )
        }

        override fun getItemCount(): Int {
            // The row count comes from filterNames, so assetTypefaces needs at least as many
            // entries.
            return filterNames!!.size
        }
    }

    /**
     * Overlay thumbnails are loaded from the assets "overlays" folder by each model's name.
     */
    inner class EffectAdapter(
        val effects: ArrayList<NamedIconModel>,
        val imageView: ImageView?
    ) :
        RecyclerView.Adapter<EffectAdapter.EffectViewHolder>() {
        /**
         * -1 means no overlay is selected.
         */
        var selectedPosition = -1

        inner class EffectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById(R.id.thumbnail_filter)
            val selectedIcon: ImageView = view.findViewById(R.id.img_selected)
            val itemLayout: RelativeLayout = view.findViewById(R.id.rl_filteritem)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): EffectViewHolder {
            val view = LayoutInflater.from(this@CollageImageEditActivity).inflate(
                R.layout.item_filter, parent, false
            )
            return EffectViewHolder(
                view
            )
        }

        override fun onBindViewHolder(
            holder: EffectViewHolder,
            position: Int
        ) {
            val viewHolder = holder
            val assetManager = assets
            // Shared with the click listener, which reads the overlay stream later
            val inStreamEffects = Ref.ObjectRef<InputStream?>()
            try {
                // If the open fails, the holder keeps its null element and the error is only
                // printed.
                inStreamEffects.element = assetManager.open("overlays/" + effects[position].name)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val bitmap = BitmapFactory.decodeStream(inStreamEffects.element)
            viewHolder.thumbnail.setImageBitmap(bitmap)
            if (selectedPosition == position) {
                viewHolder.selectedIcon.visibility = View.VISIBLE
            } else {
                viewHolder.selectedIcon.visibility = View.GONE
            }
            viewHolder.itemLayout.setOnClickListener(
                CollageOverlayClickListener(
                    this, position,
                    inStreamEffects, assetManager,
                    this@CollageImageEditActivity
                )
            )
        }

        override fun getItemCount(): Int {
            return effects.size
        }
    }

    var actionButton: ImageButton? = null
    var filterNames: Array<String>? = null
    var assetTypefaces: TypedArray? = null
    lateinit var textOptionsAdapter: TextOptionsAdapter
    var selectedIndex = 0
    var requestCode = 111
    var flipVerticalText: TextView? = null
    var flipHorizontalText: TextView? = null
    var blurPreview: ImageView? = null
    var shapeLayout: ShapeLayout? = null

    var blurCircle: ImageView? = null
    var blendSeekBar: SeekBar? = null

    var edit_mode = 0
    lateinit var displayMetrics: DisplayMetrics

    /**
     * These are shared by every instance of the activity and by FilterTask, which cannot see
     * instance fields.
     */
    companion object {
        var filterScaleRed = 0f
        var filterScaleGreen = 0f
        var filterScaleBlue = 0f
        var filterSaturation = 0f
        var blendBitmap: Bitmap? = null
    }
}
