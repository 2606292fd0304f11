package app.core3

import android.content.Context
import android.net.Uri
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey

import java.io.File

open class ImageLoader() {
    companion object {
        @JvmField
        val defaultInstance: ImageLoader = ImageLoader()

        @JvmField
        val fallbackInstance: ImageLoader = ImageLoader()

        @JvmStatic
        fun loadImage(context: Context, imageView: ImageView, dataSource: String?) {
            // Null, empty or one-character sources are ignored, and the view is left as it is.
            if (dataSource == null || dataSource.length <= 1) return
            if (dataSource.startsWith("http://") || dataSource.startsWith("https://")) {
                Glide.with(context)
                    .load(dataSource)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            } else if (dataSource.startsWith("drawable://")) {
                try {
                    val resId = dataSource.substring(11).toInt()
                    Glide.with(context)
                        .load(resId)
                        .into(imageView)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (dataSource.startsWith("assets://")) {
                val asset = dataSource.substring(9)
                Glide.with(context)
                    .load(Uri.parse("file:///android_asset/$asset"))
                    .signature(
                        ObjectKey(
                            System.currentTimeMillis().toString()
                        )
                    )
                    .into(imageView)
            } else {
                Glide.with(context)
                    .load(File(dataSource))
                    .into(imageView)
            }
        }
    }
}
