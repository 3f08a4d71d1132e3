/*
 * Shows PickerItem rows as a list or grid in a bottom sheet and reports what the user picks. All
 * wiring happens in onActivityCreated: view model, adapter, layout manager, listeners, buttons,
 * fast scroller and the initial status text. Selection state lives in each item's selected flag,
 * which ItemClickListener and Clear change and which updateSelectedCount and collectSelected read
 * back from the adapter. Results leave through selectionResult and dismissResult, and every close
 * goes through dismissSafely.
 */
package app.view.main.picker.dialog

import core.utils.dpToPx
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.factory.core.MediaRepository
import app.factory.core.MediaThemeUtils
import app.image.BindingAdapters
import app.library.ui.HeaderLetterMapper
import app.library.ui.HintFadeListener
import app.library.ui.PressFadeTouchListener
import app.promotion.DisplayUtils
import app.ui.layout.FlingTouchListener
import app.ui.layout.SpaceItemDecoration
import app.ui.layout.ZoomTouchListener
import com.code.app.view.main.picker.PickerViewModel
import com.flowiemusic.tiles.mp3.player.magictiles.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.widget.ImageButton
import android.widget.TextView
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class PickerSheet : BottomSheetDialogFragment() {

    @LayoutRes
    var itemLayoutRes = 0
    /**
     * This is the alpha of the header's black background, from 0 to 170. It starts at 0, so the
     * header is transparent, and onListScrolled compares against it to skip unchanged repaints.
     */
    private var headerAlpha = 0
    /**
     * Kept so that onConfigurationChanged can change the span count; it stays null until
     * onActivityCreated runs.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null
    internal lateinit var adapter: PickerAdapter
    private lateinit var viewModel: PickerViewModel
    var items: List<PickerItem> = ArrayList()
    /**
     * Set by ItemClickListener with one item, or by collectSelected with all selected items;
     * PickerBuilder observes it.
     */
    val selectionResult = MutableLiveData<List<PickerItem>>()
    /**
     * In this code, only the Create button sets it, always to true, and PickerBuilder runs its
     * dismiss callback on it.
     */
    val dismissResult = MutableLiveData<Boolean>()
    var showDoneButton = true
    var showCreateButton = false
    var title = "Choose"
    var useGridLayout = true
    var columnCount = 4
    var spacing = 4
    var showSelectedCount = true
    /**
     * String resource that is formatted with the selected count; a value of 0 leaves the status
     * text unchanged.
     */
    var selectedCountTextRes = 0

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape shows one extra column, for example 5 instead of 4 when columnCount is 4; a
        // linear layout manager is left alone.
        if (layoutManager is GridLayoutManager) {
            (layoutManager as GridLayoutManager).spanCount =
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) columnCount + 1 else columnCount
        }
        // Clears and reapplies the rounded inset background 10 ms later; because pickerView is
        // nullable, nothing happens if the view is gone by then.
        Handler().postDelayed({
            pickerView?.background =
                null
            pickerView
                ?.setBackgroundResource(R.drawable.bg_bottom_sheet_rounded_inset)
        }, 10)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance, with its items and options, across activity recreation, so
        // a rotation does not lose the picker's state.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_picker, container, false)

    override fun onDestroyView() {
        // A retained dialog must not keep its dismiss message across view recreation
        if (retainInstance) {
            dialog?.setDismissMessage(null)
        }
        super.onDestroyView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the same style that getTheme returns and installs ShowListener, which adjusts the
        // window once the dialog is shown.
        val dialog = BottomSheetDialog(requireContext(), R.style.AppTheme_BottomSheetDialogTheme)
        dialog.setOnShowListener(ShowListener(dialog))
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_BottomSheetDialogTheme
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { safeActivity ->
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(activity!!.application)
            // Scoped to this fragment's own store, so the view model lives only as long as the
            // sheet.
            viewModel = ViewModelProvider(viewModelStore, factory)[PickerViewModel::class.java]
            tvTitle.text = title
            // The background is tinted from the current media only when one is set, and it is then
            // made 234/255 opaque, about 92%.
            MediaRepository.currentMedia.value?.let {
                val color = MediaThemeUtils.resolveBackgroundColor(
                    safeActivity, it,
                    Color.DKGRAY,
                    255
                )
                backgroundView.background.setTint(color)
                backgroundView.alpha = 234.toFloat() / 255.toFloat()
            }

            run {
                adapter = PickerAdapter(itemLayoutRes, listView, viewModel, this@PickerSheet)
                adapter.setEnableLoadMore(false)
                adapter.setRefreshEnabled(false)
                adapter.onItemChildClickListener = ItemClickListener(this@PickerSheet)
                // The grid span follows the same landscape rule as onConfigurationChanged; when
                // useGridLayout is false, a linear list is used.
                val manager =
                    if (useGridLayout) GridLayoutManager(
                        safeActivity,
                        if (safeActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) columnCount + 1 else columnCount
                    ) else LinearLayoutManager(context)
                layoutManager = manager
                listView.layoutManager = manager
                // spacing is given in dp and is converted to pixels before being passed to
                // SpaceItemDecoration.
                val itemPadding = dpToPx(spacing)
                listView.addItemDecoration(SpaceItemDecoration(itemPadding))
                val zoomTouchListener = ZoomTouchListener(safeActivity, manager)
                listView.addOnItemTouchListener(zoomTouchListener)
                val flingTouchListener = FlingTouchListener(safeActivity, manager)
                listView.addOnItemTouchListener(flingTouchListener)

                listView.addOnScrollListener(ScrollListener(this@PickerSheet, safeActivity, manager))
                headerContainer.setBackgroundColor(ColorUtils.setAlphaComponent(Color.TRANSPARENT, headerAlpha))
                if (showDoneButton) {
                    btnDone.visibility = View.VISIBLE
                    btnClear.visibility = View.VISIBLE
                    btnDone.setOnClickListener {
                        collectSelected(this@PickerSheet)
                    }
                    btnClear.setOnClickListener {
                        // Clear unselects every item, redraws all rows and then recounts, so the
                        // status text shows zero.
                        for (index in 0 until adapter.itemCount) {
                            adapter.getItem(index)?.selected = false
                        }
                        adapter.notifyDataSetChanged()
                        updateSelectedCount()
                    }
                } else {
                    btnDone.visibility = View.GONE
                    btnClear.visibility = View.GONE
                }
                if (showCreateButton) {
                    btnCreate.visibility = View.VISIBLE
                    btnCreate.setOnClickListener {
                        // dismissResult is set before dismissing, while the sheet's observers are
                        // still active, so PickerBuilder's dismiss callback runs synchronously.
                        dismissResult.value = true
                        dismissSafely()
                    }
                }
                adapter.submitDiffList(items, null)
                updateSelectedCount()

                val fastScroller = fastScroller
                val thumb = fastScrollerThumb
                val rv = listView
                val adapter = adapter

                fastScroller.enableSmoothScroll = false
                val itemIndicatorMapper = HeaderLetterMapper(adapter, false)
                fastScroller.setupWithRecyclerView(
                    rv,
                    itemIndicatorMapper
                )

                fastScroller.setOnTouchListener(PressFadeTouchListener)

                thumb.setupWithFastScroller(fastScroller)

                BindingAdapters.setMargins(
                    fastScroller,
                    bottom = DisplayUtils.getNavigationBarHeight(fastScroller.context)
                )

                // Fade the fast scroller in after a short delay
                val hintView: View? = this@PickerSheet.fastScroller
                if (hintView != null) {
                    // The scroller starts hidden. Any running fade is cancelled, then the scroller
                    // fades to full opacity over 300 ms, starting 1 s later.
                    hintView.alpha = 0f
                }
                hintView?.animate()?.cancel()
                if (hintView != null) {
                    hintView.animate()?.apply {
                        alpha(1f)
                        duration = 300
                        setListener(HintFadeListener(hintView))
                        startDelay = 1000
                        start()
                    }
                }
            }

        }
        viewModel.reload()
    }

    /**
     * Dismisses only when the fragment manager has not saved state and the sheet is neither being
     * removed nor detached; any Throwable is swallowed, so callers see no error.
     */
    internal fun dismissSafely(){
        try{
            if (fragmentManager?.isStateSaved != true) {
                if(!isRemoving && !isDetached){
                    dismiss()
                }
            }
        }catch (t: Throwable) {

        }
    }

    /**
     * Counts selected items by walking every adapter position, then shows the count through
     * selectedCountTextRes; when showSelectedCount is false, the status view is hidden instead.
     */
    internal fun updateSelectedCount(){
        if(showSelectedCount) {
            var count = 0
            adapter.run {
                for (index in 0 until itemCount) {
                    val item = getItem(index)
                    item?.apply {
                        if (selected) {
                            count++
                        }
                    }
                }
            }
            tvSelected.visibility = View.VISIBLE
            if (selectedCountTextRes != 0) {
                tvSelected.text = getString(selectedCountTextRes, count)
            }
        }else{
            tvSelected.visibility = View.GONE
        }
    }

    private class ShowListener(
        private val dialog: BottomSheetDialog
    ) : DialogInterface.OnShowListener {
        /**
         * Runs once the dialog is shown and only when its window exists, letting DisplayUtils
         * adjust that window's layout limits and bar transparency.
         */
        override fun onShow(di: DialogInterface) {
            dialog.window?.let {
                DisplayUtils.setLayoutNoLimits(it)
                DisplayUtils.makeBarsTransparent(it)
            }
        }
    }

    companion object {
        // Slides the header with the list and darkens it once the list has scrolled past it
        fun onListScrolled(sheet: PickerSheet, rv: RecyclerView, dx: Int, dy: Int) {
            // Moves the header by 1.2 times the scroll, clamped to -height when scrolling down and
            // to 0 when scrolling up. With height 100, y 0 and dy 20, top becomes -24.
            var top = sheet.headerContainer.y - dy * 1.2f
            if(dy > 0) {
                top = max(top, -sheet.headerContainer.height.toFloat())
            }else{
                top = min(top, 0f)
            }

            sheet.headerContainer.y = top

            // Shading applies only after the list has scrolled at least one header height. Alpha
            // is 170 when the header is fully shown and falls to 0 as it slides off. For example,
            // top -24 with height 100 gives (1 - 0.24) * 170 = 129.
            val alpha = if (rv.computeVerticalScrollOffset() >= sheet.headerContainer.height) {
                ((1 - abs(top) / sheet.headerContainer.height) * 170).toInt()
            } else 0

            // Repaints only when alpha changes; setting the alpha of Color.TRANSPARENT gives black
            // at that alpha.
            if (alpha != sheet.headerAlpha) {
                sheet.headerAlpha = alpha
                sheet.headerContainer.setBackgroundColor(ColorUtils.setAlphaComponent(Color.TRANSPARENT, alpha))
            }
        }

        // Publishes the selected items with their positions and closes the sheet
        fun collectSelected(sheet: PickerSheet){
            val result = ArrayList<PickerItem>()
            for (index in 0 until sheet.adapter.itemCount) {
                val item = sheet.adapter.getItem(index)
                item?.apply {
                    if (selected) {
                        // index is written only for selected items; the others keep whatever index
                        // they had, -1 by default.
                        this.index = index
                        result.add(this)
                    }
                }
            }
            // An empty list is published when nothing is selected.
            sheet.selectionResult.value = result
            sheet.dismissSafely()
        }
    }
}

// The views of fragment_picker.
private val PickerSheet.pickerView: View? get() = view?.findViewById(R.id.pickerView)
/**
 * Each access looks the view up again and throws if the sheet has no view; only pickerView uses
 * findViewById and yields null instead, which the delayed background reset depends on.
 */
private val PickerSheet.backgroundView: View get() = requireView().requireViewById(R.id.backgroundView)
private val PickerSheet.tvTitle: TextView get() = requireView().requireViewById(R.id.tvTitle)
private val PickerSheet.tvSelected: TextView get() = requireView().requireViewById(R.id.tvSelected)
private val PickerSheet.listView: RecyclerView get() = requireView().requireViewById(R.id.listView)
private val PickerSheet.headerContainer: View get() = requireView().requireViewById(R.id.headerContainer)
private val PickerSheet.btnDone: ImageButton get() = requireView().requireViewById(R.id.btnDone)
private val PickerSheet.btnClear: ImageButton get() = requireView().requireViewById(R.id.btnClear)
private val PickerSheet.btnCreate: ImageButton get() = requireView().requireViewById(R.id.btnCreate)
private val PickerSheet.fastScroller: FastScrollerView get() = requireView().requireViewById(R.id.fastScroller)
private val PickerSheet.fastScrollerThumb: FastScrollerThumbView get() = requireView().requireViewById(R.id.fastScrollerThumb)
