/*
 * Handles the Glide result for a tapped template. On failure it only dismisses the loading dialog.
 * On success it writes the bitmap as a numbered JPEG in the cache directory, then either returns
 * RESULT_OK with fromTemplate to the caller and finishes the activity, or shows an ad with
 * AdDismissListener. The file number comes from the "counter" preference, so each saved template
 * gets the next index.
 */
package app.template

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import app.core3.AppPreference
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import app.ads.AdManager
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

class TemplateLoadListener(
    private val bitmapRef: Ref.ObjectRef<Bitmap>,
    private val host: TemplatesFragment,
    private val imageName: String
) : RequestListener<Bitmap> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        host.loadingDialog?.dismiss()
        // Returning false lets Glide go on to notify the target of the failure as usual.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        bitmapRef.element = resource
        // For example, a stored counter of 3 gives pageIndex 4 and the file tempBMP4 in cacheDir.
        host.pageIndex = AppPreference.getInt(host.requireContext(), "counter")
        host.pageIndex++
        try {
            val fos = FileOutputStream(File(host.appCompatActivity.cacheDir, "tempBMP" + host.pageIndex))
            bitmapRef.element!!.compress(Bitmap.CompressFormat.JPEG, 75, fos)
            fos.flush()
            fos.close()
            // The counter is saved only after the write succeeds. A failed write leaves it
            // unchanged, so the next load reuses the same number.
            AppPreference.saveInt(host.appCompatActivity, host.pageIndex, "counter")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        when {
            // Both flags lead to the same result. Only when neither flag is set does the ad path
            // run, and that path does not dismiss the dialog here.
            host.isLoading -> {
                val intent = Intent()
                intent.putExtra("fromTemplate", true)
                host.appCompatActivity.setResult(Activity.RESULT_OK, intent)
                host.loadingDialog?.dismiss()
                host.appCompatActivity.finish()
            }
            host.isRefreshing -> {
                val intent = Intent()
                intent.putExtra("fromTemplate", true)
                host.appCompatActivity.setResult(Activity.RESULT_OK, intent)
                host.loadingDialog?.dismiss()
                host.appCompatActivity.finish()
            }
            else -> {
                val adManager = AdManager.getInstance()
                adManager.showAd(
                    host.appCompatActivity,
                    AdDismissListener(host, imageName)
                )
            }
        }
        return false
    }
}
