package app.media.store

import app.library.model.MediaTrack

// The track's properties under their accessor names, as the file steps of this package call them.
internal fun MediaTrack.getId(): String = id

internal fun MediaTrack.getUrl(): String = url

internal fun MediaTrack.getTitle(): String = title

internal fun MediaTrack.getCloudFileId(): String = cloudFileId

internal fun MediaTrack.isCloudFile(): Boolean = isCloudFile

internal fun MediaTrack.setCloudFile(value: Boolean) {
    isCloudFile = value
}

internal fun MediaTrack.isMediaStoreSupported(): Boolean = mediaStoreSupported

internal fun MediaTrack.setMediaStoreSupported(value: Boolean) {
    mediaStoreSupported = value
}
