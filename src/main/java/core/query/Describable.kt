package core.query

/**
 * Exposes a readable text description of the implementing object.
 */
interface Describable {
    val description: String
}
