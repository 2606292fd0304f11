package app.exception

/**
 *  Throw exception after encountering error. Provide a string message explaining error occurred
 */
class StringException(s: String) : Exception(s)
