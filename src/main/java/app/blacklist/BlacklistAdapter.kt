/*
 * Binds folder path strings into list rows through BindingAdapter, and registers each row's
 * ibDelete view so taps on it reach the item-child click listener set by the fragment.
 */
package app.blacklist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.flowiemusic.tiles.mp3.player.magictiles.R

open class BlacklistAdapter(recyclerView: RecyclerView, layoutResId: Int)
    : BindingAdapter<String>(layoutResId, recyclerView) {

    override fun createBaseViewHolder(view: View): ListViewHolder {
        val vh = super.createBaseViewHolder(view)
        // Lets the delete button report child clicks
        vh.addOnClickListener(R.id.ibDelete)
        return vh
    }

}
