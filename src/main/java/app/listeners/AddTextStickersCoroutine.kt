/*
 * Builds the editor's text layers from template data and suspends between items, so it must be
 * called from a coroutine. For each text item it creates a TextSticker and sets its font, colour,
 * stroke, letter spacing and an optional shadow. It then scales the size and position from the
 * template's 512-unit grid to the sticker view, and adds and moves the sticker there. Failures are
 * handled per item, so one bad entry does not stop the rest.
 */
package app.listeners

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.Layout
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.pritanor.maker.cover.art.maker.watermark.R
import com.pritanor.maker.cover.art.maker.watermark.ui.activities.EditAbleThumbnailActivity
import app.core.MathUtils
import kotlinx.coroutines.delay
import app.sticker.text.TextSticker
import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail

/**
 * Adds one text sticker per type-1 template item. It marks the image ready, hides the progress
 * view and shows the tool panels at the end, even when the list is empty.
 */
suspend fun addTextStickersCoroutine(
    templates: ArrayList<Detail>,
    activity: EditAbleThumbnailActivity
) {
    val templateSize = templates.size
    if (templateSize > 0) {
        for (i in 0 until templateSize) {
            // The pause comes before the type check, so every entry, text or not, adds 500 ms, and
            // ten entries take about five seconds.
            delay(500L)

            val sticker = templates[i]

            // type 1 marks a text item
            if (sticker.type == 1) {
                val newText = templates[i].text
                val left = templates[i].x
                val top = templates[i].y
                val colr = templates[i].textColor
                val font = templates[i].font
                val tSize = templates[i].textSize
                val shapeX = templates[i].shadowX
                val shapeY = templates[i].shadowY
                val shapeColor = templates[i].shadowColor
                val spacing = templates[i].letterSpacing
                val strickWidth = templates[i].strokeWidth
                val strickColor = templates[i].strokeColor
                val rota = templates[i].rotation

                // Any exception in this block is swallowed and only this item is skipped, for
                // example when Color.parseColor rejects a colour string. If it happens after
                // addSticker, the partly set-up sticker stays in the view.
                try {
                    val textSticker = TextSticker(activity)
                    textSticker.setText(newText, true)

                    // The template's font is used only if that exact file name is listed in the
                    // font asset folder. Otherwise roboto_black.ttf is used.
                    if (activity.assets.list("font")!!.contains(font)) {
                        textSticker.textPaint.typeface =
                            Typeface.createFromAsset(activity.assets, "font/$font")

                    } else {
                        textSticker.textPaint.typeface =
                            Typeface.createFromAsset(activity.assets, "font/roboto_black.ttf")

                    }

                    textSticker.textPaint.color = Color.parseColor(colr)

                    Log.d("TAG", "addTextSticker: $shapeColor")
                    textSticker.withStroke(Color.parseColor(strickColor), strickWidth)
                    textSticker.letterSpacing = spacing
                    textSticker.textPaint.letterSpacing = spacing
                    textSticker.strokePaint.letterSpacing = textSticker.letterSpacing

                    // A shadow with radius 2 is added only when a shadow colour is given and at
                    // least one offset is positive. Offsets of 0 or below on both axes give no
                    // shadow.
                    if (shapeColor.isNotEmpty()) {
                        if (shapeX > 0F || shapeY > 0F) {
                            textSticker.setShadow(
                                2.toFloat(), shapeX, shapeY, Color.parseColor(shapeColor)
                            )
                        }
                    }

                    activity.stickerView?.setStickerRotation(textSticker, rota)

                    textSticker.alignment = Layout.Alignment.ALIGN_CENTER

                    // template coordinates are laid out on a 512 x 512 canvas
                    val resources: Resources = activity.resources
                    val displayMetrics = resources.displayMetrics
                    val heightSticker: FrameLayout = activity.stickerView!!

                    val screen_width = displayMetrics.widthPixels
                    // measuredHeight is 0 before the view has been measured, which makes hR 0.
                    val screen_height = heightSticker.measuredHeight

                    val screenWidth = 512
                    val screenHeight = 512
                    // For example, a 1080-pixel-wide screen gives wR = 1080 / 512 ≈ 2.11, and a
                    // sticker view 1024 pixels tall gives hR = 2.0.
                    val wR = (screen_width.toDouble() / screenWidth.toDouble()).toFloat()
                    val hR = (screen_height.toDouble() / screenHeight.toDouble()).toFloat()

                    val textSize = MathUtils.combineScale(hR, wR, 2F, (tSize / 2).toFloat())

                    // The size is truncated to a whole number, so 37.8 becomes 37. That value is
                    // used as both the text size and the minimum size before fitting.
                    textSticker.withTextSize(textSize.toInt().toFloat())
                    textSticker.withMinTextSize(textSize.toInt().toFloat())
                    textSticker.fitTextToBounds()

                    activity.stickerView!!.addSticker(textSticker)
                    activity.stickerView?.invalidate()

                    // The position is set in two moves. First x becomes left * wR while y is kept
                    // from Matrix slot 5 (translate Y). Then y becomes top * hR while x is kept
                    // from slot 2 (translate X). With left 100 and wR 2.11, x ≈ 211.
                    activity.stickerView!!.moveSticker(
                        textSticker, left * wR, textSticker.getMatrixValue(textSticker.matrix, 5)
                    )
                    activity.stickerView!!.moveSticker(
                        textSticker, textSticker.getMatrixValue(textSticker.matrix, 2), top * hR
                    )
                    activity.stickerView?.invalidate()
                } catch (e: Exception) {
                }
            }
        }

    }
    activity.isImageReady = true
    activity.findViewById<RelativeLayout>(R.id.progress_test).visibility = View.GONE
    activity.lyViews.visibility = View.VISIBLE
    Log.e(activity.logTag, "delay 3: ")
}
