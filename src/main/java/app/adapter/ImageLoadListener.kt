/*
 * Hides an item row's loading view once Glide delivers the bitmap. Returning false from both
 * callbacks lets Glide still put the image or error drawable into the target itself.
 */
package app.adapter

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadListener(private val viewHolder: ViewAllAdapter.ItemViewHolder) : RequestListener<Bitmap> {

    /**
     * On failure the loading view stays visible.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any?, target: Target<Bitmap?>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        viewHolder.loadingView.visibility = View.GONE
        return false
    }

}
