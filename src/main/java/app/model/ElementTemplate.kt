/*
 * Extends LocalizedTemplate with a mutable CollageImage list that starts empty.
 */
package app.model

import app.collage.CollageImage

class  ElementTemplate: LocalizedTemplate() {
    @JvmField
    var photoItemList: ArrayList<CollageImage> = ArrayList()
}
