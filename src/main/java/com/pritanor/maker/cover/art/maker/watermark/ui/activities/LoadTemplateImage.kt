package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.content.Context

import glide.GlideApp

import thumbnaildata.TemplateItem

import java.util.ArrayList

internal fun loadTemplateImage(
    context: Context,
    baseUrl: String,
    templates: ArrayList<TemplateItem>,
    templateIndex: Int,
    activity: CollageImageEditActivity
) {
    // Load the template image using Glide; BitmapLoadListener hands it to the activity
    GlideApp.with(context)
        .asBitmap()
        .load("https://cdn.example/thumbnail_maker/tmaker/images/thumbnail/im_" + baseUrl + '/' + templates[templateIndex].imageName())
        .listener(BitmapLoadListener(activity, templates, templateIndex))
        .submit()
}
