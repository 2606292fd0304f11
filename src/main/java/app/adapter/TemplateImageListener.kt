/*
 * Hides a template row's progress animation when Glide finishes loading, on success and on failure
 * alike, so the animation does not stay over a failed thumbnail. Both methods return false, which
 * leaves Glide to put the bitmap or error drawable into the target.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class TemplateImageListener(private val viewHolder: TemplateAdapter.TemplateViewHolder) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap?>?, isFirstResource: Boolean): Boolean {
        viewHolder.progressView.visibility = View.GONE
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any?, target: com.bumptech.glide.request.target.Target<Bitmap?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        viewHolder.progressView.visibility = View.GONE
        return false
    }
}
