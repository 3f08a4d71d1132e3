package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

internal class SaveListMapper<T, R>(
    private val store: MediaStore2,
    private val listHolder: Ref.ObjectRef<*>
) : Function<T, R> {

    /**
     * The input is ignored; the list saved is whatever listHolder holds when apply runs.
     */
    override fun apply(input: T): R {
        val list = listHolder.element as List<MediaTrack>
        val result = store.save(list)
        return result.flatMap(SaveResultMapper(store, list)) as R
    }
}
