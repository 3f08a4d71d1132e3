/*
 * Adapts MediaRepository.updateMediaData into an RxJava Function for flatMap. The input is cast to
 * List<MediaData>, so any other input type fails with ClassCastException.
 */
package app.di.factory.session

import app.drive.files.MediaRepository
import com.code.domain.app.model.MediaData
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Flowable

class RepositoryMapper<T : Any, R : Any>(val repository: MediaRepository) : Function<T, Flowable<R>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(result: T): Flowable<R> = repository.updateMediaData(result as List<MediaData>) as Flowable<R>
}
