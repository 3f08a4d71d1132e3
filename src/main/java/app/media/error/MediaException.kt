/*
 * Wraps an underlying Throwable as the cause of a media exception.
 */
package app.media.error

class MediaException(e: Throwable) : Exception(e)
