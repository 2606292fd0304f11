package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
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
            // Two coroutines are started per index on different dispatchers and are not awaited.
            // They may run in any order, and the views below are shown before loading finishes.
            CoroutineScope(Dispatchers.IO).launch {
                LoadTemplateCoroutine.loadTemplate(activity, stickerPosition, localTemplateStickers, i)
            }
            CoroutineScope(Dispatchers.Main).launch {
                updateTemplateSticker(localTemplateStickers, i, activity)
            }
        }
        activity.lyAnimation.visibility = View.GONE
        activity.pbLoadServerData.visibility = View.GONE
        activity.lyViews.visibility = View.VISIBLE
    }
}
