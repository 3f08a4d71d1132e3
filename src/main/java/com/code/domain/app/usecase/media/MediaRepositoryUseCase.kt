package com.code.domain.app.usecase.media

import app.drive.files.MediaRepository
import app.logging.Timber
import com.code.domain.app.model.MediaData
import core.module.DependencyModule
import core.usecase.BaseUseCase
import core.usecase.DisposableHolder
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Scheduler

/**
 * Runs the media library requests (load, save, favourites, palettes) against the media
 * repository for the player; each of them results in a media list.
 */
class MediaRepositoryUseCase(
    repository: MediaRepository,
    scheduler: Scheduler,
    postExecutionThread: DependencyModule
) : BaseUseCase<MediaRepository>(scheduler, postExecutionThread, repository) {

    /**
     * Hands the request's media list to callback on the result scheduler (the main thread unless
     * one is given). A failed request is logged and gives no call.
     */
    fun execute(
        useCase: UseCase<MediaRepository>,
        scheduler: Scheduler? = null,
        callback: (List<MediaData>) -> Unit
    ): DisposableHolder {
        return execute<List<MediaData>>(useCase, scheduler) { mediaList, error ->
            if (error != null) {
                Timber.error(error)
            } else if (mediaList != null) {
                callback(mediaList)
            }
        }
    }
}
