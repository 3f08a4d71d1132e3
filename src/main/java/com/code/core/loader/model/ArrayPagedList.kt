package com.code.core.loader.model

/**
 * The list of pages a PagedLoader accumulates: items plus the key of the next page.
 */
typealias ArrayPagedList<T> = app.model.PagedList<T>
