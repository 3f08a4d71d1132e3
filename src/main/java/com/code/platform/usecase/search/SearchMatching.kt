package com.code.platform.usecase.search

import app.util.TextUtils2

/**
 * Whether a library entry's text matches the search query: it contains the query, ignoring case
 * and accents ("Café" matches "cafe"). Missing text never matches.
 */
fun matchesQuery(text: String?, query: String): Boolean =
    TextUtils2.containsIgnoringAccents(text, query)
