/*
 * Exception pairing a message with an underlying cause, which may be null.
 */
package app.exception

class WrappedException(msg: String, cause: Exception?) : Exception(msg, cause)
