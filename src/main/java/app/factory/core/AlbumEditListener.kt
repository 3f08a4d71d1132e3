/*
 * Takes the result of an album edit dialog. Only when something changed does it run
 * SaveCustomAlbumAction through the album interactor, with an AlbumUpdateCallback that applies the
 * outcome.
 */
package app.factory.core

import com.code.app.view.main.MainViewModel
import app.search.info.EditListener
import core.usecase.BaseUseCase
import com.code.domain.app.model.MediaAlbum
import app.usecase.album.SaveCustomAlbumAction

class AlbumEditListener(
    val owner: MediaActions,
    val album: MediaAlbum,
    val viewModel: MainViewModel
) : EditListener {
    override fun onSave(
        name: String,
        s: String?,
        b: Boolean
    ) {
        // A save happens if the name differs ignoring case, a cover string is given, or b is true.
        // For example, renaming "Rock" to "rock" with no cover and b false saves nothing.
        if (!album.title.equals(
                name,
                true
            ) ||
            !s.isNullOrEmpty() || b
        ) {
            owner.albumInteractor.get()
                    .build().executeWithCallback(
                SaveCustomAlbumAction(
                    album.albumId,
                    name,
                    s
                ),
                callback = AlbumUpdateCallback(
                    this,
                    name,
                    s,
                    b
                )
            )
        }
    }
}
