package app.factory.library.medialist

import com.code.domain.app.model.MediaData

/**
 * Compares [MediaData] items by their titles using [delegate].
 */
internal class TitleComparator<T>(
    private val delegate: Comparator<in String?>
) : Comparator<T> {
    /**
     * A non-MediaData item throws ClassCastException; null titles are handed to delegate as they
     * are.
     */
    override fun compare(o1: T, o2: T): Int = delegate.compare((o1 as MediaData).title, (o2 as MediaData).title)
}
