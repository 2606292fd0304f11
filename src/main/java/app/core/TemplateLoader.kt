package app.core

import android.content.Context
import android.graphics.RectF
import app.collage.CollageImage
import app.model.ElementTemplate

/**
 * The collage templates: one for each frame image under assets/collages/ that has a slot layout
 * here, fewest photos first.
 */
object TemplateLoader {
    private const val FRAME_FOLDER = "collages"

    /**
     * Each frame's photo slots, four numbers a slot: left, top, right and bottom as fractions of
     * the collage.
     */
    private val slotBounds = mapOf(
        "collage_1_0.png" to floatArrayOf(0f, 0f, 1f, 1f),
        "collage_2_0.png" to floatArrayOf(0f, 0f, 0.5f, 1f, 0.5f, 0f, 1f, 1f),
        "collage_2_1.png" to floatArrayOf(0f, 0f, 1f, 0.5f, 0f, 0.5f, 1f, 1f),
        "collage_3_0.png" to floatArrayOf(0f, 0f, 1f, 0.5f, 0f, 0.5f, 0.5f, 1f, 0.5f, 0.5f, 1f, 1f),
        "collage_3_1.png" to floatArrayOf(0f, 0f, 0.3333f, 1f, 0.3333f, 0f, 0.6667f, 1f, 0.6667f, 0f, 1f, 1f),
        "collage_4_0.png" to floatArrayOf(0f, 0f, 0.5f, 0.5f, 0.5f, 0f, 1f, 0.5f, 0f, 0.5f, 0.5f, 1f, 0.5f, 0.5f, 1f, 1f),
        "collage_4_1.png" to floatArrayOf(0f, 0f, 1f, 0.6667f, 0f, 0.6667f, 0.3333f, 1f, 0.3333f, 0.6667f, 0.6667f, 1f, 0.6667f, 0.6667f, 1f, 1f),
        "collage_5_0.png" to floatArrayOf(0f, 0f, 0.5f, 0.5f, 0.5f, 0f, 1f, 0.5f, 0f, 0.5f, 0.3333f, 1f, 0.3333f, 0.5f, 0.6667f, 1f, 0.6667f, 0.5f, 1f, 1f),
        "collage_6_0.png" to floatArrayOf(0f, 0f, 0.5f, 0.3333f, 0.5f, 0f, 1f, 0.3333f, 0f, 0.3333f, 0.5f, 0.6667f, 0.5f, 0.3333f, 1f, 0.6667f, 0f, 0.6667f, 0.5f, 1f, 0.5f, 0.6667f, 1f, 1f)
    )

    /**
     * A template's name is "assets://frame/<file>", the form the collage screens cut the frame's
     * file name from; its thumbnail is the frame image itself.
     */
    @JvmStatic
    fun loadTemplates(context: Context): ArrayList<ElementTemplate> {
        val templates = ArrayList<ElementTemplate>()
        for (frame in context.assets.list(FRAME_FOLDER) ?: emptyArray()) {
            val bounds = slotBounds[frame] ?: continue
            val template = ElementTemplate()
            template.name = "assets://frame/$frame"
            template.thumbnail = "assets://$FRAME_FOLDER/$frame"
            for (i in 0 until bounds.size / 4) {
                template.photoItemList.add(
                    CollageImage(i, RectF(bounds[i * 4], bounds[i * 4 + 1], bounds[i * 4 + 2], bounds[i * 4 + 3]))
                )
            }
            templates.add(template)
        }
        templates.sortBy { it.photoItemList.size }
        return templates
    }
}
