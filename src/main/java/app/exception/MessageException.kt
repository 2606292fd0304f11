/*
 * Message-only exception with no cause attached, unlike WrappedException.
 */
package app.exception

class MessageException(msg: String) : Exception(msg)
