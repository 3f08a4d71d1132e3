/*
 * Declares an empty interface with no members in the billing package.
 */
package app.billing

interface ProductObserver {
}
