/*
 * Handles the end of a rewarded-ad step for one template cell. On success it builds the thumbnail
 * URL; if the template has details, it opens the editor flow through goToNewActivityAddShow, and
 * otherwise it shows a connection toast.
 */
package app.adapter

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import app.rewards.RewardedAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadCallback(
            val adapter: TemplatesAdapter,
            val imageView: ImageView,
            val position: Int
        ) : RewardedAdManager.AnimationCallback {
            /**
             * A false result does nothing. The entry at position must be non-null, because every
             * read of it uses !!.
             */
            override fun onComplete(success: Boolean) {
                if (success) {
                    // For category c and image name n, the path is the base URL followed by
                    // images/thumbnail/im_c/n.
                    val bitmapPath = "${ServerSettings.baseUrl}images/thumbnail/im_" + adapter.category +
                            "/" + adapter.images[position]!!.imageName
                    if (!adapter.images[position]!!.details.isNullOrEmpty() && bitmapPath.isNotEmpty()) {
                        for (data in adapter.images[position]!!.details) {
                            Log.e("datas", ": " + data.type)
                        }
                        try {
                            // The coroutine starts on the IO dispatcher; the called function
                            // switches to Main before showing the ad.
                            CoroutineScope(Dispatchers.IO).launch {
                                adapter.goToNewActivityAddShow(
                                    position, bitmapPath, imageView
                                )
                            }
                        } catch (c: Exception) {
                            c.stackTrace
                        }
                    } else {
                        Toast.makeText(
                            adapter.activity,
                            "Please Check your Internet Connection...!",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
