/*
 * Abstract base for a paged result; each subclass decides whether another page follows.
 */
package app.model

abstract class Pageable<T> {

    abstract fun hasNextPage(): Boolean
}
