/*
 * Holds static lookup lists for overlay assets. Shape categories pair by index with shape file
 * names, icon drawables pair with icon category names, and graphic names stand alone.
 */
package app.core3

import com.pritanor.maker.cover.art.maker.watermark.R

import java.util.ArrayList

/**
 * Overlay asset category names, shape file names and icon drawables.
 */
object OverlayCatalog {

    @JvmField
    var shapeCategoryNames: ArrayList<String> = arrayListOf<String>("abstract", "anniversary", "awards", "badges", "frames", "hearts", "military", "ornamental", "splash", "ribbons", "stars", "watercolor")

    /**
     * There are 12 entries, and each one is "shape_" followed by the category at the same index
     * above.
     */
    @JvmField
    var shapeFileNames: ArrayList<String> = arrayListOf<String>("shape_abstract", "shape_anniversary", "shape_awards", "shape_badges", "shape_frames", "shape_hearts", "shape_military", "shape_ornamental", "shape_splash", "shape_ribbons", "shape_stars", "shape_watercolor")

    @JvmField
    val graphicNames: ArrayList<String> = arrayListOf<String>("arrow", "badges", "bell", "comic", "follow", "gaming", "shapes", "subscribe", "summer", "thumb")

    /**
     * There are 6 drawables, in the same order as the 6 names in iconCategoryNames.
     */
    @JvmField
    var iconDrawableIds: ArrayList<Int> = arrayListOf<Int>(R.drawable.ic_animals, R.drawable.ic_clothes, R.drawable.ic_emojis, R.drawable.ic_flags, R.drawable.ic_food, R.drawable.ic_heart)

    @JvmField
    val iconCategoryNames: ArrayList<String> = arrayListOf<String>("animals", "clothes", "emojis", "flags", "food", "heart")
}
