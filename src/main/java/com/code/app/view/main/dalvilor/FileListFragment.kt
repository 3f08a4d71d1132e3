/*
 * Shows one folder's files in a list. The user can open subfolders, or select files and delete
 * them through an action mode. The fragment-scoped FileListViewModel supplies the current folder
 * and its listing. readArguments sets the folder, setupViews starts loading, and restoreState
 * builds the adapter for each new view. selectedItems holds the selection, keyed by each item's
 * hashCode, and is shared between the action-mode callback and the companion click handlers. Each
 * listing is also pushed, with its folder, to FileListFragment2's LiveData.
 */
package com.code.app.view.main.dalvilor

import app.factory.dalvilor.FileListAdapterBase
import app.factory.dalvilor.FileItem
import app.factory.dalvilor.FileListFragment2
import app.factory.dalvilor.SelectableFileAdapter
import app.factory.dalvilor.ActionCallback
import app.factory.dalvilor.ItemChildClickBridge
import app.factory.dalvilor.OnItemClickReference
import app.factory.dalvilor.ItemClickBridge
import app.factory.dalvilor.OnItemChildClickReference
import app.factory.dalvilor.ItemLongClickBridge
import app.factory.dalvilor.OnItemLongClickReference

import androidx.core.os.bundleOf
import app.util.getArgument
import android.os.Bundle
import android.util.SparseArray
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import ads.nativeview.AdFrequencyController
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.sheetview.SheetView
import app.view.base.BaseFragment
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.MainViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import java.util.HashMap
import javax.inject.Inject

class FileListFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so each folder listing gets its own view model and its own
     * currentFolder.
     */
    val viewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory).get(FileListViewModel::class.java)
    }

    private val mainViewModel by lazy {
        // Scoped to the host activity. activity!! throws if this is first read while the fragment
        // is detached.
        ViewModelProvider(activity!!.viewModelStore, viewModelFactory).get(MainViewModel::class.java)
    }

    @JvmField
    var adapter: FileListAdapterBase? = null
    @JvmField
    var actionMode: ActionMode? = null
    /**
     * Selected files keyed by FileItem.hashCode(), so tapping the same item again toggles the same
     * slot.
     */
    val selectedItems = SparseArray<FileItem>()

    /**
     * Views found by id for findTypedView. The map is cleared whenever the view is torn down.
     */
    private var viewCache: HashMap<Int, View?>? = null

    val actionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when(item?.itemId) {
                R.id.action_select_all -> {
                    // Works as a toggle. With 3 of 5 items selected, every item is put in. With 5
                    // of 5 selected, the selection is emptied.
                    if(selectedItems.size() < (adapter?.itemCount ?: 0)) {
                        selectedItems.clear()
                        adapter?.forEachItem { file ->
                            selectedItems.put(file.hashCode(), file)
                        }
                    }
                    else {
                        selectedItems.clear()
                    }
                    // A full refresh so every row redraws its checked state. The title then shows
                    // the new count.
                    adapter?.notifyDataSetChanged()
                    actionMode?.title = context?.getString(
                        R.string.title_selection,
                        selectedItems.size()
                    )
                }
                R.id.action_delete -> {
                    // An empty selection does nothing, so no confirmation sheet appears.
                    if (selectedItems.size() != 0) {
                        SheetView
                            .create(requireActivity())
                            .setMessageRes(R.string.message_confirm_delete_selected_files)
                            .addButtonRes(
                                R.string.action_delete, R.drawable.ic_delete_black_24dp
                            ) {
                                // The selection is copied into a list when the delete button is
                                // pressed, not when the sheet opens.
                                viewModel.deleteMedia(
                                    (0 until selectedItems.size()).map { selectedItems.valueAt(it) }
                                )
                            }
                            .addSpace(16f)
                            .show(null)
                    }
                }
            }
            // Every action reports as handled, including ids not matched above.
            return true
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Refresh stays off for the whole action mode and is turned back on in
            // onDestroyActionMode.
            adapter?.setRefreshEnabled(false)
            actionMode = mode
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            // Leaving action mode drops the whole selection and redraws the rows without their
            // checks.
            selectedItems.clear()
            adapter?.setRefreshEnabled(true)
            adapter?.notifyDataSetChanged()
            actionMode = null
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            if (menu != null && mode != null) {
                mode.menuInflater?.inflate(
                    R.menu.menu_media_list_action_mode,
                    menu
                )
            }
            return true
        }
    }

    override fun initData() {

        // Each new listing is forwarded to the shared folderChildren LiveData with its folder,
        // keeping only directories.
        viewModel.reset.observe(this, Observer<List<FileItem>> { list ->
            FileListFragment2.folderChildren?.setValue(
                Pair(
                    viewModel.currentFolder,
                    list.filter { it.isDirectory }
                )
            )
        })

        // Toasts show only while the fragment is attached to an activity; otherwise the message is
        // dropped.
        viewModel.getDeleteFileSuccess().observe(this, Observer<String> { message ->
            activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        })

        viewModel.getError().observe(this, Observer<String> { message ->
            activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // finish() ends any selection before the adapter reference is dropped.
        actionMode?.finish()
        adapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
        // The adapter is bound to the destroyed views, so it is released here and rebuilt for the
        // next view. Any action mode is finished first because it still uses the adapter.
        actionMode?.finish()
        adapter = null
    }

    override fun setupViews() {
        // Uses the cached listing for currentFolder if one exists; otherwise it scans the folder.
        viewModel.loadFiles()
    }

    override fun restoreState(state: Bundle?) {
        // The adapter is built once per view and is released in onDestroyView. The list view
        // must exist here, or the !! throws.
        if (adapter == null) {
            val fileAdapter = SelectableFileAdapter(
                this, findTypedView<RecyclerView>(ViewIds.listView)!!, R.layout.list_item_file,
                viewModel,
                viewLifecycleOwner,
                findTypedView<RefreshLayout>(ViewIds.refreshControl),
                findTypedView<EmptyMessageView>(ViewIds.emptyMessage),
                ActionCallback(this, requireActivity())
            )
            // The whole folder is shown at once, with no paging.
            fileAdapter.setEnableLoadMore(false)
            fileAdapter.onItemClickListener = ItemChildClickBridge(
                OnItemClickReference(this)
            )
            fileAdapter.onItemChildClickListener = ItemClickBridge(
                OnItemChildClickReference(this)
            )
            fileAdapter.onItemLongClickListener = ItemLongClickBridge(
                OnItemLongClickReference(this)
            )
            // adListManager must already be injected here, or reading the lateinit throws.
            fileAdapter.clickListener = adListManager
            adapter = fileAdapter
        }

        // Runs on every restore, even when the adapter was kept. It throws if the layout lacks the
        // empty-message view.
        findTypedView<EmptyMessageView>(ViewIds.emptyMessage)!!
            .setMessage(getString(R.string.message_empty_file_list))
    }

    override fun readArguments(arguments: Bundle?) {
        // A missing or null argument falls back to the root folder. A value of any other type
        // makes the cast throw.
        viewModel.currentFolder = getArgument<Any>("current_folder") as FileItem? ?: FileListFragment2.rootFolder
    }

    /**
     * Returns the cached view for id, or finds it under the fragment's root view and caches it. It
     * returns null when there is no root view or no match. That miss is not cached, so later calls
     * look again. The cast to T is unchecked, so a wrong type fails only where the caller uses the
     * view.
     */
    fun <T : View> findTypedView(id: Int) : T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]

        if (view == null) {
            view = (view ?: this.view)?.findViewById<T?>(id) ?: return null
            viewCache!![id] = view
        }

        return view as T
    }

    override fun releaseViews() {
        // Only the lookup cache is cleared here; the adapter is released in onDestroyView.
        viewCache?.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_storage_file_list
    }

    @Inject
    lateinit var adListManager: AdFrequencyController

    companion object {

        /**
         * In action mode, a tap toggles a file's selection and ignores folders. Otherwise a folder
         * tap opens a new listing, and a file tap changes nothing. Positions whose item is not a
         * FileItem are ignored.
         */
        fun onItemClick(fragment: FileListFragment, adapter: BaseQuickAdapter<*, *>, childView: View?, position: Int) {
            (adapter.getItem(position) as? FileItem)?.let { file ->
                if (fragment.actionMode != null) {
                    if(!file.isDirectory) {
                        if (fragment.selectedItems.indexOfKey(file.hashCode()) >= 0) {
                            fragment.selectedItems.remove(file.hashCode())
                        } else {
                            fragment.selectedItems.put(file.hashCode(), file)
                        }
                        adapter.notifyItemChanged(position)
                    }
                } else {
                    if (file.isDirectory) {
                        // popUpTo this destination, inclusive, replaces the current listing with
                        // the new one instead of stacking it.
                        NavHostFragment.findNavController(fragment).navigate(
                            R.id.action_fileListing,
                            bundleOf("current_folder" to file),
                            NavOptions.Builder()
                                .setLaunchSingleTop(false)
                                .setPopUpTo(R.id.fileListFragment, true)
                                .setEnterAnim(R.anim.enter_from_right)
                                .setExitAnim(R.anim.exit_to_left)
                                .setPopEnterAnim(R.anim.enter_from_left)
                                .setPopExitAnim(R.anim.exit_to_right)
                                .build()
                        )
                        // Set after navigating, with the folder that was just opened.
                        FileListFragment2.selectedFolder?.setValue(file)
                    } else {
                        // files are only checked to be media items; nothing is opened here
                        fragment.adapter!!.getItem(position) as FileItem
                    }
                }
            }
        }

        /**
         * Shows a popup themed with AppTheme_PopupMenu and anchored to the tapped icon, only when
         * the row holds a FileItem.
         */
        fun showPopupMenu(fragment: FileListFragment, adapter: BaseQuickAdapter<*, *>, icon: View?, position: Int) {
            (adapter.getItem(position) as? FileItem)?.let { file ->
                val popupMenu = PopupMenu(
                    ContextThemeWrapper(
                        fragment.requireActivity(),
                        R.style.AppTheme_PopupMenu
                    ), icon
                )

                popupMenu.show()
            }
        }
    }
}
