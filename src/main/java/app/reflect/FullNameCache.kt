package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * Caches the fully-qualified JVM names of Kotlin classes.
 */
@JvmField
val cache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

/**
 * Computed once per class; later calls return the stored name.
 */
fun KClass<*>.getFullName(): String {
    return cache.getOrPut(this) {
        this.java.name
    }
}
