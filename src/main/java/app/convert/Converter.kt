package app.convert

/**
 * convert maps T to F and must be overridden, because the default throws; reverse maps F to T.
 */
abstract class Converter<F, T> {
    @Throws(IllegalStateException::class)
    open fun convert(from: T): F {
        throw IllegalStateException("Method is not implemented")
    }

    abstract fun reverse(to: F): T

    /**
     * Keeps input order, and an empty list gives an empty list.
     */
    fun convertAll(items: List<T>): List<F> {
        val list = arrayListOf<F>()
        items.forEach { item ->
            list.add(convert(item))
        }
        return list
    }

    fun reverseAll(items: List<F>): List<T> {
        val list = arrayListOf<T>()
        items.forEach { item ->
            list.add(reverse(item))
        }
        return list
    }

}
