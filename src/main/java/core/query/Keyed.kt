package core.query

/**
 * Pairs an entity class with the name of the field that identifies it.
 */
interface Keyed<E> {
    fun getType(): Class<E>

    fun key(): String
}
