/*
 * Declares one check, matches, which takes any filter value, including null.
 */
package app.model

interface Predicate {
    fun matches(filter: Any?): Boolean
}
