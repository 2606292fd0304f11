/*
 * On a successful rewarded-ad result, builds the chosen item's thumbnail path from the server base
 * URL, the adapter's category and the item's image name. It then opens the next screen from an IO
 * coroutine.
 */
package app.adapter

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import app.rewards.RewardedAdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImageDownloadCallback(private val adapter: ViewAllAdapter, private val index: Int) : RewardedAdManager.AnimationCallback {

    override fun onComplete(success: Boolean) {
        if (success) {
            val imagePath = "${ServerSettings.baseUrl}images/thumbnail/im_" + adapter.category + "/" + adapter.items[index].imageName
            try {
                // Goes on only when the item has non-empty details. A failed result does nothing.
                if (adapter.items[index].details?.isEmpty() == false && imagePath.isNotEmpty()) {
                    CoroutineScope(Dispatchers.IO).launch {
                        adapter.goToNextActivityCoroutine(index, imagePath)
                    }
                }
            }
            catch (e : Exception){

            }

        }
    }
}
