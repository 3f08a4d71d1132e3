package app.convert

/**
 * Maps F to T (convert, or transform under its other name) and T back to F (reverse). A subclass
 * overrides convert or transform for the forward direction and reverse if it maps back; calling a
 * direction that is not implemented throws IllegalStateException.
 */
abstract class Converter<F, T> {
    @Throws(IllegalStateException::class)
    open fun convert(from: F): T {
        throw IllegalStateException("Method is not implemented")
    }

    /**
     * The forward mapping; unless overridden it is convert.
     */
    open fun transform(item: F): T = convert(item)

    @Throws(IllegalStateException::class)
    open fun reverse(to: T): F {
        throw IllegalStateException("Method is not implemented")
    }

    /**
     * Keeps input order, and an empty list gives an empty list.
     */
    fun convertAll(items: List<F>): List<T> {
        val list = arrayListOf<T>()
        items.forEach { item ->
            list.add(transform(item))
        }
        return list
    }

    fun reverseAll(items: List<T>): List<F> {
        val list = arrayListOf<F>()
        items.forEach { item ->
            list.add(reverse(item))
        }
        return list
    }

    /** The forward mapping of each item, in order. */
    fun transform(items: List<F>): List<T> = convertAll(items)

    /** The forward mapping, as the Java callers name it. */
    fun map(item: F): T = transform(item)

    /** The reverse mapping of each item, in order. */
    fun toEntities(items: List<T>): List<F> = reverseAll(items)

    /** The reverse mapping of one item. */
    fun toEntity(item: T): F = reverse(item)

}
