/*
 * Starts a Glide bitmap request for one template thumbnail, with the result reaching the activity
 * only through BitmapLoadListener. The URL is built from the server base, a folder named from the
 * baseUrl argument, and the template's file name. For example, baseUrl "abc" and file "x.png" give
 * images/thumbnail/im_abc/x.png under the server base.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import com.pritanor.maker.cover.art.maker.watermark.data.api.ServerSettings
import android.content.Context

import com.bumptech.glide.Glide

import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail

import java.util.ArrayList

internal fun loadTemplateImage(
    context: Context,
    baseUrl: String,
    templates: ArrayList<Detail>,
    templateIndex: Int,
    activity: CollageImageEditActivity
) {
    // Load the template image using Glide; BitmapLoadListener hands it to the activity
    Glide.with(context)
        .asBitmap()
        .load("${ServerSettings.baseUrl}images/thumbnail/im_" + baseUrl + '/' + templates[templateIndex].fileName)
        .listener(BitmapLoadListener(activity, templates, templateIndex))
        .submit()
}
