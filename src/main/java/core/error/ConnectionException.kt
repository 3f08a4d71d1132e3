/*
 * Exception for a missing connection; ErrorMappingCallback gives it the connection message.
 */
package core.error

class ConnectionException(message: String): Exception(message)
