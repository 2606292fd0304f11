package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import kotlinx.coroutines.delay

internal suspend fun delayedRefreshJob(activity: CollageImageEditActivity) {
    // Wait for 2 seconds before refreshing the templates
    delay(2000)

    // Refresh the templates if fontName is not null
    if (activity.fontName != null) {
        // A null fontName skips the refresh entirely.
        activity.loadTemplates(activity.templatesStickerList)
    }
}
