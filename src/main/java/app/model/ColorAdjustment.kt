/*
 * Gson-mapped record of a text string with red, green, blue and saturation floats.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ColorAdjustment(
    @SerializedName("text") private val text: String,
    @SerializedName("red") val red: Float,
    @SerializedName("green") val green: Float,
    @SerializedName("blue") val blue: Float,
    @SerializedName("saturation") val saturation: Float
)
