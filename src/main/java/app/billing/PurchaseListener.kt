package app.billing

/**
 * Has no members; PurchaseHandler casts it to a concrete type before use.
 */
interface PurchaseListener {
}
