package app.player.pager

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.mediarouter.app.MediaRouteButton
import app.equalizer.Settings
import app.util.TimeFormat
import app.utils.rating.ui.AlertDialogBuilder
import com.code.app.sheetview.SheetView
import com.code.domain.app.model.EqualizerSettings
import com.code.domain.app.model.MediaData
import com.flowiemusic.tiles.mp3.player.magictiles.R
import kotlinx.coroutines.CoroutineScope
import unnamed.ActionLambda

/** Tap on the sleep-timer badge: opens the sleep timer picker, to change or cancel the timer. */
class SleepTimerClickListener(private val fragment: PlayerPagerFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.showSleepTimerDialog()
    }
}

/** The player pager's LiveData observer: 0 favourite updates, 1 media updates. */
typealias PlayerPagerObserver = unnamed.SwitchObserver<Any>

/** The queue reload the fragment launches: fills the pager from the play queue. */
fun ReloadQueueTask(fragment: PlayerPagerFragment): suspend CoroutineScope.() -> Unit = {
    SetPagerDataCoroutine(fragment).run()
}

/** Saves the equalizer settings as the global ones. */
fun SaveEqualizerTask(fragment: PlayerPagerFragment, settings: EqualizerSettings): suspend CoroutineScope.() -> Unit = {
    SaveGlobalEqualizerCoroutine(fragment, settings).run()
}

/** Files are keyed by their name as given. */
val FileKeySelector: (String) -> String = IdentityTransform

/** Time left on the sleep timer, e.g. 90000 ms gives "01:30". */
fun TimeFormat.formatRemaining(milliSeconds: Long): String = formatDuration(milliSeconds)

/** The cast route button of the player's cast dialog. */
class CastButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MediaRouteButton(context, attrs) {
    fun setDrawable(drawable: android.graphics.drawable.Drawable?) {
        setRemoteIndicatorDrawable(drawable)
    }
}

/** Fills the cast dialog: the title and the frame holding the route button. */
class CastDialogContent(private val layout: FrameLayout, private val context: Context) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.customView = layout
        builder.negativeButton(R.string.btn_cancel)
    }
}

/**
 * Fills the sleep timer dialog: OK starts a timer of the picked minutes (ActionLambda 17), the
 * neutral button cancels a running one (ActionLambda 18).
 */
class SleepTimerConfigurator(
    @JvmField val owner: PlayerPagerFragment,
    private val layout: FrameLayout,
    @JvmField val sleepTimes: Array<String>,
    @JvmField val numberPicker: NumberPicker
) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.titleResId = R.string.action_sleep_timer
        builder.customView = layout
        builder.positiveButton(R.string.btn_ok, ActionLambda(17, this))
        builder.neutralButton(R.string.btn_cancel, ActionLambda(18, this))
    }
}

typealias SleepTimerPickerContent = SleepTimerConfigurator

/** Applies the speed under the picker once it stops scrolling. */
class PlaybackSpeedPickerListener(
    private val fragment: PlayerPagerFragment,
    private val speeds: Array<Float>,
    private val titles: Array<String>,
    private val picker: NumberPicker
) : NumberPicker.OnScrollListener {
    override fun onScrollStateChange(view: NumberPicker, scrollState: Int) {
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE && picker.value in speeds.indices) {
            fragment.playbackSpeed = speeds[picker.value]
            fragment.applyPlaybackSpeed()
        }
    }
}

/** Fills the playback speed dialog with the picker. */
class PlaybackSpeedDialogContent(private val layout: FrameLayout) : (AlertDialogBuilder) -> Unit {
    override fun invoke(builder: AlertDialogBuilder) {
        builder.titleResId = R.string.title_playback_speed
        builder.customView = layout
        builder.positiveButton(R.string.btn_ok)
    }
}

/** The equalizer dialog's save action: the song's own settings when it has them, else the global ones. */
class EqualizerSaveHandler(
    private val fragment: PlayerPagerFragment,
    private val mediaData: MediaData
) : (EqualizerSettings) -> Unit {
    override fun invoke(settings: EqualizerSettings) {
        if (mediaData.equalizerSettings != null) {
            fragment.mediaManager.saveEqualizer(mediaData, settings)
        } else {
            fragment.saveEqualizerSettings(settings)
        }
    }
}

/**
 * One slider per band of the active equalizer; moving a slider sets that band's level, and OK
 * hands the levels to onSaveListener ("Save for this song": to onSaveForSongListener, with its button).
 */
class EqualizerSettingsDialog : DialogFragment() {
    var onSaveListener: ((EqualizerSettings) -> Unit)? = null
    var onSaveForSongListener: ((View, EqualizerSettings) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        layout.setPadding(padding, padding, padding, padding)
        val equalizer = Settings.equalizer
        val bars = ArrayList<SeekBar>()
        var minLevel = 0
        if (equalizer != null) {
            val range = equalizer.bandLevelRange
            minLevel = range[0].toInt()
            for (band in 0 until equalizer.numberOfBands) {
                val title = TextView(context)
                title.text = "${equalizer.getCenterFreq(band.toShort()) / 1000} Hz"
                layout.addView(title)
                val bar = SeekBar(context)
                bar.max = range[1] - range[0]
                bar.progress = equalizer.getBandLevel(band.toShort()) - range[0]
                bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        if (fromUser) equalizer.setBandLevel(band.toShort(), (progress + range[0]).toShort())
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
                layout.addView(bar)
                bars.add(bar)
            }
        }
        val base = minLevel
        // Preset 0 is the custom one, which these levels are.
        val levels = { EqualizerSettings(seekbarPos = Array(bars.size) { bars[it].progress + base }, presetPos = 0) }
        return AlertDialog.Builder(context)
            .setTitle(getString(R.string.action_equalizer, ""))
            .setView(layout)
            .setPositiveButton(R.string.btn_ok) { _, _ -> onSaveListener?.invoke(levels()) }
            .setNeutralButton(R.string.action_save_song_equalizer) { dialog, which ->
                onSaveForSongListener?.invoke((dialog as AlertDialog).getButton(which), levels())
            }
            .setNegativeButton(R.string.btn_cancel, null)
            .create()
    }
}

/* Sheet helpers in the forms the player's options sheet uses */

fun SheetView.addTitleRes(titleRes: Int): SheetView = setMessageRes(titleRes)

/** Sets the text size (sp) of every text in the sheet built so far. */
fun SheetView.setTextSize(size: Float): SheetView {
    fun apply(view: View) {
        if (view is TextView) view.textSize = size
        if (view is ViewGroup) for (i in 0 until view.childCount) apply(view.getChildAt(i))
    }
    apply(this)
    return this
}

fun SheetView.addClickableView(view: View, listener: (View) -> Unit): SheetView = addActionView(view, listener)

/** A line of text cut to maxLines with an ellipsis. */
fun SheetView.addText(title: String, maxLines: Int): SheetView {
    val textView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_text, this, false) as TextView
    textView.text = title
    textView.maxLines = maxLines
    textView.ellipsize = TextUtils.TruncateAt.END
    return appendView(textView)
}

fun SheetView.addDividerRes(titleRes: Int, textColor: Int): SheetView =
    addDividerRes(titleRes, titleColor = ContextCompat.getColor(context, textColor))

/** The icon of a layout_music_toggle_button. */
val View.ivAction: ImageView get() = findViewById(R.id.ivAction)

/**
 * The player tab got a new play queue: queue items take the favourite flag the library holds for
 * the same file (by url), and the items that changed go to favoriteUpdate as UPDATED so the pages
 * show it.
 */
fun app.factory.core.MediaActions.updateQueue(
    mainViewModel: com.code.app.view.main.MainViewModel,
    queue: List<MediaData>?
) {
    val library = app.factory.core.MediaRepository.mediaData.value ?: return
    val byUrl = app.util.toLinkedMap(library, UrlSelector)
    val changed = queue.orEmpty().filter { item ->
        val known = byUrl[item.url]
        if (known != null && known !== item && known.isFavorite != item.isFavorite) {
            item.isFavorite = known.isFavorite
            true
        } else {
            false
        }
    }
    if (changed.isNotEmpty()) {
        mainViewModel.favoriteUpdate.value = Pair(changed, app.factory.core.MediaUpdateType.UPDATED)
    }
}
