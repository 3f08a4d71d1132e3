/*
 * Exposes MediaDataMapper.transform as a function from one media entity to media data.
 */
package app.drive.files

import app.cloud.mapper.MediaDataMapper
import com.code.data.entity.MediaEntity
import com.code.domain.app.model.MediaData

class MediaTransformer(
    receiver: MediaDataMapper,
) : Function1<MediaEntity, MediaData> by receiver::transform
