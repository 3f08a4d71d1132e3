/*
 * Hosts one fragment per RecyclerView page, keyed in the FragmentManager by the page's item view
 * id. A page's fragment is created on its first attach and shown and re-attached on later ones. It
 * can optionally be hidden on detach and removed on recycle. convert binds nothing, since the
 * fragment is the page content. Stable ids come from each item's id, a string resource id that
 * also picks the fragment class. Every transaction commits allowing state loss, and detach and
 * recycle also skip the work once state is saved.
 */
package app.view.main.tabs

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import app.view.base.BaseAdapter
import app.view.base.BaseListViewModel
import app.view.base.FragmentHolder
import app.library.ui.LibraryFragment
import app.player.pager.PlayerPagerFragment
import app.queue.list.QueueFragment
import com.code.app.view.main.MainViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R

class FragmentRecyclerAdapter(val fragmentManager: FragmentManager, recyclerView: RecyclerView, @LayoutRes layoutId: Int,
                              viewModel: MainViewModel, lifecycleOwner: LifecycleOwner)
    : BaseAdapter<MainItem, BaseViewHolder>(layoutId, recyclerView, viewModel, lifecycleOwner, null, null, null) {

    override fun convert(holder: BaseViewHolder, item: MainItem) {
    }

    /**
     * Uses the item's id as its stable id; the !! throws if the position has no item.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position)!!.id.toLong()
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val itemView = holder.itemView
        // A fragment found at this container id means the page was shown before and its fragment
        // is still held by the manager.
        val fragment = fragmentManager.findFragmentById(itemView.id)
        if (fragment == null) {
            val item = getItem(holder.adapterPosition)
            // Item ids are string resource ids. The library and play queue titles map to their own
            // fragments, and any other id, including that of a null item, gets
            // PlayerPagerFragment.
            val fragmentClass = when (item?.id) {
                R.string.title_library -> LibraryFragment::class.java
                R.string.title_play_queue -> QueueFragment::class.java
                else -> PlayerPagerFragment::class.java
            }
            // replace on the item view id puts the new fragment into this page's container, so
            // later lookups by that id find it.
            val childFragment = FragmentHolder(fragmentClass.name, fragmentManager, null).createFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(itemView.id, childFragment)
            transaction.commitAllowingStateLoss()
        } else {
            // A fragment hidden by onViewDetachedFromWindow is shown again here.
            if (fragment.isHidden) {
                val transaction = fragmentManager.beginTransaction()
                transaction.show(fragment)
                transaction.commitAllowingStateLoss()
            }
            // Re-attach the fragment's view when the recycled item view no longer hosts it
            if (fragment.view?.isAttachedToWindow == false) {
                (fragment.view?.parent as? ViewGroup)?.removeView(fragment.view)
                (itemView as ViewGroup).addView(fragment.view)
            }
        }
    }

    /** Whether a page's fragment stays when its page view is recycled (else it is removed). */
    var isRetainFragments = true

    /** Whether a page's fragment is hidden while its page is off screen (and shown on its return). */
    var isEnablePreserveFragmentVisibility = false

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val fragment = fragmentManager.findFragmentById(holder.itemView.id) ?: return
        // Hiding needs the preserve flag, a visible fragment and unsaved state; otherwise the
        // fragment is left as it is.
        if (isEnablePreserveFragmentVisibility && !fragment.isHidden && !fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        val fragment = fragmentManager.findFragmentById(holder.itemView.id) ?: return
        // With retention off, the fragment is removed, so the next attach at this container id
        // creates a fresh one. With retention on, onViewAttachedToWindow reuses it.
        if (!isRetainFragments && !fragmentManager.isStateSaved) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    override fun setupObservers(view: RecyclerView?, viewModel: BaseListViewModel<List<MainItem>>?, lifecycleOwner: LifecycleOwner?) {
        // Stable ids are set before the base call, because RecyclerView rejects changing them once
        // the adapter has registered observers.
        setHasStableIds(true)
        super.setupObservers(view, viewModel, lifecycleOwner)
    }
}
