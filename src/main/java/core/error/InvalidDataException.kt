/*
 * Exception for invalid data; ErrorMappingCallback gives it the generic message.
 */
package core.error

class InvalidDataException(message: String) : Exception(message)
