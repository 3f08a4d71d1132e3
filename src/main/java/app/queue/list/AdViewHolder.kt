/*
 * Wraps one inflated queue row: if the layout has an ad slot it gets an AdContainer, and data
 * binding is attached to the row. Any exception during this setup is swallowed, so either property
 * can stay null.
 */
package app.queue.list

import ads.nativeview.AdContainer
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.flowiemusic.tiles.mp3.player.magictiles.R

class AdViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    var adContainer: AdContainer? = null
    var binding: ViewDataBinding? = null

    init {
        runCatching {
            val viewContainer: ViewGroup? = itemView.findViewById(R.id.adContainer)
            viewContainer?.let {
                adContainer = AdContainer(it)
            }
            binding = androidx.databinding.DataBindingUtil.bind(itemView)
        }
    }

}
