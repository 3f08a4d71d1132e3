package app.di.factory.session

import app.drive.files.MediaRepository
import com.code.domain.app.model.MediaData

/**
 * The cast checks only that the result is a List. Element types are not checked until they are
 * used.
 */
class RepositoryMapper<T, R>(val repository: MediaRepository) : h3.a.j.e.c<T, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun a(result: T): Any = repository.updateMediaData(result as List<MediaData>)
}
