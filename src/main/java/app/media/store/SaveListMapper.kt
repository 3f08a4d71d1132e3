/*
 * RxJava step that ignores its Boolean input, saves the track list held in the shared Ref, and
 * maps the save result through SaveResultMapper.
 */
package app.media.store

import app.library.model.MediaTrack
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

internal class SaveListMapper(
    private val store: MediaStore2,
    private val listHolder: Ref.ObjectRef<*>
) : Function<Boolean, Flowable<List<MediaTrack>>> {

    override fun apply(input: Boolean): Flowable<List<MediaTrack>> {
        // The Ref is read when apply runs, not at construction, so the list set there last is the
        // one saved.
        val list = listHolder.element as List<MediaTrack>
        val result = store.save(list)
        return result.flatMap(SaveResultMapper(store, list))
    }
}
