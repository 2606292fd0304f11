/*
 * Places a template's text items on the collage edit screen one at a time, from inside a
 * coroutine. Each list entry waits 200 ms. Entries whose type is 1 pass their text, position,
 * colours, font, size, shadow, spacing, stroke and rotation to the edit activity's static
 * addTextSticker. The activity's isEditing flag is set only when the loop ends without an
 * exception; any exception, including a cancellation thrown by delay, ends the task silently.
 */
package app.listeners

import com.pritanor.maker.cover.art.maker.watermark.data.model.editthumnailmodel.Detail

import com.pritanor.maker.cover.art.maker.watermark.ui.activities.CollageImageEditActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AddTemplateTextStickerTask(stickerList: ArrayList<Detail>, mActivty: CollageImageEditActivity?) :
    suspend (CoroutineScope) -> Unit {
    val stickerList: ArrayList<Detail>
    val activity: CollageImageEditActivity?

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val count: Int = stickerList.size
            // Adds the template's text items one by one, pausing before each
            for (index: Int in 0 until count) {
                // The pause applies to every entry, so ten entries take at least two seconds even
                // if none of them is text.
                delay(200)
                if (stickerList[index].type == 1) {
                    CollageImageEditActivity.addTextSticker(
                        activity!!,
                        stickerList[index].text,
                        stickerList[index].x,
                        stickerList[index].y,
                        stickerList[index].textColor,
                        stickerList[index].font,
                        stickerList[index].textSize,
                        stickerList[index].shadowX,
                        stickerList[index].shadowY,
                        stickerList[index].shadowColor,
                        stickerList[index].letterSpacing,
                        stickerList[index].strokeWidth,
                        stickerList[index].strokeColor,
                        stickerList[index].rotation
                    )
                }
            }
        } catch (e: Exception) {
            return
        }
        try {
            activity?.isEditing = true
        } catch (e: Exception) {
        }
    }

    init {
        this.stickerList = stickerList
        activity = mActivty
    }
}
