package core.query

/**
 * Returns a query of the same type, adjusted for the given keyed entity.
 */
interface Transformer<Q : Any, E: Any> {
    fun transform(q: Q, keyed: Keyed<E>): Q
}
