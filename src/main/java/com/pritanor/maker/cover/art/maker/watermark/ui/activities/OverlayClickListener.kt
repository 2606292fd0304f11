/*
 * Lays the tapped overlay asset over the main image. It reads the bitmap currently shown in
 * img_main, decodes overlays/<icon> from assets, scales it to that bitmap's size and shows it in
 * the adapter's blend view at a fixed starting opacity.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import com.pritanor.maker.cover.art.maker.watermark.R
import kotlin.jvm.internal.Ref
import java.io.IOException
import java.io.InputStream

class OverlayClickListener(private val adapter: ImageEditActivity.BlendListAdapter, private val position: Int, private val activity: ImageEditActivity,
                           private val ref: Ref.ObjectRef<InputStream>, private val assetManager: AssetManager) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.selectedIndex = position

        adapter.blendImageView.setVisibility(View.VISIBLE)

        val drawable = activity.findViewById(R.id.img_main) as ImageView
        val background = (drawable as ImageView).drawable
        // img_main must hold a BitmapDrawable; any other drawable makes this cast throw.
        val imgDrawable = background as BitmapDrawable
        val bitmap = imgDrawable.bitmap

        try {
            ref.element = assetManager.open("overlays/" + adapter.items!![position].icon)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val overlay = BitmapFactory.decodeStream(ref.element)
        ref.element?.close()
        // Scaling to the exact width and height of the shown bitmap lines the overlay up with the
        // image. For example, a 512x512 overlay over a 1080x1350 image becomes 1080x1350.
        val scaledOverlay = Bitmap.createScaledBitmap(overlay, bitmap.width, bitmap.height, true)
        activity.updateSticker(true, false, null, null, true)


        adapter.blendImageView.setImageBitmap(scaledOverlay)

        val seek = activity.findViewById(R.id.seekbar_blend) as SeekBar
        // setImageAlpha takes values from 0 to 255, so 90 gives about 35 percent opacity. The seek
        // bar starts at the same value.
        seek.setProgress(90)
        adapter.blendImageView.setImageAlpha(seek.progress)
        adapter.notifyDataSetChanged()
    }
}
