/*
 * Carries a repository together with replaceExisting and scanFiles flags.
 */
package app.media.store

class SaveOptions<T1, T2, T3, R>(
    val repository: MediaStore2,
    val replaceExisting: Boolean,
    val scanFiles: Boolean
)
