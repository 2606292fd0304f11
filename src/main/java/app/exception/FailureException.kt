/*
 * Plain exception subtype whose message goes to Exception unchanged.
 */
package app.exception

class FailureException(msg: String) : Exception(msg)
