/*
 * Keeps one shared SharedPreferences handle for the private "Thumbnail Maker" file and opens it
 * lazily on the first save or read. The handle comes from whichever context that first call passes
 * in. Failures are logged and never thrown, so callers always get a value back: false for a
 * missing boolean and -1 for a missing int.
 */
package app.core3

import app.core.ErrorLogger

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

object AppPreference {

    @JvmField
    var prefs: SharedPreferences? = null

    @JvmStatic
    fun initPreference(context: Context?) {
        try {
            // A null context makes the !! throw, and the catch below logs it, so prefs stays null.
            // Each call reopens the file and replaces the handle.
            prefs = context!!.getSharedPreferences("Thumbnail Maker", Context.MODE_PRIVATE)
        } catch (e: Exception) {
            ErrorLogger.log("initPreference: ", e, "AppPreference")
        }
    }

    @JvmStatic
    fun saveBoolean(context: Context?, value: Boolean, key: String?) {
        try {
            if (prefs == null) {
                initPreference(context)
            }
            // If the file still could not be opened, the value is dropped without any log.
            val pref = prefs ?: return
            val editor = pref.edit()
            try {
                // Removing and then putting in the same editor leaves only the new value. apply()
                // writes to disk asynchronously.
                editor.remove(key)
            } catch (e: Exception) {
                Log.e("AppPreference", "saveData: $e")
            }
            editor.putBoolean(key, value)
            editor.apply()
        } catch (e: Exception) {
            ErrorLogger.log("saveData: ", e, "AppPreference")
        }
    }

    @JvmStatic
    fun saveInt(context: Context?, value: Int, key: String?) {
        try {
            if (prefs == null) {
                initPreference(context)
            }
            val pref = prefs ?: return
            val editor = pref.edit()
            try {
                editor.remove(key)
            } catch (e: Exception) {
                Log.e("AppPreference", "saveInt: $e")
            }
            editor.putInt(key, value)
            editor.apply()
        } catch (e: Exception) {
            ErrorLogger.log("saveInt: ", e, "AppPreference")
        }
    }

    @JvmStatic
    fun getBoolean(context: Context?, key: String?): Boolean {
        var `object` = false
        try {
            if (prefs == null) {
                initPreference(context)
            }
            if (prefs != null) {
                `object` = prefs!!.getBoolean(key, false)
            }
        } catch (e: Exception) {
            ErrorLogger.log("getSavedData: ", e, "AppPreference")
        }

        return `object`
    }

    @JvmStatic
    fun getInt(context: Context, key: String?): Int {
        var `object` = -1
        try {
            if (prefs == null) {
                initPreference(context)
            }
            // Unlike getBoolean, this uses !! here, so a failed open throws, gets logged, and
            // still returns -1.
            `object` = prefs!!.getInt(key, -1)
        } catch (e: Exception) {
            ErrorLogger.log("getSaveInt: ", e, "AppPreference")
        }
        return `object`
    }
}
