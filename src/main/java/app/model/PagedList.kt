package app.model

class PagedList<T> : Pageable<T>() {
    var items: MutableList<T> = mutableListOf()

    var nextKey: Any? = null

    var pageSize: Int = 20

    // A next key of "-1" marks the last page
    override fun hasNextPage(): Boolean {
        // A null key, as on a new list, also counts as having a next page.
        return nextKey != "-1"
    }

}
