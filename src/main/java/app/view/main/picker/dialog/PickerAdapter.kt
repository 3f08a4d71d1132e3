/*
 * Binds PickerItem rows into the sheet's RecyclerView through BindingAdapter, passing the picker
 * view model and lifecycle owner and leaving the last three arguments null.
 */
package app.view.main.picker.dialog

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.view.base.BindingAdapter
import app.view.base.ListViewHolder
import com.code.app.view.main.picker.PickerViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R

internal class PickerAdapter(
    itemLayoutRes: Int,
    recyclerView: RecyclerView,
    viewModel: PickerViewModel,
    lifecycleOwner: LifecycleOwner
) :
    BindingAdapter<PickerItem>(itemLayoutRes, recyclerView, viewModel, lifecycleOwner, null, null, null) {


    /**
     * ItemClickListener reacts only to cbSelect, the id passed to addOnClickListener on every new
     * holder.
     */
    override fun createBindingHolder(view: View?): ListViewHolder {
        val holder = super.createBindingHolder(view)
        // Without this registration, taps on the checkbox would never reach the adapter's child
        // click listener.
        holder.addOnClickListener(R.id.cbSelect)
        return holder
    }

}
