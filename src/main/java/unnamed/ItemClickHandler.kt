/*
 * Handles taps on list items, with kind choosing what owner is and what a tap does: toggle the
 * selection at the tapped position, hand the tap to the cloud list fragment's double-tap handling,
 * or open an App item's store URL. owner must be of the type its kind expects or the cast throws,
 * and any other kind throws.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.factory.library.cloud.CloudListFragment
import app.view.base.BaseActivity
import app.view.base.SelectionManager
import com.code.domain.app.model.App
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.logging.Timber

class ItemClickHandler(val kind: Int, val owner: Any?) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        when (kind) {
            0 -> {
                (owner as SelectionManager<*>).toggleSelection(position)
            }
            1 -> {
                (owner as CloudListFragment).onItemDoubleTapDelegate(adapter, view, position)
            }
            // The tap is ignored when the item has no URL or an empty one, or when owner is null.
            2 -> {
                (adapter.getItem(position) as App).storeUrl?.let { url ->
                    val context = this.owner as BaseActivity?
                    if (context != null && !TextUtils.isEmpty(url)) {
                        // A missing handler and any other failure each get their own toast
                        // message, and both are logged.
                        try {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.error_no_activity_handler),
                                Toast.LENGTH_SHORT
                            ).show()
                            Timber.error(e)
                        } catch (e: Exception) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.error_general),
                                Toast.LENGTH_SHORT
                            ).show()
                            Timber.error(e)
                        }
                    }
                }
            }
            else -> throw KotlinNullPointerException()
        }
    }
}
