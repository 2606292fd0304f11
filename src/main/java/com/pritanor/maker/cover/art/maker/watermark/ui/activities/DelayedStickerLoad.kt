package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.listeners.LoadTemplateCoroutine
import listeners.updateTemplateSticker

// Waits, loads each template sticker from last to first, then shows the editor views.
suspend fun delayedStickerLoad(stickerPosition: String?, activity: ImageEditActivity) {
    // There is a fixed 3-second wait. With a null stickerPosition nothing changes after the wait,
    // and the loading views stay visible.
    delay(3000L)
    if (stickerPosition != null) {
        val localTemplateStickers = activity.templatesStickerList
        for (i in localTemplateStickers.indices.reversed()) {
            // Each index is loaded on the IO dispatcher, then updated on the main dispatcher, in order.
            // The views below are shown after all loading finishes.
            withContext(Dispatchers.IO) {
                LoadTemplateCoroutine.loadTemplate(activity, stickerPosition, localTemplateStickers, i)
            }
            withContext(Dispatchers.Main) {
                updateTemplateSticker(localTemplateStickers, i, activity)
            }
        }
        activity.lyAnimation.visibility = View.GONE
        activity.pbLoadServerData.visibility = View.GONE
        activity.lyViews.visibility = View.VISIBLE
    }
}
