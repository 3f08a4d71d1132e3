package app.extensions

/**
 * Sorts the list in place by the selected text, ignoring case; null text sorts first.
 */
fun <T> sortByName(list: MutableList<T>, selector: (T) -> String?) {
    list.sortWith(textComparator(selector))
}

/**
 * A copy sorted by the selected text, ignoring case.
 */
fun <T> Iterable<T>.sortedByText(selector: (T) -> String?): List<T> = sortedWith(textComparator(selector))

/**
 * A copy sorted by the selected text in reverse, ignoring case.
 */
fun <T> Iterable<T>.sortedByTextDescending(selector: (T) -> String?): List<T> =
    sortedWith(textComparator(selector).reversed())

private fun <T> textComparator(selector: (T) -> String?): Comparator<T> =
    Comparator { a, b -> String.CASE_INSENSITIVE_ORDER.compare(selector(a) ?: "", selector(b) ?: "") }
