/*
 * Exception for a missing data object; ErrorMappingCallback gives it the "not found" message.
 */
package core.error

class NotFoundException(message: String) : Exception(message)
