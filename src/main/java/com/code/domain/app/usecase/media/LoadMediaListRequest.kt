package com.code.domain.app.usecase.media

import app.drive.files.MediaRepository
import app.media.CacheMediaListRequest
import core.usecase.UseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * Loads the stored media library (all stored tracks, cloud ones included) as a media list;
 * forceRefresh reads it again instead of using the list already held.
 */
class LoadMediaListRequest(private val forceRefresh: Boolean) : UseCase<MediaRepository> {
    override fun build(repo: MediaRepository): Flowable<*> {
        return CacheMediaListRequest(forceRefresh, true).build(repo)
    }
}
