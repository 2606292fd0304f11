/*
 * Parcelable holder of a language code string and a name string. The only constructor is private
 * and reads from a Parcel, so instances come only through CREATOR. writeToParcel writes code then
 * name, and the constructor reads them back in that order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class LanguageItem : Parcelable {
    var code: String?
    var name: String?

    /**
     * Convenience function to flatten object for [Parcelable].
     *
     * @param dest parcel that object should be written into
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    private constructor(parcel: Parcel) {
        code = parcel.readString()
        name = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: LanguageItemCreator = LanguageItemCreator()
    }

    class LanguageItemCreator : Parcelable.Creator<LanguageItem> {
        override fun createFromParcel(parcel: Parcel): LanguageItem {
            return LanguageItem(parcel)
        }

        override fun newArray(size: Int): Array<LanguageItem?> {
            return arrayOfNulls(size)
        }
    }
}
