package app.drive.files

import app.media.data.entity.PlaylistEntity
import app.cloud.mapper.MediaPlaylistMapper
import com.code.domain.app.model.MediaPlaylist

/** Adapted function type from [MediaPlaylistMapper]. */
class PlaylistEntityTransformRef(
    private val receiver: MediaPlaylistMapper
) : (List<PlaylistEntity>) -> List<MediaPlaylist> by receiver::transform
