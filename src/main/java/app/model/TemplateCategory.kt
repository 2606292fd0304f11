/*
 * Gson-mapped category with a cat_id, a cat_name, a cat_new string and a generic_bgs list of
 * TemplateModel entries. Gson fills the private fields by reflection. equals and hashCode cover
 * all four fields, so two categories differ whenever any mapped value differs.
 */
package app.model

import com.google.gson.annotations.SerializedName

class TemplateCategory {
    @SerializedName("cat_id")
    private var catId: String? = null

    @SerializedName("cat_name")
    var catName: String? = null

    @SerializedName("cat_new")
    private var catNew: String? = null

    @SerializedName("generic_bgs")
    var genericBgs: List<TemplateModel?>? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateCategory) return false
        if (catId != other.catId) return false
        if (catName != other.catName) return false
        if (catNew != other.catNew) return false
        // List equality compares TemplateModel elements pairwise and in order through
        // TemplateModel.equals, and null elements are allowed.
        if (genericBgs != other.genericBgs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = catId?.hashCode() ?: 0
        result = 31 * result + (catName?.hashCode() ?: 0)
        result = 31 * result + (catNew?.hashCode() ?: 0)
        result = 31 * result + (genericBgs?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints JSON key names under the label TemplatesModelItem rather than the class name.
     */
    override fun toString(): String {
        return "TemplatesModelItem(cat_id=$catId, cat_name=$catName, cat_new=$catNew, generic_bgs=$genericBgs)"
    }


}
