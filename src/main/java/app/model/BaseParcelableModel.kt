/*
 * Holds shared display fields (key, label, description, enabled flag, view type, thumbnail and
 * preview strings, update time) and flattens them into an Android Parcel. writeToParcel and the
 * Parcel constructor must handle fields in the same order. LocalizedTemplate calls super first and
 * then appends its own fields, so this base section always leads the parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

open class BaseParcelableModel : Parcelable {
    var viewType: Int = 0
    var key: String? = null
    var label: String? = null
    var description: String? = null
    var enabled: Boolean = false
    var thumbnail: String? = null
    var preview: String? = null
    var updatedAt: Long = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(label)
        dest.writeString(description)
        // enabled is written as a one-element boolean array, so the reading side must pass an
        // array of exactly one element.
        dest.writeBooleanArray(booleanArrayOf(enabled))
        dest.writeInt(viewType)
        dest.writeString(thumbnail)
        dest.writeString(preview)
        dest.writeLong(updatedAt)
    }

    constructor()

    /**
     * Reads in exactly the writeToParcel order (key, label, description, enabled, viewType,
     * thumbnail, preview, updatedAt); changing either side shifts every later value.
     */
    constructor(parcel: Parcel) {
        key = parcel.readString()
        label = parcel.readString()
        description = parcel.readString()
        val enabled = BooleanArray(1)
        parcel.readBooleanArray(enabled)
        this.enabled = enabled[0]
        viewType = parcel.readInt()
        thumbnail = parcel.readString()
        preview = parcel.readString()
        updatedAt = parcel.readLong()
    }

    companion object {
        @JvmField
        val CREATOR = BaseModelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class BaseModelCreator : Parcelable.Creator<BaseParcelableModel> {
        override fun createFromParcel(parcel: Parcel): BaseParcelableModel {
            return BaseParcelableModel(parcel)
        }

        override fun newArray(size: Int): Array<BaseParcelableModel?> {
            return arrayOfNulls(size)
        }
    }
}
