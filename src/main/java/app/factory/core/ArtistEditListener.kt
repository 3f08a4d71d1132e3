/*
 * Forwards an artist edit dialog's save straight to MediaActions.updateArtist, passing the owner,
 * view model and artist held since construction together with the entered values.
 */
package app.factory.core

import com.code.app.view.main.MainViewModel
import app.search.info.EditListener
import com.code.domain.app.model.MediaArtist

class ArtistEditListener(
    val owner: MediaActions,
    val viewModel: MainViewModel,
    val artist: MediaArtist
) : EditListener {
    override fun onSave(
        name: String,
        artwork: String?,
        b: Boolean
    ) {
        MediaActions.updateArtist(
            owner,
            viewModel,
            artist,
            name,
            artwork,
            b
        )
    }
}
