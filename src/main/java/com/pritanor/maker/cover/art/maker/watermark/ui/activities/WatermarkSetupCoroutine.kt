/*
 * Loads template stickers for the activity's current font, then sets up the watermark bar
 * according to the premium flag. The first load runs on the caller's dispatcher. The second step
 * switches to the main thread and waits two seconds. It then calls loadStickerTemplates before it
 * touches any views.
 */
package com.pritanor.maker.cover.art.maker.watermark.ui.activities

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import app.billing.PremiumDialog
import app.listeners.AnimationSwitchTask
import app.listeners.NavigationClickListener2
import app.listeners.ShapeRectangleClickListener
import com.pritanor.maker.cover.art.maker.watermark.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun watermarkSetupCoroutine(activity:EditAbleThumbnailActivity) {
      activity.fontName?.let {
          activity.loadTemplateStickers(activity.templatesStickerList, it)
          Log.e(activity.logTag,"delay 1: ")
      }
      withContext(Dispatchers.Main) {
          // The wait suspends the coroutine rather than blocking the main thread.
          delay(2000)
          if (activity.fontName != null) {
              activity.loadStickerTemplates(activity.templatesStickerList)
          }
          Log.e(activity.logTag,"delay 2: ")
      // Non-premium users get the watermark views looked up, the title faded in and both views
      // made clickable. For premium users only the bar is hidden, and the activity's view fields
      // are not assigned here.
      if (!activity.prefHelper.isPremium()) {
          activity.textEditDialog=PremiumDialog(activity)
          activity.titleText = activity.findViewById(R.id.water_mark_text_id)
          activity.watermarkIcon = activity.findViewById(R.id.water_mark_img_id)
          activity.bottomBar=activity.findViewById(R.id.water_mark_layout_id)
          activity.titleText!!.setVisibility(View.VISIBLE)
          val animations = arrayOf<Animation>(AnimationUtils.loadAnimation(activity, R.anim.fade_in),AnimationUtils.loadAnimation(activity, R.anim.fade_in))
          activity.titleText!!.startAnimation(animations.get(0))
          val handler = Handler(Looper.getMainLooper())
          // AnimationSwitchTask starts at index 0, one second after the first fade-in, and uses
          // the same handler.
          handler.postDelayed(AnimationSwitchTask(0, animations, activity, handler), 1000L)
          activity.titleText!!.setOnClickListener(NavigationClickListener2(activity, 1))
          activity.watermarkIcon!!.setOnClickListener(ShapeRectangleClickListener(activity, 1))
      } else {
          activity.findViewById<RelativeLayout>(R.id.water_mark_layout_id).visibility = View.GONE
      }
      }
  }
