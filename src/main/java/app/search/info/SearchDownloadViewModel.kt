/*
 * Downloads a search result through the injected interactor while a loading dialog is shown. On
 * completion it closes the dialog, then either shows an error message and logs it, or hands the
 * downloaded result to the caller's callback. The interactor is destroyed when the view model is
 * cleared, so no download should be started after that.
 */
package app.search.info

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.search.SearchInteractor
import app.search.SearchResultAction
import app.ui.layout.LoadingDialog
import com.code.domain.app.model.SearchResult
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.util.showMessage
import javax.inject.Inject
import app.logging.Timber

class SearchDownloadViewModel @Inject constructor() : ViewModel() {
    /**
     * Field-injected after construction, so startDownload works only once injection has filled
     * both fields.
     */
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var mediaTagInteractor: SearchInteractor

    fun startDownload(activity: FragmentActivity, searchResult: SearchResult, downloadCallback: (SearchResult) -> Unit) {
        LoadingDialog.showWithCancel(
            activity,
            context.getString(R.string.message_downloading_image),
            false,
            EmptyAction
        )
        mediaTagInteractor.executeWithCallback(
            SearchResultAction(searchResult)
        ) { result: SearchResult?, error: Throwable? ->
            try {
                LoadingDialog.dialog?.cancel()
            } catch (e: Throwable) {
                Timber.error(e)
            }
            // Cleared even if cancel threw, so no stale dialog reference stays shared.
            LoadingDialog.dialog = null
            if (error != null) {
                context.showMessage(R.string.error_donwload_search_result)
                Timber.error(error)
            } else {
                // A null result with no error is dropped without calling downloadCallback.
                result?.let { downloadCallback(it) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        mediaTagInteractor.destroy()
    }

    object EmptyAction : () -> Unit {
        override fun invoke() { }
    }
}
