/*
 * Handles a click on the more tab in one of three ways chosen by kind. Kinds 0 and 1 open the app
 * store URL from an AppConfig, kind 2 opens a URL given as a string, and kind 3 copies a string to
 * the clipboard and shows a toast. The context must be the MoreTabFragment and the activity a
 * FragmentActivity. Any other kind throws NullPointerException.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.di.factory.more.MoreTabFragment
import com.code.domain.app.model.AppConfig
import com.flowiemusic.tiles.mp3.player.magictiles.R

class ClickActionLambda(
    val kind: Int,
    val context: Any?,
    val activity: Any?,
    val config: Any?,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (kind) {
            // appStoreUrl is asserted non-null, so a config without one throws
            // NullPointerException on click.
            0, 1 -> {
                MoreTabFragment.openWebUrl(
                    context as MoreTabFragment, activity as androidx.fragment.app.FragmentActivity, (config as AppConfig)
                        .appStoreUrl!!)
            }
            2 -> MoreTabFragment.openWebUrl(
                context as MoreTabFragment, activity as androidx.fragment.app.FragmentActivity, config as String)
            3 -> {
                val clipboard = (activity as androidx.fragment.app.FragmentActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip gets an empty label; only the string in config is copied.
                val clip = ClipData.newPlainText("", config as String)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity,
                    (context as MoreTabFragment).getString(R.string.message_download_url_copied),
                    Toast.LENGTH_SHORT).show()
            }
            else -> throw NullPointerException()
        }
    }
}
