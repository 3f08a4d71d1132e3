/*
 * Shows and edits a list of folder paths kept in shared preferences as one comma-joined string
 * under the blacklist key. onActivityCreated builds the toolbar, list and adapter, then fills the
 * adapter from loadBlacklist. Adding folders through the file picker and deleting rows both change
 * adapter.data first. Each change then writes the whole list back with saveBlacklist, calls
 * changeListener and refreshes the empty message. The adapter is lateinit, so onAddClick and
 * onItemChildClick may only run after onActivityCreated has assigned it.
 */
package app.blacklist

import app.util.preferenceStore
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.image.BindingAdapters
import app.promotion.DisplayUtils
import app.promotion.FilePickerClickHandler
import app.promotion.FilePickerHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.sheetview.SheetView
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.io.File

class BlacklistFragment : Fragment() {

    companion object {

        /**
         * Splits the stored string on commas and drops empty pieces, so a doubled or trailing
         * comma adds no entry: "/a,,/b," yields [/a, /b]. The ArrayList fallback covers a null
         * result.
         */
        fun loadBlacklist(context: Context): List<String> = context.preferenceStore().preferences.getString(
                context.getString(R.string.pref_key_audio_black_list_folder), "")

                ?.split(",")?.filter(CharSequence::isNotEmpty)?.toList()

                ?: ArrayList()

        /**
         * Replaces the whole stored value with the list joined by commas; apply() does the disk
         * write in the background and returns at once.
         */
        fun saveBlacklist(context: Context, data: List<String>) {
            context.preferenceStore().preferences.edit().putString(context.getString(
                    R.string.pref_key_audio_black_list_folder
            ), data.joinToString(",")).apply()
        }
    }

    /**
     * Opens a directory picker for the add action. It returns true for every item, so any menu
     * click counts as consumed, even one that is not action_add.
     */
    internal fun onAddClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add -> {
                val activity = this.activity as FragmentActivity

                // Inserts each picked path at the top unless an equal string is already listed, so
                // "/a" and "/a/" count as different entries. It saves and notifies once per
                // inserted path, so three new folders mean three preference writes.
                fun onFileSelectionComplete(files: List<String>) {
                    if (files.isEmpty()) return

                    for (file in files) {
                        if (adapter.data.indexOf(file) == -1) {
                            adapter.addData(0, file)
                            saveAndNotify(adapter.data)
                            updateEmptyView()
                        }
                    }
                }

                with(FilePickerHelper) {
                    // There are three cases by storage root count. More than one root offers a
                    // sheet to choose a root, exactly one opens the picker there directly, and
                    // none shows a permission error toast.
                    val externalFolders = listStorageRoots(
                            activity) as ArrayList<File>
                    if (externalFolders.size > 1) {
                        SheetView.create(activity).also {
                            it.setMessageRes(R.string.message_select_external_type)
                            for (file in externalFolders) {
                                val getFolderName = activity.getString(
                                        R.string.title_external_storage,
                                        file.name
                                )
                                // An emulated root gets the internal storage title and storage
                                // icon. Any other root gets a title built from its folder name and
                                // an SD card icon.
                                val isEmulated = Environment.isExternalStorageEmulated(file)
                                // Each button carries its own root, so the picker starts in the
                                // storage the user tapped; the other arguments equal those of the
                                // single-root call below.
                                it.addButton(
                                        title = if (isEmulated) activity.getString(
                                                R.string.title_internal_storage
                                        ) else getFolderName,
                                        icon = if (isEmulated)
                                            R.drawable.ic_storage_black_24dp
                                        else R.drawable.ic_sd_card_black_24dp,
                                        listener = FilePickerClickHandler(
                                                activity,
                                                file,
                                                "dir",
                                                ::onFileSelectionComplete,
                                                false,
                                                null,
                                                false,
                                                null
                                        )
                                )
                            }
                        }.show(null)
                    } else if (externalFolders.isNotEmpty()) {
                        openFileChooser(
                                activity,
                                externalFolders[0],
                                "dir",
                                ::onFileSelectionComplete,
                                false,
                                null,
                                false,
                                null
                        )
                    } else {
                        val errorMessage = activity.getString(
                                R.string.error_write_permission)
                        Toast.makeText(
                                activity, errorMessage,
                                Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
        return true
    }

    /**
     * Acts on the fragment's own adapter, not the one passed in. Only ibDelete is handled: it
     * removes the row at position and stores the shorter list.
     */
    private fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int,
    ) {
        when (view.id) {
            R.id.ibDelete -> {
                this.adapter.remove(position)
                saveAndNotify(this.adapter.data)
                updateEmptyView()
            }
        }
    }

    /**
     * Uses requireView, so it must run while the fragment's view exists. The message text is set
     * each time the list becomes empty.
     */
    private fun updateEmptyView() {
        if (adapter.data.isEmpty()) {
            requireView().findViewById<EmptyMessageView>(R.id.emptyMessage).let {
                it.setMessage(getString(
                        R.string.empty_list_blacklist_message
                ))
            }
            requireView().findViewById<EmptyMessageView>(R.id.emptyMessage).show(true)
        } else {
            requireView().findViewById<EmptyMessageView>(R.id.emptyMessage).show(false)
        }
    }

    /**
     * With no context, as when the fragment is detached, nothing is saved and the listener is not
     * called, though the adapter keeps the change.
     */
    private fun saveAndNotify(adapter: List<String>) {
        val context = this.context ?: return
        saveBlacklist(context, adapter)
        changeListener?.invoke()
    }

    /**
     * Assigned in onActivityCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: BlacklistAdapter
    /**
     * Invoked after each save so the owner can react to blacklist changes; set to null on close
     * and in onDestroy.
     */
    var changeListener: (() -> Unit)? = null

    /**
     * The adapter must be created before it is attached to the list and before the stored paths
     * are loaded into its data.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).let {
            it.title = getString(R.string.title_blacklist)
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).let {
            it.setNavigationIcon(R.drawable.ic_close_black_24dp)
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).let {
            it.setNavigationOnClickListener(CloseClickListener(this))
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).let {
            it.inflateMenu(R.menu.menu_blacklist)
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).let {
            it.setOnMenuItemClickListener(MenuClickListener(this))
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).let {
            BindingAdapters.setPadding(it, DisplayUtils.getStatusBarHeight(it.context))
        }

        adapter = BlacklistAdapter(
                recyclerView = requireView().findViewById(
                        R.id.listView
                ),
                layoutResId = R.layout.list_item_blacklist
        ).apply {
            // The whole list comes from preferences at once, so load-more paging is turned off.
            setEnableLoadMore(false)

            // Child clicks, enabled for ibDelete in BlacklistAdapter, are routed to
            // onItemChildClick through this wrapper.
            setOnItemChildClickListener(ItemClickWrapper(this@BlacklistFragment::onItemChildClick))
        }

        requireView().findViewById<RecyclerView>(R.id.listView).let {
            it.adapter = adapter
        }

        requireView().findViewById<RecyclerView>(R.id.listView).let {
            it.layoutManager = LinearLayoutManager(
                    requireContext()
            )
        }

        // The list has nothing to reload, so pull-to-refresh stays off.
        requireView().findViewById<RefreshLayout>(R.id.refreshControl).let {
            it.isEnabled = false
        }

        // The background artwork is set only while some media is current.
        MediaRepository.currentMedia.value?.let {
            MediaThemeUtils.loadArtworkSafely(
                    requireView().findViewById<ImageView>(R.id.ivBackground), it)
        }

        context?.let {
            val blacklist = loadBlacklist(it)
            // loadBlacklist builds a new list on every call, so this check passes and the
            // adapter's own list object is refilled in place rather than replaced.
            if (blacklist !== adapter.data) {
                adapter.data.clear()
                adapter.data.addAll(blacklist)
            }

            // The contents may have changed entirely, so every row is rebound.
            adapter.notifyDataSetChanged()

            updateEmptyView()
        }
    }

    /**
     * The view is not attached to the container here (false); the fragment manager adds the
     * returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?) = inflater.inflate(
            R.layout.fragment_list_toolbar,
            container,
            false
    )

    /**
     * Drops the listener so the owner is not called after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        changeListener = null
    }

}
