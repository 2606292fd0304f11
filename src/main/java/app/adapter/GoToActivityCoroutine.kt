/*
 * Opens the template editor for one list item, then clears the adapter's navigation flag and
 * loading dialog; all of its work runs on the main thread whichever dispatcher calls it.
 */
package app.adapter

import android.content.Intent
import android.widget.ImageView
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GoToActivityCoroutine(
    adapter: TemplatesAdapter,
    adapterPosition: Int,
    picId: String,
    view: ImageView
) {
    // The switch to Main is needed because this starts an activity and changes views, while the
    // caller launches it on IO.
    withContext(Dispatchers.Main) {
        val intent = Intent(adapter.activity, EditAbleThumbnailActivity::class.java)
        intent.putExtra("details", adapter.images[adapterPosition].details)
        intent.putExtra("category", adapter.category)
        intent.putExtra("pathBG", picId)

        adapter.isNavigating = 0

        adapter.activity.startActivity(intent)

        view.isClickable = true
        view.isFocusable = true
        view.isEnabled = true

        adapter.loadingDialog?.let {
            try {
                it.dismiss()
            } catch (ex: Exception) {
            } finally {
                // This is cleared in finally, so the field ends up null even when dismiss throws.
                adapter.loadingDialog = null
            }
        }
    }
}
