package com.code.common

/**
 * Collection helpers for callers that build lists from arrays.
 */
object CollectionUtils {

    /** The array's items as a read-only list, in order. */
    @JvmStatic
    fun <T> listOf(items: Array<out T>): List<T> = items.toList()
}
