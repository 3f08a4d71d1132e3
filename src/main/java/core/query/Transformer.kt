package core.query

/**
 * Returns a query of the same type, adjusted for the given keyed entity (whose key names the
 * entity's id field).
 */
interface Transformer<Q : Any> {
    fun transform(query: Q, entityInfo: Keyed<*>): Q
}
