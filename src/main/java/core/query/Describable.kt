package core.query

/**
 * Exposes the text that identifies the implementing object (its key value).
 */
interface Describable {
    fun getDescription(): String
}
