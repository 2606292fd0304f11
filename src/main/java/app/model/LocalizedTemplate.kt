/*
 * Extends the base parcelable fields with a language array, a timestamp, and name, preview URL and
 * file name strings. Its parcel section follows the base section: a language count, then the typed
 * language array only when that count is positive, then the remaining fields in a fixed order that
 * the constructor mirrors.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

open class LocalizedTemplate : BaseParcelableModel {
    lateinit var languages: Array<LanguageItem>
    var timestamp: Long = 0
    var name: String? = null
    var previewUrl: String? = null
    var fileName: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // A lateinit languages that was never assigned and an empty array are treated alike: both
        // write a count of 0 and no array.
        val validLanguages = this::languages.isInitialized && languages.isNotEmpty()
        dest.writeInt(if (validLanguages) languages.size else 0)
        if (validLanguages) dest.writeTypedArray(languages, flags)
        dest.writeLong(timestamp)
        dest.writeString(name)
        dest.writeString(previewUrl)
        dest.writeString(fileName)
    }

    constructor() : super() {}

    constructor(parcel: Parcel) : super(parcel) {
        val numberOfLanguages: Int = parcel.readInt()
        // When the count is 0, languages stays uninitialized, so code reading it must check
        // isInitialized first or it gets an exception.
        if (numberOfLanguages > 0) {
            languages = arrayOfNulls<LanguageItem>(numberOfLanguages) as Array<LanguageItem>
            parcel.readTypedArray(languages, LanguageItem.CREATOR)
        }
        timestamp = parcel.readLong()
        name = parcel.readString()
        previewUrl = parcel.readString()
        fileName = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR = LocalizedTemplateCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    class LocalizedTemplateCreator : Parcelable.Creator<LocalizedTemplate> {
        override fun createFromParcel(parcel: Parcel): LocalizedTemplate {
            return LocalizedTemplate(parcel)
        }

        override fun newArray(size: Int): Array<LocalizedTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
