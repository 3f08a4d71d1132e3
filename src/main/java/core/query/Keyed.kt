package core.query

/**
 * Pairs an entity class with a string key that identifies it.
 */
interface Keyed<E> {
    val type: Class<E>

    fun key(): String
}
