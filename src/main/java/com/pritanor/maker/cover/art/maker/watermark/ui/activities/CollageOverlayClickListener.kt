/*
 * Applies a blend overlay when an effect item is tapped. It marks the item selected, loads that
 * item's icon from the assets overlays folder, stretches it to the size of the bitmap in img_main,
 * and shows it in the adapter's overlay ImageView at a fixed starting opacity. An undo state is
 * pushed before the overlay view changes. The list is refreshed last so items rebind with the new
 * selection.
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
import com.pritanor.maker.cover.art.maker.watermark.R
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref

class CollageOverlayClickListener(
    private val adapter: CollageImageEditActivity.EffectAdapter,
    private val position: Int,
    private val overlayStream: Ref.ObjectRef<InputStream?>,
    private val assets: AssetManager,
    private val activity: CollageImageEditActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        adapter.imageView!!.visibility = View.VISIBLE
        try {
            // The opened stream is kept in the caller-supplied Ref holder rather than in a local
            // variable.
            overlayStream.element = assets.open(
                "overlays/" + (adapter.effects!![position] as NamedIconModel).icon
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val iconOverlay = BitmapFactory.decodeStream(overlayStream.element)
        try {
            overlayStream.element?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // img_main must hold a BitmapDrawable; any other drawable makes this cast throw.
        val imageDrawable = activity
            .findViewById<ImageView>(R.id.img_main)
            .drawable as BitmapDrawable
        val mainBitmap = imageDrawable.bitmap
        val width = mainBitmap.width
        val height = mainBitmap.height
        val resizedOverlay = Bitmap.createScaledBitmap(
            iconOverlay,
            width,
            height,
            true
        )
        activity.pushUndoState(true, false, imageChanged = true)
        adapter.imageView!!.setImageBitmap(resizedOverlay)
        // imageAlpha takes 0 to 255, so the slider value 90 makes the overlay about 35% opaque (90
        // / 255 ≈ 0.35).
        activity.findViewById<SeekBar>(R.id.seekbar_blend).progress = 90
        adapter.imageView!!.imageAlpha = activity
            .findViewById<SeekBar>(R.id.seekbar_blend)
            .progress
        adapter.notifyDataSetChanged()
    }
}
