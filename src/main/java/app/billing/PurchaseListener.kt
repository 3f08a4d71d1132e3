package app.billing

/**
 * Told of billing errors; PurchaseHandler casts it to a concrete type for the success toast.
 */
interface PurchaseListener {
    fun onError(code: Int, e: Throwable?)
}
