/*
 * Exception type that carries only a message, passed straight to Exception.
 */
package app.exception

class ErrorException(msg: String) : Exception(msg)
