/*
 * Gson-mapped template entry with integer gb_id and cat_id values and an image name string;
 * equality and hashing cover all three.
 */
package app.model

import com.google.gson.annotations.SerializedName

class TemplateModel {
    @SerializedName("gb_id")
    private var gbId: Int = 0

    @SerializedName("cat_id")
    private var catId: Int = 0

    @SerializedName("gb_images_name")
    var imagesName: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateModel) return false
        if (gbId != other.gbId) return false
        if (catId != other.catId) return false
        if (imagesName != other.imagesName) return false
        return true
    }

    /**
     * Example: gbId 2, catId 5 and a null imagesName give 31 * 2 + 5 = 67, then 67 * 31 + 0 =
     * 2077.
     */
    override fun hashCode(): Int {
        var result = gbId
        result = 31 * result + catId
        result = 31 * result + (imagesName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TemplatesModel(gb_id=$gbId, cat_id=$catId, gb_images_name=$imagesName)"
    }


}
