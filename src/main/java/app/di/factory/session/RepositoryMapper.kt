package app.di.factory.session

import app.drive.files.MediaRepository
import com.code.domain.app.model.MediaData
import io.reactivex.rxjava3.functions.Function

/**
 * The cast checks only that the result is a List. Element types are not checked until they are
 * used.
 */
class RepositoryMapper<T : Any, R>(val repository: MediaRepository) : Function<T, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(result: T): Any = repository.updateMediaData(result as List<MediaData>)
}
