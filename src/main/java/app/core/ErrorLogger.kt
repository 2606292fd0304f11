package app.core

import android.util.Log

/**
 * Logs a caught exception under the caller's tag.
 */
object ErrorLogger {

    @JvmStatic
    fun log(message: String, e: Throwable, tag: String) {
        Log.e(tag, message + e)
    }
}
