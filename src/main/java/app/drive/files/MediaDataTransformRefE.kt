package app.drive.files

import app.library.model.MediaTrack
import app.cloud.mapper.MediaDataMapper
import com.code.domain.app.model.MediaData

/** Adapted function type from [MediaDataMapper]. */
class MediaDataTransformRefE(
    private val receiver: MediaDataMapper
) : (List<MediaTrack>) -> List<MediaData> by receiver::transform
