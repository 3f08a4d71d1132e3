/*
 * Click handler that asks the fragment's media manager to show details for one media item, using
 * the activity captured when the handler was created.
 */
package app.queue.list

import android.view.View
import com.code.domain.app.model.MediaData
import androidx.fragment.app.FragmentActivity

class ShowMediaDetailsAction(
    private val fragment: QueueFragment,
    private val activity: FragmentActivity,
    private val media: MediaData
) : Function1<View, Unit> {

    override fun invoke(p1: View) {
        fragment.mediaManager.showDetails(activity, media)
    }

}
