/*
 * Lets AlbumMapper.transform be passed wherever an entity-to-album function is expected.
 */
package app.drive.files

import app.cloud.mapper.AlbumMapper
import com.code.data.entity.AlbumEntity
import com.code.domain.app.model.MediaAlbum

class AlbumTransformer(
    receiver: AlbumMapper,
) : Function1<AlbumEntity, MediaAlbum> by receiver::transform
