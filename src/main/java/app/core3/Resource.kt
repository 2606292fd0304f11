package app.core3

enum class LoadStatus {
    SUCCESS,
    LOADING,
    ERROR
}

/**
 * One state of a load: its status, the data once loaded, and the message of an error.
 */
class Resource<out T>(@JvmField val status: LoadStatus, @JvmField val data: T?, @JvmField val message: String?) {

    companion object {
        fun <T> success(data: T): Resource<T> = Resource(LoadStatus.SUCCESS, data, null)

        fun <T> error(data: T?, message: String): Resource<T> = Resource(LoadStatus.ERROR, data, message)

        fun <T> loading(data: T?): Resource<T> = Resource(LoadStatus.LOADING, data, null)
    }
}
