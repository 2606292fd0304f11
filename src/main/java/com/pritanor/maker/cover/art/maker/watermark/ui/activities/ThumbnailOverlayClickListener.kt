/*
 * When an effect item is tapped, it selects the item, loads its icon from the assets overlays
 * folder, scales it to the size of img_main's bitmap, and shows it in the adapter's targetImage at
 * a fixed starting opacity. The sticker state is saved before targetImage changes. The adapter is
 * refreshed last so items rebind with the new selection.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import app.model.NamedIconModel
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref

class ThumbnailOverlayClickListener(
    private val adapter: EditAbleThumbnailActivity.BlendAdapter,
    private val position: Int,
    private val overlayStream: Ref.ObjectRef<InputStream?>,
    private val assets: AssetManager,
    private val activity: EditAbleThumbnailActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        adapter.targetImage.visibility = View.VISIBLE
        try {
            overlayStream.element =
                assets.open("overlays/${(adapter.effects!![position] as NamedIconModel).icon}")
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val iconOverlay =
            overlayStream.element.use { BitmapFactory.decodeStream(it) }
        val imageView = activity.findViewById<ImageView>(com.pritanor.maker.cover.art.maker.watermark.R.id.img_main)
        val imageDrawable = imageView.drawable

        // img_main must hold a BitmapDrawable; any other drawable makes this cast throw.
        val drawable =
            imageDrawable as BitmapDrawable
        val selectedImage = drawable.bitmap

        val width = selectedImage.width
        val height = selectedImage.height
        // The overlay is stretched with filtering to the exact main bitmap size, so overlay and
        // image line up pixel for pixel. Aspect ratio is not kept.
        val resizedOverlay: Bitmap = Bitmap.createScaledBitmap(iconOverlay, width, height, true)
        activity.saveStickerState(true, false, imageChanged = true)
        adapter.targetImage.setImageBitmap(resizedOverlay)
        activity.findViewById<SeekBar>(com.pritanor.maker.cover.art.maker.watermark.R.id.seekbar_blend).progress =
            90
        adapter.targetImage.imageAlpha =
            activity.findViewById<SeekBar>(com.pritanor.maker.cover.art.maker.watermark.R.id.seekbar_blend).progress
        adapter.notifyDataSetChanged()
    }
}
