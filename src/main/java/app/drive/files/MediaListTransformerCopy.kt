/*
 * Forwards entity-list conversion to MediaDataMapper, and MediaRepository maps its refreshed query
 * results with it.
 */
package app.drive.files

import app.cloud.mapper.MediaDataMapper
import com.code.data.entity.MediaEntity
import com.code.domain.app.model.MediaData

class MediaListTransformerCopy(
    receiver: MediaDataMapper,
) : Function1<List<MediaEntity>, List<MediaData>> by receiver::transform
