/*
 * Full-screen dialog fragment for searching media info. Typing in the query field starts searches
 * on the view model, SearchResultAdapter shows the results, and picking one reports it to
 * resultListener and dismisses the dialog. Arguments can preset the search type and run a first
 * query, and the current media's artwork fills the background. The view model is built lazily from
 * this fragment's own store. The caller sets resultListener, and this fragment drops it in
 * onDestroy.
 */
package app.search.info

import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ads.nativeview.AdFrequencyController
import app.di.viewmodel.ViewModelFactory
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.promotion.DisplayUtils
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.custom.RefreshLayout
import com.code.app.view.main.editor.SearchMediaInfoViewModel
import com.code.domain.app.model.SearchResult
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.util.getArgument
import javax.inject.Inject
import dagger.android.support.DaggerAppCompatDialogFragment

class SearchFragment : DaggerAppCompatDialogFragment() {

    override fun getTheme(): Int {
        return R.style.AppTheme_Alert_FullScreen
    }

    /**
     * Assigned in onCreateView; because it is lateinit, reading it earlier throws.
     */
    lateinit var binding: ViewDataBinding
    /**
     * The caller sets this before a result is picked. If it is null, a picked result is not
     * reported and the dialog is only dismissed.
     */
    var resultListener: SearchResultListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themedContext = ContextThemeWrapper(activity, R.style.AppTheme_Alert_FullScreen)
        val dialog = AlertDialog.Builder(themedContext, R.style.AppTheme_Alert_FullScreen)
            .setCancelable(false)
            .create()
        // Created now, so the alert layout is in before the fragment's view replaces it as the content.
        dialog.create()

        // The window can be null, and then all window setup is skipped.
        val window = dialog.window
        if (window != null) {
            val flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            // Clearing these flags lets the window take focus and the soft keyboard, so the query
            // field can be typed into.
            window.clearFlags(flags)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // -1 is MATCH_PARENT, so the window fills the screen in both directions.
            window.setLayout(-1, -1)
            DisplayUtils.setLayoutNoLimits(window)
            DisplayUtils.makeBarsTransparent(window)
        }

        // Back press pops the child back stack first, if it has entries
        dialog.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK &&
                    event.action == KeyEvent.ACTION_UP &&
                    childFragmentManager.backStackEntryCount > 0 &&
                    childFragmentManager.popBackStackImmediate()
        }
        // The key listener above consumes only the release of the back key, and only when a child
        // entry was popped. The pop runs only when the child stack is not empty. Every other key
        // event returns false, so it is left unhandled here.
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the dialog fragment adds the returned root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_media_info, container, false)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropped so this fragment keeps no reference to the listener after it is destroyed.
        resultListener = null
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Built on first use from this fragment's store and the injected factory, so viewModelFactory
     * must already be injected when it is first read.
     */
    val viewModelLazy: SearchMediaInfoViewModel by lazy {
        ViewModelProvider(viewModelStore, viewModelFactory).get(SearchMediaInfoViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated; SearchItemClickFunction reads the clicked item from it by
     * position.
     */
    lateinit var adapter: SearchResultAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener(NavigationClickListener(this))

        view.findViewById<EmptyMessageView>(ViewIds.emptyMessage).setMessage(getString(R.string.empty_search_result))

        // The view model supplies the list data, ToastResultCallback shows messages as toasts
        // instead of snackbars, and the injected ad controller is attached right after
        // construction.
        adapter = SearchResultAdapter(
            view.findViewById(ViewIds.listView),
            R.layout.list_item_search,
            getViewModel(),
            this,
            view.findViewById<RefreshLayout>(ViewIds.refreshControl),
            view.findViewById(ViewIds.emptyMessage),
            ToastResultCallback(this, null)
        ).apply { adListManager = this@SearchFragment.adListManager }

        adapter.setEnableLoadMore(true)
        adapter.onItemClickListener = ItemClickListener(SearchItemClickFunction(this))

        view.findViewById<RecyclerView>(ViewIds.listView).adapter = adapter
        // Keyboard actions start a search, and text changes show or hide the clear button.
        view.findViewById<EditText>(ViewIds.etQuery).setOnEditorActionListener(EditorActionListener(this))
        view.findViewById<EditText>(ViewIds.etQuery).addTextChangedListener(SearchTextWatcher(this))
        view.findViewById<ImageButton>(ViewIds.ibClear).setOnClickListener(
            FunctionClickListenerThree(ClearSearchFunction(this))
        )

        // Applied before the optional preset query below starts a search.
        getArgument<String>("search_type")?.let { searchType ->
            getViewModel().searchType = searchType
        }

        // The text watcher is already attached, so setText here also updates the clear button
        // before the preset query is searched.
        getArgument<String>("search_query")?.let { query ->
            view.findViewById<EditText>(ViewIds.etQuery).setText(query)
            performSearch(query)
        }

        // Load current media artwork for background
        val currentMedia = MediaRepository.currentMediaLiveData.value
        // With no current media, the background image is left as the layout sets it.
        if (currentMedia != null) {
            val backgroundImage = view.findViewById<ImageView>(ViewIds.ivBackground)
            MediaThemeUtils.loadArtworkSafely(backgroundImage, currentMedia)
        }
    }

    interface SearchResultListener {
        fun onSearchResult(result: SearchResult)
    }

    fun performSearch(query: String?) {
        // Null or empty queries are ignored; for example, an all-space entry trimmed to "" starts
        // no search.
        if (query?.isNotEmpty() == true) {
            getViewModel().startSearch(query)
        }
    }

    fun onClearSearchQuery(view: View) {
        // Emptying the field makes the text watcher hide the clear button; it starts no new
        // search.
        requireView().findViewById<EditText>(ViewIds.etQuery).setText("")
    }

    fun getViewModel(): SearchMediaInfoViewModel {
        return viewModelLazy
    }

    /**
     * Injected before views exist, and handed to the adapter in onViewCreated.
     */
    @Inject
    lateinit var adListManager: AdFrequencyController
}
