package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Context

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail

internal suspend fun addTemplateStickerJob(
    templates: ArrayList<Detail>,
    templateIndex: Int,
    context: Context,
    baseUrl: String,
    activity: CollageImageEditActivity
) {
    // Wait for 200 milliseconds before adding the sticker
    delay(200)

    // Only templates of type 0 are loaded as images
    if (templates[templateIndex].type == 0) {
        // Launch a new coroutine on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            // Load the template image using Glide and pass it to the activity
            loadTemplateImage(context, baseUrl, templates, templateIndex, activity)
        }
    }
}
