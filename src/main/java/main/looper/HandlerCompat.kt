@file:JvmName("HandlerCompat")

package main.looper

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.P
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

@Volatile
private var choreographer: Choreographer? = null

/**
 * Any failure while building the handler leaves this null instead of failing file initialization.
 */
private val mainDispatcher: MainDispatcherBase? = runCatching {
    MainHandler(createMainHandler(Looper.getMainLooper(), true), null, false)
}.getOrDefault(null)

/**
 * Creates a synchronous or asynchronous handler.
 *
 *
 * An asynchronous handler is created through reflection.
 *
 * @param looper The looper.
 * @param async True if the handler must be asynchronous, false otherwise.
 * @return The created handler.
 */
@VisibleForTesting
fun createMainHandler(looper: Looper, async: Boolean): Handler {
    if (async) {
        when {
            // API 28 and later offer Handler.createAsync, looked up by reflection.
            SDK_INT >= P -> return Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler

            else -> try {
                // Older releases use the hidden (Looper, Callback, boolean) constructor; only a
                // missing constructor falls through.
                return Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
            }
        }
    }
    // Synchronous handler, used when requested or when no async route was found.
    return Handler(looper)
}
