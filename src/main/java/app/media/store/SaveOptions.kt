package app.media.store

/**
 * Carries the repository with flags for replacing existing entries and for scanning files.
 */
class SaveOptions(
    val repository: MediaStore2,
    val replaceExisting: Boolean,
    val scanFiles: Boolean
)
