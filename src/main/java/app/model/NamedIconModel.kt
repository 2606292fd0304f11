/*
 * Gson-mapped pair of a required name and an optional icon string.
 */
package app.model

import com.google.gson.annotations.SerializedName

class NamedIconModel(
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String?
)
