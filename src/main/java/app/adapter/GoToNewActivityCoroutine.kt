/*
 * Shows an ad on the main thread from a TemplatesAdapter. It hands the template position, the URL
 * passed in as randomId, and the image view to OpenEditorAfterAdListener.
 */
package app.adapter

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TemplatesAdapter.goToNewActivityAddShow(
            position: Int, randomId: String, imageView: ImageView
        ) {
            withContext(Dispatchers.Main) {
                AdManager.getInstance().showAd((activity as AppCompatActivity), OpenEditorAfterAdListener(this@goToNewActivityAddShow, position, randomId, imageView));
            }
        }
