/*
 * Pairs an Android Typeface with its family name, and compares and hashes both.
 */
package app.model

import android.graphics.Typeface

class FontFamilyModel(@JvmField var typeface: Typeface, var fontFamilyName: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontFamilyModel) return false
        if (typeface != other.typeface) return false
        if (fontFamilyName != other.fontFamilyName) return false
        return true
    }

    /**
     * Combines the two field hashes with the 31 multiplier, so the hash depends on exactly the
     * fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = typeface.hashCode()
        result = 31 * result + fontFamilyName.hashCode()
        return result
    }

    override fun toString(): String {
        return "FontFamilyModel(typeface=$typeface, fontFamilyName=$fontFamilyName)"
    }
}
