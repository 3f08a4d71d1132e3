/*
 * Shows the player's play queue as a reorderable list and keeps it in step with playback.
 * restoreState builds the toolbar menu, an adapter whose binding styles the row at playingPosition
 * and resets every other row, and an ItemTouchHelper. Drags are applied to the adapter list at
 * once but reach the player as one move when the gesture ends. A playback listener, added in
 * restoreState and onResume and removed in onPause and onDestroy, moves the highlight and writes
 * the remaining time into the playing row. Queue changes go through scheduleProgressUpdate, which
 * debounces a coroutine that restyles the visible rows; toolbar actions change repeat and shuffle,
 * save them to SharedPreferences and retint the icons.
 */
package app.queue.list

import app.view.base.bindingAdapterPosition
import app.extensions.clearItemHighlight
import app.extensions.darkenColor
import core.utils.dpToPx
import app.extensions.hasEnoughContrast
import app.extensions.highlightItem
import app.extensions.isDarkColor
import app.util.toLinkedMap
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.TextUtilsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.util.TimeFormat
import com.flowiemusic.tiles.mp3.player.magictiles.R.id as ViewIds
import app.cast.player.PlaybackController
import app.cast.player.PlaybackState
import app.cast.player.PlayerListenerAdapter
import app.cast.player.RepeatMode
import app.view.base.BindingFragment
import app.ui.drag.DragSwipeCallback
import app.ui.drag.DragSwipeListener
import app.view.main.tabs.MainTab
import app.view.main.tabs.MainTabProvider
import app.factory.core.MediaActions
import app.factory.core.addToPlaylist
import app.factory.core.MediaThemeUtils
import app.factory.core.MediaUpdateType
import com.code.app.factory.core.MusicPlayerHelper
import app.player.helper.animation.FavoriteAnimation
import com.airbnb.lottie.LottieAnimationView
import com.code.app.sheetview.SheetView
import com.code.app.view.custom.TextViewMarquee
import com.code.app.view.custom.ThumbContainerView
import com.code.app.view.main.MainViewModel
import com.code.app.view.main.queue.CenterLayoutManager
import com.code.app.view.main.queue.QueueRecyclerView
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import app.logging.Timber

/**
 * Gives MainTab.PLAY_QUEUE as its tab. Every lateinit below is assigned in restoreState, so any
 * code that reads adapter, itemTouchHelper or centerLayoutManager must run after it; onResume
 * checks adapter for that reason.
 */
class QueueFragment : BindingFragment(), MainTabProvider {

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var mediaManager: MediaActions

    override fun getTab(): MainTab = MainTab.PLAY_QUEUE

    lateinit var adapter: QueueListAdapter
    lateinit var itemTouchHelper: ItemTouchHelper
    lateinit var centerLayoutManager: CenterLayoutManager

    /**
     * Resolved on first access from the activity's viewModelStore, so the fragment shares the
     * activity's MainViewModel instance; the !! throws if this is first read while the fragment
     * has no activity.
     */
    val mainViewModel: MainViewModel by lazy {
        ViewModelProvider(activity!!.viewModelStore, viewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * dragFromPosition and dragToPosition hold -1 outside a drag gesture; onItemMoved fills them
     * and onItemCleared reads and resets them.
     */
    var dragFromPosition = -1
    var dragToPosition = -1
    /**
     * Row last refreshed by highlightItem, used only to re-bind the old row when the highlight
     * moves; the styling itself is chosen by playingPosition.
     */
    var highlightedPosition = -1
    /**
     * Adapter position that onBindViewHolder styles as playing; set from the player in onResume
     * and onVideoSizeChanged.
     */
    var playingPosition = -1

    override fun readArguments(arguments: Bundle?) = Unit

    override fun restoreState(state: Bundle?) {
        val context = requireContext()

        // The navigation icon acts as back; menu taps go to onMenuItemClick.
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setNavigationOnClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<Toolbar>(ViewIds.toolbar).setOnMenuItemClickListener(::onMenuItemClick)

        // updateToolbarIcons looks up items in this menu, and until it is inflated findItem
        // returns null and no icon is tinted.
        requireView().findViewById<Toolbar>(ViewIds.toolbar).inflateMenu(R.menu.menu_queue)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).menu.findItem(R.id.action_color_palette)

        // Cached once so that binding can compare a row's current text colours against them and
        // skip setTextColor when nothing changes.
        textPrimaryColor = ContextCompat.getColor(context, R.color.colorTextPrimary)
        textSecondaryColor = ContextCompat.getColor(context, R.color.colorTextSecondary)
        accentColor = ContextCompat.getColor(context, R.color.colorAccent)
        toolbarAccentColor = ContextCompat.getColor(context, R.color.colorToolbarAccent)
        // Read once from the default locale; it only mirrors the direction of the playing-row
        // gradient.
        val isRtl =
            TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

        // Anonymous subclass so binding and attach can reach the fragment's state
        // (playingPosition, cached colours, itemTouchHelper).
        adapter = object : QueueListAdapter(this, R.layout.list_item_queue_item, requireView().findViewById<QueueRecyclerView>(ViewIds.listView)) {
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // The ad slot is hidden on every row, whether or not it is the playing one.
                holder.adContainer?.setVisible(false)
                // 6 is the binding variable id of the item
                holder.binding?.setVariable(6, items[position])
                holder.binding?.executePendingBindings()

                val view = holder.itemView

                // Rows are recycled, so each branch must set or undo every property the other
                // branch touches: background, Lottie views, title style, text colours and thumb
                // elevation.
                if (position == playingPosition) {
                    val item = adapter.items.getOrNull(position)

                    // Picks the background from colorVibrant, or colorDominant when there is no
                    // vibrant palette, then colorDark, then the theme's start colour, then dark
                    // grey. If colorVibrant exists but has no background, the chain goes to
                    // colorDark without trying colorDominant.
                    val actualBackgroundColor = (item?.colorVibrant ?: item?.colorDominant)?.background
                        ?: item?.colorDark?.background
                        ?: MediaThemeUtils.themeColor.value?.startColor
                        ?: Color.DKGRAY


                    val backColor = actualBackgroundColor
                    val accentColor = MediaThemeUtils.accentColor(context, item)
                    val primaryTextColor = item?.colorVibrant?.titleTextColor ?: textSecondaryColor
                    //create gradient view
                    val grad = GradientDrawable()
                    grad.gradientType = GradientDrawable.LINEAR_GRADIENT
                    grad.orientation = if (!isRtl) GradientDrawable.Orientation.TL_BR else GradientDrawable.Orientation.TR_BL
                    // Alpha values are out of 255, so the wash fades from about 53% through 27%
                    // and 13% to clear, and the last two stops keep the far half of the row
                    // transparent.
                    val colors = intArrayOf(
                        ColorUtils.setAlphaComponent(backColor, 136),
                        ColorUtils.setAlphaComponent(backColor, 68),
                        ColorUtils.setAlphaComponent(backColor, 34),
                        Color.TRANSPARENT, Color.TRANSPARENT
                    )
                    grad.colors = colors
                    view.findViewById<ConstraintLayout>(ViewIds.content).background = grad

                    //start animation
                    if (MediaThemeUtils.isAnimationEnabled(holder.itemView.context)) {
                        // Animations run only while playback is active; when paused the views are
                        // stopped and hidden, so a paused playing row shows just the gradient and
                        // title styling.
                        if ((MusicPlayerHelper.player() as PlaybackController).isPlaybackActive) {
                            // Visibility is only written when it differs, which avoids needless
                            // layout passes on every re-bind.
                            if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.isVisible == false) {
                                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.let { it.isVisible = true }
                                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.let { it.isVisible = true }
                            }
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.setAnimation(R.raw.musicfly)
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.setAnimation(R.raw.wave)
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.playAnimation()
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.playAnimation()
                        } else {
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.cancelAnimation()
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.clearAnimation()
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.cancelAnimation()
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.clearAnimation()
                            if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.isVisible == true) {
                                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.let { it.isVisible = false }
                                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.let { it.isVisible = false }
                            }
                        }
                    } else {
                        if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.isVisible == true) {
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.let { it.isVisible = false }
                            view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.let { it.isVisible = false }
                        }
                    }

                    //update views
                    view.findViewById<TextViewMarquee>(ViewIds.tvTitle)?.apply {
                        // Marquee scrolling needs the view selected, so the title scrolls only
                        // while playback is active.
                        isSelected = (MusicPlayerHelper.player() as PlaybackController).isPlaybackActive
                        ellipsize = TextUtils.TruncateAt.MARQUEE
                        setTextColor(accentColor)
                        // Keeps the current font family and makes it bold; the else branch below
                        // restores NORMAL the same way.
                        setTypeface((findCachedViewById(ViewIds.tvTitle) as TextViewMarquee?)?.typeface, Typeface.BOLD)
                    }
                    view.findViewById<TextView>(ViewIds.tvDescription).setTextColor(primaryTextColor)
                    view.findViewById<TextView>(ViewIds.tvExtra).setTextColor(primaryTextColor)
                    //raise the thumb
                    view.findViewById<ThumbContainerView>(ViewIds.thumbContainer).elevation = dpToPx(6).toFloat()

                } else {
                    //reset background
                    if (view.findViewById<ConstraintLayout>(ViewIds.content).background != transparentBackground) {
                        view.findViewById<ConstraintLayout>(ViewIds.content).background = transparentBackground
                    }
                    //stop animation
                    if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.isVisible == true) {
                        view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.let { it.isVisible = false }
                        view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.let { it.isVisible = false }
                    }
                    // Animations are stopped only if still running, which keeps re-binding a plain
                    // row cheap.
                    if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.isAnimating() == true) {
                        view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.cancelAnimation()
                        view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.clearAnimation()
                        view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.cancelAnimation()
                        view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.clearAnimation()
                    }
                    view.findViewById<TextViewMarquee>(ViewIds.tvTitle)?.apply {
                        if (isSelected) {
                            isSelected = false
                        }
                        if (ellipsize != null) {
                            ellipsize = null
                        }
                        setTypeface(Typeface.create((findCachedViewById(ViewIds.tvTitle) as TextViewMarquee?)?.typeface, Typeface.NORMAL))
                        if (currentTextColor != textPrimaryColor) {
                            setTextColor(textPrimaryColor)
                        }
                    }
                    //check if they're different from value.
                    if (view.findViewById<TextView>(ViewIds.tvDescription).currentTextColor != textSecondaryColor) {
                        view.findViewById<TextView>(ViewIds.tvDescription).setTextColor(textSecondaryColor)
                    }
                    if (view.findViewById<TextView>(ViewIds.tvExtra).currentTextColor != textSecondaryColor) {
                        view.findViewById<TextView>(ViewIds.tvExtra).setTextColor(textSecondaryColor)
                    }
                    //reset thumb elevation
                    if (view.findViewById<ThumbContainerView>(ViewIds.thumbContainer).elevation != 0f) {
                        view.findViewById<ThumbContainerView>(ViewIds.thumbContainer).elevation = 0f
                    }
                }
            }

            // Runs each time a row comes on screen, so the listeners below are set again for every
            // attach. They read bindingAdapterPosition when tapped, not now, so a row that has
            // been moved since it attached still reports its current position.
            override fun onViewAttachedToWindow(holder: ViewHolder) {
                val view = holder.itemView

                // The wave animation is drawn at three times its size; the scale is only set when
                // it differs.
                if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave).scale != 3.0f)
                    view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave).scale = 3.0f
                // Unlike binding, this shows the Lottie views for the playing row whenever
                // animations are enabled, and plays them only if playback is active.
                when {
                    (holder.bindingAdapterPosition == playingPosition && MediaThemeUtils.isAnimationEnabled(view.context)) -> {
                        if (!holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly).isVisible) {
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly).visibility = View.VISIBLE
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave).visibility = View.VISIBLE
                        }
                        if ((MusicPlayerHelper.player() as PlaybackController).isPlaybackActive) {
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly).setAnimation(R.raw.musicfly)
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave).setAnimation(R.raw.wave)
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly).playAnimation()
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave).playAnimation()
                        }
                    }
                    else -> {
                        if (holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly).isVisible) {
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly).visibility = View.GONE
                            holder.itemView.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave).visibility = View.GONE
                        }
                    }
                }

                // A press on the thumbnail starts a drag at once, without the long press.
                // Returning false leaves the event to the view's other handling.
                view.findViewById<ImageView>(ViewIds.ivThumb).setOnTouchListener { _, event ->
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder)
                    }
                    false
                }
                view.findViewById<ImageButton>(ViewIds.ibOptions).setOnClickListener { onItemButtonClick(it, holder.bindingAdapterPosition) }
                view.findViewById<ImageButton>(ViewIds.ibFavorite).setOnClickListener { onItemButtonClick(it, holder.bindingAdapterPosition) }
                view.setOnClickListener { onItemClick(it, holder.bindingAdapterPosition) }
            }
        }
        // Stable ids can only be switched on before the adapter has observers, so this must stay
        // ahead of setAdapter below, or RecyclerView throws.
        adapter.setHasStableIds(true)

        // The callback is wrapped in an ItemTouchHelper and assigned before the adapter is set,
        // because the thumbnail touch listener from onViewAttachedToWindow calls
        // itemTouchHelper.startDrag.
        itemTouchHelper = DragSwipeCallback(object : DragSwipeListener {
            override fun onItemSelected(viewHolder: RecyclerView.ViewHolder) {
                // The list's drag flag is raised here and lowered in onItemCleared, so it spans
                // the whole gesture.
                view?.findViewById<QueueRecyclerView>(ViewIds.listView)?.setDraggingChild(true)
                onDragStarted(viewHolder)
            }

            // Rows can always be dragged (by the thumbnail) and swiped away.
            override fun canDrag(viewHolder: RecyclerView.ViewHolder): Boolean = true

            override fun canSwipe(viewHolder: RecyclerView.ViewHolder): Boolean = true

            fun onDragStarted(viewHolder: RecyclerView.ViewHolder): Boolean {
                highlightItem(viewHolder)
                return true
            }

            fun onDragFinished(viewHolder: RecyclerView.ViewHolder): Boolean {
                clearItemHighlight(viewHolder)
                return true
            }

            // A swipe removes the row the same way as the sheet's remove button, undo snackbar
            // included.
            override fun onItemSwiped(position: Int) {
                onRemoveItem(position)
            }

            // Called for each step of a drag. The first step fixes dragFromPosition and every step
            // overwrites dragToPosition, so dragging a row from 2 to 3 and then to 4 leaves from 2
            // and to 4.
            override fun onItemMoved(from: Int, to: Int) {
                if (dragFromPosition == -1) {
                    dragFromPosition = from
                }
                dragToPosition = to
                if (adapter.items.size <= from || from < 0) return
                if (adapter.items.size <= to || to < 0) return
                // The adapter list is reordered on every step so that the rows follow the finger;
                // the player is told only once, in onItemCleared.
                adapter.items.add(to, adapter.items.removeAt(from))
                adapter.notifyItemMoved(from, to)
            }

            // Runs when a drag or swipe gesture ends; the highlight added in onItemSelected is
            // cleared here.
            override fun onItemCleared(viewHolder: RecyclerView.ViewHolder) {
                view?.findViewById<QueueRecyclerView>(ViewIds.listView)?.setDraggingChild(false)
                onDragFinished(viewHolder)
                // Both positions stay -1 when no move step happened, for example after a swipe, so
                // the player is not asked to move anything.
                if (dragFromPosition == -1 || dragToPosition == -1) return
                if (dragFromPosition != dragToPosition) {
                    (MusicPlayerHelper.player() as PlaybackController).moveQueueItem(dragFromPosition, dragToPosition)
                }
                // A gesture that ends where it began is over too, so the next drag starts afresh.
                dragFromPosition = -1
                dragToPosition = -1
            }
        }).also {
            // These two ids tell DragSwipeCallback which child views of a row to use during a
            // swipe.
            it.backgroundViewId = R.id.swipableView
            it.foregroundViewId = R.id.backgroundView
        }.let(::ItemTouchHelper)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<QueueRecyclerView?>(ViewIds.listView))

        // The visible-position lookups in onProgress, resetVisibleItemStyles and the locate action
        // all go through this manager, so it has to be the list's layout manager.
        centerLayoutManager = CenterLayoutManager(context)
        requireView().findViewById<QueueRecyclerView>(ViewIds.listView)
            .setLayoutManager(centerLayoutManager)
        requireView().findViewById<QueueRecyclerView>(ViewIds.listView)
            .setAdapter(adapter)
        (MusicPlayerHelper.player() as PlaybackController).addListener(playbackListener)
    }

    /**
     * Field initialisers run at construction, so this same object is the one that is added and
     * removed in the lifecycle methods.
     */
    val playbackListener = object : PlayerListenerAdapter() {
        fun onQueueChanged() {
            scheduleProgressUpdate()
        }

        // Treated as a move of the current item: playingPosition is set first so that re-binding
        // the old and the new row puts the playing style on the new one. force is false, so if the
        // new position is already highlightedPosition only the old row is refreshed.
        override fun onVideoSizeChanged(oldPosition: Int, newPosition: Int) {
            playingPosition = newPosition
            highlightItem(oldPosition, false)
            highlightItem(newPosition, false)
        }

        override fun onStateChanged(state: PlaybackState) {
            // Buffering is skipped so that the row is not re-bound for it; every other state
            // forces a re-bind of the current row, which starts or stops its animation.
            if (state != PlaybackState.BUFFERING)
                highlightItem(MusicPlayerHelper.currentIndex(), true)
        }

        override fun onBufferingChanged(buffering: Int) {
            updateToolbarIcons()
        }

        override fun onError(error: Throwable?) {}

        // Runs for each progress tick and only writes text when the active row is laid out between
        // the first and last visible positions.
        override fun onProgress(progress: Long, duration: Long) {

            val firstPosition = centerLayoutManager.findFirstVisibleItemPosition()
            val lastPosition = centerLayoutManager.findLastVisibleItemPosition()
            val activePosition = MusicPlayerHelper.currentIndex()

            if (firstPosition <= activePosition && lastPosition >= activePosition) {
                val holder = centerLayoutManager.findViewByPosition(activePosition)?.findViewById<TextView>(ViewIds.tvExtra)

                if (holder != null) {
                    if (holder.visibility != View.VISIBLE)
                        holder.visibility = View.VISIBLE

                    // Shows the time left. For example, progress 30000 and duration 180000 give
                    // 150000; once progress reaches or passes duration, the full duration is shown
                    // instead.
                    val position = if (progress < duration)
                        duration - progress
                    else
                        duration

                    holder.text = TimeFormat.formatDuration(position)
                }
            }
        }
    }

    /**
     * Strips the playing-row look from every visible row and does nothing once the view is gone.
     * startProgressLoop calls it and then re-highlights the current row, so only that row gets the
     * styling back.
     */
    internal fun resetVisibleItemStyles() {
        val listView = view?.findViewById<RecyclerView>(ViewIds.listView) ?: return

        val fromPosition = centerLayoutManager.findFirstVisibleItemPosition()
        val toPosition = centerLayoutManager.findLastVisibleItemPosition()

        if (fromPosition > toPosition) return

        for (i in fromPosition..toPosition) {
            // Positions with no bound holder, such as ones still being laid out, are skipped.
            val holder = listView.findViewHolderForAdapterPosition(i) ?: continue
            val view = holder.itemView

            if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.isVisible == true) {
                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.let { it.isVisible = false }
                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.let { it.isVisible = false }
            }
            if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.isAnimating() == true) {
                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.cancelAnimation()
                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicFly)?.clearAnimation()
            }
            if (view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.isAnimating() == true) {
                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.cancelAnimation()
                view.findViewById<LottieAnimationView>(ViewIds.lottieMusicWave)?.clearAnimation()
            }

            view.findViewById<ConstraintLayout>(ViewIds.content)?.background = transparentBackground
            view.findViewById<TextViewMarquee>(ViewIds.tvTitle)?.apply {
                isSelected = false
                // Single-line mode is only set here; binding changes ellipsize and selection but
                // not the line count.
                setSingleLine(true)
                ellipsize = null

                setTypeface(Typeface.create((findCachedViewById(ViewIds.tvTitle) as TextViewMarquee?)?.typeface, Typeface.NORMAL))
                setTextColor(textPrimaryColor)
            }
            view.findViewById<TextView>(ViewIds.tvDescription)?.setTextColor(textSecondaryColor)
            view.findViewById<TextView>(ViewIds.tvExtra)?.setTextColor(textSecondaryColor)
            view.findViewById<ThumbContainerView>(ViewIds.thumbContainer)?.elevation = 0f
        }
    }

    /**
     * Every path returns true, so any menu id, known or not, is reported as handled.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.action_repeat -> {
                (MusicPlayerHelper.player() as PlaybackController).cycleRepeatMode()
                savePreferences()
                updateToolbarIcons()
            }
            R.id.action_shuffle -> {
                val player = MusicPlayerHelper.player() as PlaybackController
                // Flips the shuffle flag read from internalPlayer; when there is none, nothing
                // changes, but the preferences are still written and the icons refreshed.
                player.internalPlayer?.let { player.setShuffleMode(!it.shuffleModeEnabled) }
                savePreferences()
                updateToolbarIcons()
            }
            R.id.action_reshuffle -> {
                (MusicPlayerHelper.player() as PlaybackController).setShuffleMode(true, true)
                savePreferences()
                updateToolbarIcons()
            }
            R.id.action_locate_current -> {
                val activePosition = MusicPlayerHelper.currentIndex()
                val itemCount = adapter.itemCount
                // A current index outside the adapter, including -1, makes the action a no-op.
                if (itemCount <= activePosition || activePosition < 0) return true

                val firstPosition = centerLayoutManager.findFirstVisibleItemPosition()
                val lastPosition = centerLayoutManager.findLastVisibleItemPosition()
                // height is the midpoint of the visible range and diffItem is half its span. For
                // example, first 10 and last 20 give height 15 and diffItem 5; an active index of
                // 40 is 25 away, within 50, so the list smooth-scrolls straight there.
                val height = lastPosition / 2.0 + firstPosition / 2.0
                val diffHeight = 50
                val diffItem = (lastPosition - firstPosition) / 2

                if (abs(activePosition - height) <= diffHeight) {
                    requireView().findViewById<QueueRecyclerView>(ViewIds.listView).smoothScrollToPosition(activePosition)
                } else {
                    // Farther targets jump close first, then smooth-scroll. For example, active
                    // 100 with the range above jumps to 100 - 5 - 1 = 94; active 0 with first 200
                    // and last 210 jumps to 0 + 5 + 1 = 6. The abs only matters if the result
                    // would be negative.
                    val scrollPosition = abs(if (activePosition > height) activePosition - diffItem - 1 else activePosition + diffItem + 1)
                    requireView().findViewById<QueueRecyclerView>(ViewIds.listView).scrollToPosition(scrollPosition)

                    // The 100 ms delay lets the jump lay out rows before the smooth scroll starts;
                    // the view is looked up again in case it has been destroyed meanwhile.
                    requireView().findViewById<QueueRecyclerView>(ViewIds.listView).postDelayed({
                        view?.findViewById<QueueRecyclerView>(ViewIds.listView)?.smoothScrollToPosition(activePosition)
                    }, 100)
                }
            }
            R.id.action_save -> {
                // Saves the adapter's list in its shown order, including any drag reordering.
                mediaManager.saveAsPlaylist(this, adapter.items)
            }
            // Shows the current media's palette colours, its accent and background, and two
            // contrast checks in a bottom sheet; nothing happens without a context or current
            // media.
            R.id.action_color_palette -> {
                val view = context

                if (view != null) {
                    val media = MusicPlayerHelper.currentMediaChanged.value

                    if (media != null) {
                        // A missing palette entry becomes colour 0, which draws as a fully
                        // transparent swatch.
                        val backColor = media.colorVibrant?.background ?: 0
                        val backColor1 = media.colorDominant?.background ?: 0
                        val backColor2 = media.colorDark?.background ?: 0
                        SheetView.create(requireActivity()).apply {
                            addDividerTitle("Color Vibrant")
                            appendView(FrameLayout(view).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50))
                                setBackgroundColor(backColor)
                            })
                            addDividerTitle("Color Dominance")
                            appendView(FrameLayout(view).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50))
                                setBackgroundColor(backColor1)
                            })
                            addDividerTitle("Color Dark")
                            appendView(FrameLayout(view).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50))
                                setBackgroundColor(backColor2)
                            })
                            addDividerTitle("Accent")
                            appendView(FrameLayout(view).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50))
                                setBackgroundColor(MediaThemeUtils.accentColor(view, media))
                            })
                            addDividerTitle("Background")
                            appendView(FrameLayout(view).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50))
                                setBackgroundColor(MediaThemeUtils.backgroundColor(view, media, alpha = 255))
                            })
                            addDividerTitle()
                            appendView(TextView(view).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50))
                                gravity = Gravity.CENTER_VERTICAL
                                // calculateContrast gives the contrast ratio between the two
                                // colours, from 1 for identical colours up to 21.
                                text = "Can display on BG: ${hasEnoughContrast(MediaThemeUtils.accentColor(view, media), MediaThemeUtils.backgroundColor(view, media, alpha = 255))}. Contrast: ${ColorUtils.calculateContrast(
                                    MediaThemeUtils.accentColor(view, media),
                                    MediaThemeUtils.backgroundColor(view, media, alpha = 255)
                                )}"
                                setTextColor(MediaThemeUtils.accentColor(view, media))
                                setBackgroundColor(MediaThemeUtils.backgroundColor(view, media, alpha = 255))
                            })
                            addDividerTitle("Adjustment")
                            appendView(TextView(view).apply {
                                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50))
                                gravity = Gravity.CENTER_VERTICAL
                                val bgColor = MediaThemeUtils.backgroundColor(view, media, alpha = 255)
                                var fgColor = MediaThemeUtils.accentColor(view, media)
                                setBackgroundColor(bgColor)
                                // Checks the contrast against 2f. If it falls short, a bright
                                // background gets its own colour darkened with 0.5f as the text
                                // colour, and a dark one gets the accent darkened with 1.5f.
                                if (hasEnoughContrast(fgColor, bgColor, 2f)) {
                                    text = "Adjustment colors (no adjustment)"
                                } else {
                                    text = "Adjustment colors (BG bright: ${!isDarkColor(bgColor)})"
                                    fgColor = if (!isDarkColor(bgColor)) {
                                        darkenColor(bgColor, 0.5f)
                                    } else {
                                        darkenColor(fgColor, 1.5f)
                                    }
                                }
                                setTextColor(fgColor)
                            })
                            addSpace(16f)
                        }.show(null)
                    }
                }
            }
        }
        return true
    }

    override fun getLayoutId(): Int = R.layout.fragment_queue

    /**
     * Observers are tied to the fragment's lifecycle. Both media updates and the MainViewModel
     * update re-bind matching rows by url; current media, playback mode and queue changes only
     * retint icons or schedule the restyle.
     */
    override fun initData() {
        MusicPlayerHelper.mediaUpdated.observe(this) { applyFavoriteUpdates(it) }
        MusicPlayerHelper.currentMediaChanged.observe(this) { updateToolbarIcons() }
        MusicPlayerHelper.playbackModeChanged.observe(this) { updateToolbarIcons() }
        MusicPlayerHelper.queueChanged.observe(this) { scheduleProgressUpdate() }
        mainViewModel.favoriteUpdate.observe(this) { applyMediaUpdates(it) }
    }

    /**
     * Starts the first restyle cycle and tints the icons for the media already playing.
     */
    override fun setupViews() {
        scheduleProgressUpdate()
        updateToolbarIcons()
    }

    /**
     * Matches rows to updated items by url and swaps each match in place; rows whose item is null
     * or absent from the update are left as they are.
     */
    private fun applyMediaUpdates(pair: Pair<List<MediaData>, MediaUpdateType>) {
        val updatedMap = toLinkedMap(pair.first) { it.url }

        val itemCount = adapter.itemCount
        for (i in 0 until itemCount) {
            val item = adapter.getItem(i) ?: continue
            val updated = updatedMap[item.url]
            if (updated != null) adapter.replaceItem(i, updated)
        }
    }

    // The sheet's "to artist" / "to album": the details open over the main content.
    private fun MainViewModel.openArtist(item: MediaData) =
        mediaManager.openArtist(this@QueueFragment, this, item, R.id.mainContentOver)

    private fun MainViewModel.openAlbum(item: MediaData) =
        mediaManager.openAlbum(this@QueueFragment, item, R.id.mainContentOver)

    /**
     * A tap on the current row toggles pause and resume; a tap on any other row starts playback at
     * that position.
     */
    private fun onItemClick(view: View, position: Int) {
        val audioPlayer = MusicPlayerHelper.player() as PlaybackController

        if (position == MusicPlayerHelper.currentIndex()) {
            if (audioPlayer.isPlaybackActive) {
                audioPlayer.pausePlayback()
            } else {
                audioPlayer.resumePlayback()
            }
        } else {
            MusicPlayerHelper.playAt(position)
        }
    }

    private fun onItemButtonClick(view: View, position: Int) {
        when (view.id) {
            // The sheet is built again on each tap, and its remove button keeps the position from
            // the moment of the tap.
            R.id.ibOptions -> {
                val activity = activity ?: return
                val item = adapter.items.getOrNull(position) ?: return
                val sheetView = MediaThemeUtils.createSheetView(activity)

                sheetView.setMessage(item.title, maxLines = 1)
                sheetView.expanded = false

                // Only cloud files get a download entry.
                if (item.isCloudFile) {
                    sheetView.addButtonRes(R.string.action_download, R.drawable.ic_file_download_black_24dp) { mediaManager.download(this, item) }
                }
                sheetView.loadThumb(item.thumbnail, R.drawable.ic_default_thumb, true, 5f)
                sheetView.addButtonRes(R.string.action_remove_from_queue, R.drawable.ic_remove_circle_outline_black_24dp) { onRemoveItem(position) }
                sheetView.addButtonRes(R.string.action_edit, R.drawable.ic_mode_edit_black_24dp) { mediaManager.editTags(this, item) }
                sheetView.addButtonRes(R.string.action_edit_lyrics, R.drawable.ic_closed_caption_black_24dp) { mediaManager.editLyrics(this, item) }
                sheetView.addButtonRes(R.string.action_add_to_playlist, R.drawable.ic_playlist_add_black_24dp) { mediaManager.addToPlaylist(this, listOf(item)) }
                sheetView.addButtonRes(R.string.action_to_artist, R.drawable.ic_artist) { mainViewModel.openArtist(item) }
                sheetView.addButtonRes(R.string.action_to_album, R.drawable.ic_library_music_black_24dp) { mainViewModel.openAlbum(item) }
                sheetView.addButtonRes(R.string.action_details, R.drawable.ic_info_outline_black_24dp) { mediaManager.showDetails(this, item) }
                sheetView.addButtonRes(R.string.action_share, R.drawable.ic_share_24px) { mediaManager.share(activity, item) }
                sheetView.addSpace(16f)

                sheetView.show(null)
            }
            R.id.ibFavorite -> {
                val item = adapter.items.getOrNull(position) ?: return
                // The button's parent is cast to ViewGroup, and the point below is in that
                // parent's coordinates.
                val parentView = view.parent as ViewGroup

                // The animation point is the button centre, offset by dpToPx(8) on both axes, in
                // parentView's coordinates.
                val itemX = view.left + view.width / 2 - dpToPx(8)
                val itemY = view.top + view.height / 2 - dpToPx(8)

                // Gets the item's current favourite state, so the animation can run in the
                // matching direction; AnimationEventHandler receives the fragment and the item.
                FavoriteAnimation.showFavoriteAnimation(parentView, Point(itemX, itemY), item.isFavorite, true, AnimationEventHandler(this, item))
            }
        }
    }

    /**
     * For each row whose url is in the update, ordinal 1 replaces the row and ordinal 2 removes
     * from the queue at the row index; other ordinals change nothing.
     */
    private fun applyFavoriteUpdates(pair: Pair<List<MediaData>, MediaUpdateType>) {
        val updatedMap = toLinkedMap(pair.first) { it.url }

        val itemCount = adapter.itemCount
        // A removal shifts the later queue indices, so rows go from the highest queue index down.
        // Shown rows follow the play order, which maps each row to its queue index.
        val windows = (MusicPlayerHelper.player() as PlaybackController).shuffledWindows
        // For example, with windows [2, 0, 1] the rows go in the order 0, 2, 1. A row beyond the
        // windows list sorts by its own index.
        for (i in (0 until itemCount).sortedByDescending { windows.getOrNull(it) ?: it }) {
            // A failure on one row is logged and the loop goes on with the next.
            try {
                val item = adapter.getItem(i) ?: continue
                val updated = updatedMap[item.url] ?: continue
                when (pair.second.ordinal) {
                    1 -> {
                        adapter.replaceItem(i, updated)
                    }
                    2 -> {
                        MusicPlayerHelper.removeFromQueue(i)
                    }
                }
            } catch (error: Throwable) {
                Timber.error(error)
            }
        }
    }

    /**
     * The item is read before removal so that undo can put the same item back at the same
     * position; an out-of-range position does nothing.
     */
    internal fun onRemoveItem(position: Int) {
        val item = adapter.items.getOrNull(position) ?: return
        MusicPlayerHelper.removeFromQueue(position)
        MediaThemeUtils.showSnackbar(
            requireView().findViewById<View>(ViewIds.snackbarAnchor),
            getString(R.string.message_remove_queue_item, item.title),
            getString(R.string.action_undo),
            -1
        ) { MusicPlayerHelper.insertToQueue(position, item) }
    }

    /**
     * Runs in the lifecycle scope. Once UpdateQueueListCoroutine's run() returns, visible rows are
     * reset and the current row is force-highlighted, in that order, so the reset cannot wipe the
     * new highlight.
     */
    private fun startProgressLoop() = lifecycleScope.launch {
        UpdateQueueListCoroutine(this@QueueFragment).run()
        resetVisibleItemStyles()
        highlightItem(MusicPlayerHelper.currentIndex(), true)
    }

    /**
     * removeCallbacks matches by identity, so scheduleProgressUpdate depends on this being one
     * Runnable held for the fragment's life.
     */
    val progressRunnable = Runnable { startProgressLoop() }

    /**
     * Default accent used by updateToolbarIcons when the media gives none; 0 until restoreState
     * sets it. The binding code's local accentColor hides this field.
     */
    var accentColor: Int = 0

    /**
     * Both text colours stay 0 until restoreState reads them from resources.
     */
    var textPrimaryColor: Int = 0
    var textSecondaryColor: Int = 0

    /**
     * Tint for repeat and shuffle icons when their mode is off.
     */
    var toolbarAccentColor: Int = 0

    override fun onResume() {
        super.onResume()
        // Resynced on resume because playback may have moved on while the listener was removed.
        playingPosition = MusicPlayerHelper.currentIndex()

        // Before restoreState has run there is no adapter, and restoreState adds the listener
        // itself.
        if (::adapter.isInitialized) {
            (MusicPlayerHelper.player() as PlaybackController).addListener(playbackListener)
        }
    }

    override fun onPause() {
        super.onPause()
        (MusicPlayerHelper.player() as PlaybackController).removeListener(playbackListener)
    }

    /**
     * Refreshes the previous and the new row so that binding restyles both. Positions outside the
     * adapter are ignored. For example, with highlightedPosition 3 and position 5, rows 3 and 5
     * are re-bound and 5 is stored; force re-binds even when the position is unchanged.
     */
    fun highlightItem(position: Int, force: Boolean) {
        val itemCount = adapter.itemCount
        if (position < 0 || itemCount <= position) return

        if (position != highlightedPosition || force) {
            val itemCount = adapter.itemCount
            // The old row may have been removed since, so it is only refreshed while its index is
            // still in range.
            if (highlightedPosition in 0 until itemCount) {
                adapter.notifyItemChanged(highlightedPosition)
            }
            highlightedPosition = position
            adapter.notifyItemChanged(position)
        }
    }

    /**
     * One shared instance, so that binding can tell by reference whether a row's background is
     * already reset.
     */
    val transparentBackground = ColorDrawable(Color.TRANSPARENT)

    /**
     * Debounces restyling: each call cancels the pending run and posts a new one
     * QUEUE_DELAY_MILLIS ahead, so a burst of queue changes within 200 ms gives one run. Without a
     * view, nothing is posted.
     */
    fun scheduleProgressUpdate() {
        view?.findViewById<QueueRecyclerView>(ViewIds.listView)?.removeCallbacks(progressRunnable)
        view?.findViewById<QueueRecyclerView>(ViewIds.listView)?.postDelayed(progressRunnable, QUEUE_DELAY_MILLIS)
    }

    /**
     * Returns early without a context or current media, and the icons keep their previous tint
     * until then.
     */
    fun updateToolbarIcons() {
        val context = context ?: return
        val media = MusicPlayerHelper.currentMediaChanged.value ?: return
        val currentAccentColor = MediaThemeUtils.accentColorOrDefault(context, media, accentColor)
        val player = MusicPlayerHelper.player() as PlaybackController

        view?.findViewById<Toolbar>(ViewIds.toolbar)?.menu?.findItem(R.id.action_repeat)?.let { item ->
            val drawable = ContextCompat.getDrawable(context, if (player.repeatMode != RepeatMode.ONE) R.drawable.ic_repeat_black_24dp else R.drawable.ic_repeat_one_black_24dp)
            drawable?.setTint(if (player.repeatMode != RepeatMode.OFF) currentAccentColor else toolbarAccentColor)
            item.icon = drawable
        }
        view?.findViewById<Toolbar>(ViewIds.toolbar)?.menu?.findItem(R.id.action_shuffle)?.let { item ->
            item.icon?.setTint(when {
                // A disabled shuffle item is tinted white (-1 is opaque white as an ARGB int) with
                // alpha 17 of 255, about 7%.
                !item.isEnabled -> ColorUtils.setAlphaComponent(-1, 17)
                player.isShuffleModeEnabled -> currentAccentColor
                else -> toolbarAccentColor
            })
        }
        view?.findViewById<Toolbar>(ViewIds.toolbar)?.menu?.findItem(R.id.action_locate_current)?.icon?.setTint(currentAccentColor)
    }

    /**
     * Repeat mode is stored by enum ordinal, so reordering RepeatMode's constants changes what
     * saved values mean on the next read.
     */
    fun savePreferences() {
        preferences.edit()
            .putBoolean(PREF_SHUFFLED, (MusicPlayerHelper.player() as PlaybackController).isShuffleModeEnabled)
            .putInt(PREF_REPEAT, (MusicPlayerHelper.player() as PlaybackController).repeatMode.ordinal)
            .apply()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Removes the listener again in case onPause did not run after it was last added, then
     * releases mediaManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        (MusicPlayerHelper.player() as PlaybackController).removeListener(playbackListener)
        mediaManager.destroy()
    }

    companion object {
        /**
         * Debounce delay for scheduleProgressUpdate.
         */
        private const val QUEUE_DELAY_MILLIS = 200L
        /**
         * Keys for the shuffle flag and the repeat-mode ordinal written by savePreferences.
         */
        private const val PREF_SHUFFLED = "queue_shuffled"
        private const val PREF_REPEAT = "queue_repeat"

        // The forms the queue's ActionRunnable (kind 13) calls.
        fun resetVisibleItemStyles(fragment: QueueFragment) = fragment.resetVisibleItemStyles()

        fun getAdapter(fragment: QueueFragment): QueueListAdapter = fragment.adapter
    }
}

// QueueRecyclerView's drag flag, set while a row is dragged.
private fun QueueRecyclerView.setDraggingChild(dragging: Boolean) {
    // Set true in onItemSelected and false in onItemCleared.
    draggingChild = dragging
}
