/*
 * Shows an ad on the main thread using the adapter's context as the activity, with a listener that
 * opens the template editor for the given item afterward.
 */
package app.adapter

import androidx.appcompat.app.AppCompatActivity
import app.ads.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ViewAllAdapter.adShowCoroutine(index: Int, imagePath: String) {
    withContext(Dispatchers.Main) {
        val activity = context as AppCompatActivity
        AdManager.getInstance().showAd(activity, OpenTemplateEditorAfterAdListener(this@adShowCoroutine, index, imagePath))
    }
}
