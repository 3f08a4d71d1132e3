// The views are looked up with findViewById, read as the SDK declares it (a platform type, as this code was written for).
@file:Suppress("UNSAFE_CALL", "ARGUMENT_TYPE_MISMATCH")

package com.code.app.sheetview

import androidx.core.text.TextUtilsCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import androidx.core.content.res.ResourcesCompat
import core.utils.dpToPx
import app.viewutils.setTransparentSystemBars
import app.viewutils.setWindowFlag
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.children
import app.resources.ChildCountMatcher
import app.resources.DialogBackKeyListener
import app.resources.R
import app.resources.SheetActionClickListener
import app.resources.SheetBackgroundUpdater
import app.resources.SheetCallbackClickListener
import app.resources.SheetConfigListener
import app.resources.SheetDismissListener
import app.resources.SheetRadioListener
import app.resources.SheetShowListener
import app.resources.SheetTaggedClickListener
import app.resources.SheetTaggedDismissListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate", "DEPRECATION")
class SheetView : FrameLayout {

    companion object {

        /**
         * Inflates dialog_bottom_layout with no parent, so the layout's root must itself be a
         * SheetView or the cast throws. With no root, the root's own layout params are not
         * generated here; they come later from the dialog in show.
         */
        @SuppressLint("InflateParams")
        fun create(context: FragmentActivity): SheetView {
            return LayoutInflater.from(context).inflate(R.layout.dialog_bottom_layout, null) as SheetView
        }

        /**
         * Does not redraw right away: it posts a SheetBackgroundUpdater 30 ms later on a Handler
         * bound to the calling thread's Looper. It must therefore run on a thread that has a
         * Looper, in practice the main thread. The configuration argument is not read.
         */
        fun relayout(view: SheetView, @Suppress("UNUSED_PARAMETER") configuration: Configuration): Unit {
            Handler().postDelayed(SheetBackgroundUpdater(view), 30L)
        }

        /** Static forms of setMessage and addButtonRes for the click handlers; mask (their default-argument mask) is not read. */
        @JvmStatic @JvmName("setMessage\$default")
        fun setMessageDefault(view: SheetView, message: String, allCaps: Boolean, textColor: Int?, textSize: Float?,
                              typefaceStyle: Int?, @Suppress("UNUSED_PARAMETER") mask: Int): SheetView =
            view.setMessage(message, allCaps, textColor, textSize, typefaceStyle)

        @JvmStatic @JvmName("setMessageRes\$default")
        fun setMessageResDefault(view: SheetView, messageRes: Int, allCaps: Boolean, textColor: Int?, textSize: Float?,
                                 typefaceStyle: Int?, @Suppress("UNUSED_PARAMETER") mask: Int): SheetView =
            view.setMessageRes(messageRes, allCaps, textColor, textSize, typefaceStyle)

        @JvmStatic @JvmName("addButtonRes\$default")
        fun addButtonResDefault(view: SheetView, titleRes: Int, icon: Any?, allCaps: Boolean, gravity: Int?, tag: String?,
                                height: Int?, weight: Float?, margin: Int?, setup: ((View) -> Unit)?,
                                listener: ((View) -> Unit)?, @Suppress("UNUSED_PARAMETER") mask: Int): SheetView =
            view.addButtonRes(titleRes, icon, allCaps, gravity, tag, height, weight, margin, setup, listener)
    }

    /**
     * Internal settings read at show time; backgroundTint and backgroundAlpha also keep the last
     * values given to setBackgroundTint and setBackgroundAlpha.
     */
    internal var cancelable: Boolean = false
    internal var backgroundTint: Int? = null
    internal var backgroundAlpha: Int? = null
    /**
     * When false, show installs a SheetShowListener instead of setting the behavior state itself.
     */
    internal var expanded: Boolean = true
    /**
     * When true, show lets the dialog window draw under the system bars and removes the padding
     * around its coordinator.
     */
    internal var edgeToEdge: Boolean = true

    /**
     * Set in show from the host Activity and used to register componentCallbacks there.
     * onDetachedFromWindow unregisters them and clears this field.
     */
    private var application: Application? = null
    private var rootView: View? = null
    var container: ViewGroup? = null
    private var actionContainer: ViewGroup? = null
    /**
     * Cleared on detach. After that, the ?. chains make addButtonView, addDivider and addSpace add
     * nothing.
     */
    private var inflater: LayoutInflater? = LayoutInflater.from(context)
    /**
     * Created with the view, registered on the Application in show, and unregistered and nulled in
     * onDetachedFromWindow. Each shown sheet registers at most once, because the callback is null
     * after detach.
     */
    private var componentCallbacks: ComponentCallbacks? = SheetConfigListener(this)

    /**
     * Replaced on every show call; the same lambda is also handed to SheetDismissListener and
     * SheetShowListener.
     */
    var dismissListener: ((dialog: DialogInterface, cancelable: Boolean) -> Unit)? = null
    /**
     * Assigned only at the end of show, so it is null until the sheet is shown and again after it
     * is detached.
     */
    var dialog: BottomSheetDialog? = null
    internal var radioListener: ((call: RadioButton, value: String) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs when the dialog removes this view (show makes it the dialog's content). It drops the
     * children, unregisters the configuration callbacks and clears every held reference, so the
     * dismissed sheet keeps no dialog, Application or inflater alive.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Ignore silent
        try {
            // Any throwable from removing the children is swallowed, so the cleanup below always
            // runs.
            removeAllViews()
        } catch (ignored: Throwable) {
        }

        componentCallbacks?.let { application?.unregisterComponentCallbacks(it) }
        componentCallbacks = null

        dialog = null
        radioListener = null
        application = null
        rootView = null
        container = null
        actionContainer = null
        inflater = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // In the layout editor preview the lookups are skipped, so container and actionContainer
        // stay null and every ?. add call does nothing.
        if (isInEditMode) return
        // Both groups must exist in the inflated layout. Every add method targets container, and
        // addActionView targets actionContainer.
        container = findViewById(R.id.container)
        actionContainer = findViewById(R.id.actionContainer)
    }

    /** A view shown in place of the rounded sheet background (SheetBackgroundUpdater puts it there). */
    var backgroundView: View? = null

    /** The view with [id] in this sheet, or null. */
    fun findCachedView(id: Int): View? = findViewById(id)

    /** Redraws the sheet's background after a configuration change. */
    fun relayout(configuration: Configuration) = relayout(this, configuration)

    /**
     * Maps the 0–255 value to a 0–1 view alpha, for example 128 → 128 / 255 ≈ 0.502. Values
     * outside 0–255 are not clamped here.
     */
    fun setBackgroundAlpha(value: Int): SheetView {
        backgroundAlpha = value
        findViewById<FrameLayout>(R.id.sheetBackground).alpha = value / 255F
        return this
    }

    /**
     * If sheetBackground has no background drawable, the tint is only stored and nothing is drawn
     * differently.
     */
    fun setBackgroundTint(@ColorInt value: Int): SheetView {
        backgroundTint = value
        findViewById<FrameLayout>(R.id.sheetBackground).background?.setTint(value)
        return this
    }

    /**
     * Resolves the string and applies it through setMessageView. The static setMessageRes$default
     * form forwards here.
     */
    fun setMessageRes(@StringRes messageRes: Int,
                      allCaps: Boolean = false,
                      @ColorInt textColor: Int? = null,
                      textSize: Float? = null,
                      typefaceStyle: Int? = null): SheetView {
        setMessageView(context.getString(messageRes), allCaps, textColor, textSize, typefaceStyle)
        return this
    }

    /**
     * Same as setMessageRes but with a ready string; each call overwrites the text and all-caps
     * state of tvMessage.
     */
    fun setMessage(message: String,
                   allCaps: Boolean = false,
                   @ColorInt textColor: Int? = null,
                   textSize: Float? = null,
                   typefaceStyle: Int? = null): SheetView {
        setMessageView(message, allCaps, textColor, textSize, typefaceStyle)
        return this
    }

    /** The message cut to maxLines lines, ending in an ellipsis. */
    fun setMessage(message: String, maxLines: Int): SheetView {
        // Goes through the default-argument form, so allCaps is reset to false and color, size and
        // style stay as they were before the line limit is applied.
        setMessage(message)
        findViewById<TextView>(R.id.tvMessage).apply {
            this.maxLines = maxLines
            ellipsize = android.text.TextUtils.TruncateAt.END
        }
        return this
    }

    /**
     * Shared by every setMessage form. It makes tvMessage visible, sets the text and all-caps flag
     * on every call, and changes style, color or size only when they are given. A later call with
     * allCaps = false turns caps off again.
     */
    fun setMessageView(message: String,
                       allCaps: Boolean,
                       @ColorInt textColor: Int?,
                       textSize: Float?,
                       typefaceStyle: Int?): SheetView {
        val messageView = findViewById<TextView>(R.id.tvMessage)
        messageView.visibility = View.VISIBLE
        messageView.text = message
        messageView.isAllCaps = allCaps
        if (typefaceStyle != null)
            // Passes the current typeface, so the font family is kept and only the style (bold,
            // italic) changes.
            messageView.setTypeface(messageView.typeface, typefaceStyle)
        if (textColor != null)
            messageView.setTextColor(textColor)
        if (textSize != null)
            // The textSize setter takes sp, so the value is passed as is.
            messageView.textSize = textSize
        return this
    }

    /**
     * Shows ivThumb and loads thumb into it with Glide, tied to this view's lifecycle. Every image
     * is center-cropped. With roundCorners, the crop runs first and the corners are rounded on the
     * cropped bitmap. Radius is in dp and goes through dpToPx.
     */
    fun loadThumb(thumb: Any?, @DrawableRes placeholder: Int?, roundCorners: Boolean, radius: Float): SheetView {
        val thumbView = findViewById<ImageView>(R.id.ivThumb)
        thumbView.visibility = View.VISIBLE
        val request = Glide.with(this).load(thumb)
        val options = RequestOptions.bitmapTransform(
                if (roundCorners) MultiTransformation(CenterCrop(), RoundedCorners(dpToPx(radius)))
                else CenterCrop())
        // With no placeholder the options are used unchanged; otherwise the placeholder is shown
        // until the load finishes.
        val thumbOptions = placeholder?.let { options.placeholder(it) } ?: options
        request.apply(thumbOptions).into(findViewById<ImageView>(R.id.ivThumb))
        return this
    }

    /**
     * String-resource form of addButton: it resolves titleRes and forwards every option to
     * addButtonView. The static addButtonRes$default form lands here.
     */
    fun addButtonRes(@StringRes titleRes: Int,
                     icon: Any? = null,
                     allCaps: Boolean = false,
                     gravity: Int? = null,
                     tag: String? = null,
                     height: Int? = null,
                     weight: Float? = null,
                     margin: Int? = null,
                     setup: ((call: View) -> Unit)? = null,
                     listener: ((call: View) -> Unit)? = null): SheetView {
        addButtonView(
                context.getString(titleRes), icon, allCaps, gravity,
                tag, height, weight, margin, setup, listener)
        return this
    }

    /** A button with an icon and its click action (the More tab's update sheet). */
    fun addButtonRes(@StringRes titleRes: Int, icon: Any?, callback: (View) -> Unit): SheetView =
        addButtonRes(titleRes, icon, listener = callback)

    /** A button whose listener also gets this sheet (the permission sheet's "ask again" / "settings"). */
    fun addButton(@StringRes titleRes: Int, icon: Any? = null, listener: (View, SheetView) -> Unit): SheetView =
        addButtonRes(titleRes, icon) { view -> listener(view, this) }

    /** A line of text with its listener, followed by a divider when [hasDividerBelow]. */
    fun addTextRes(@StringRes labelRes: Int,
                   hasDividerBelow: Boolean,
                   gravity: Int? = null,
                   paddingLeft: Float? = null,
                   paddingRight: Float? = null,
                   listener: ((call: View) -> Unit)? = null): SheetView {
        // Forwards to the addTextRes overload that takes text options, since hasDividerBelow is
        // not passed. The divider is added after the text, so it sits directly below it in
        // container.
        addTextRes(labelRes, gravity = gravity, paddingLeft = paddingLeft, paddingRight = paddingRight, listener = listener)
        if (hasDividerBelow) addDividerTitle()
        return this
    }

    /**
     * Plain-string form; all layout decisions are made in addButtonView.
     */
    fun addButton(title: String,
                  icon: Any? = null,
                  allCaps: Boolean = false,
                  gravity: Int? = null,
                  tag: String? = null,
                  height: Int? = null,
                  weight: Float? = null,
                  margin: Int? = null,
                  setup: ((call: View) -> Unit)? = null,
                  listener: ((call: View) -> Unit)? = null): SheetView {
        addButtonView(
                title, icon, allCaps, gravity,
                tag, height, weight, margin, setup, listener)
        return this
    }

    /**
     * A null tag adds a full-width row button to container. A non-null tag puts a horizontal
     * button into a row group that carries that tag: the group is found anywhere under container
     * or created on first use. Buttons with the same tag therefore share one row in call order.
     * height, weight and margin apply only to the horizontal form; setup always runs after the
     * button is attached.
     */
    fun addButtonView(title: String,
                      icon: Any?,
                      allCaps: Boolean,
                      gravity: Int?,
                      tag: String?,
                      height: Int?,
                      weight: Float?,
                      margin: Int?,
                      setup: ((call: View) -> Unit)?,
                      listener: ((call: View) -> Unit)?): SheetView {
        if (tag == null) {
            inflater?.inflate(R.layout.dialog_bottom_button, container, false)?.run {
                findViewById<TextView>(R.id.tvTitle).text = title
                findViewById<TextView>(R.id.tvTitle).isAllCaps = allCaps
                if (gravity != null)
                    findViewById<TextView>(R.id.tvTitle).gravity = gravity
                // The listener receives all the button's arguments, not only the click callback.
                setOnClickListener(SheetTaggedClickListener(this@SheetView, tag, title, allCaps, gravity, listener, icon, setup, height, weight, margin))
                when {
                    // A non-zero Int is taken as a drawable resource. Any other non-null value,
                    // including a String, a Uri or the Int 0, goes to Glide with the tint list
                    // cleared so the image keeps its own colors. A null icon hides the icon view.
                    icon is Int && icon != 0 -> findViewById<ImageView>(R.id.ivIcon).setImageResource(icon)
                    icon != null -> {
                        findViewById<ImageView>(R.id.ivIcon).imageTintList = null
                        Glide.with(findViewById<ImageView>(R.id.ivIcon))
                                .load(icon)
                                .apply(RequestOptions.noTransformation())
                                .into(findViewById<ImageView>(R.id.ivIcon))
                    }
                    else -> findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
                }
                container?.addView(this)
                // Called after addView, so setup sees the button already inside container.
                setup?.invoke(this)
            }
        } else {
            // Both branches below assign it, so it is always initialized before the button is
            // inflated into it.
            lateinit var target: ViewGroup
            // findViewWithTag also matches this tag on deeper descendants, and also on container
            // itself if it carries the tag. The first match becomes the row.
            container?.findViewWithTag<ViewGroup?>(tag)?.let {
                target = it
            } ?: run {
                target = inflater?.inflate(R.layout.dialog_bottom_button_horizontal_group,
                        container, false) as ViewGroup
                // A generated id gives the new row its own id, separate from the inflated layout's
                // id.
                target.id = View.generateViewId()
                target.tag = tag
                container?.addView(target)
            }

            inflater?.inflate(R.layout.dialog_bottom_button_horizontal, target, false)?.run {
                findViewById<TextView>(R.id.tvTitleHoz).text = title
                findViewById<TextView>(R.id.tvTitleHoz).isAllCaps = allCaps
                // Unlike the vertical form, this listener also gets the row group the button sits
                // in.
                setOnClickListener(SheetTaggedDismissListener(this@SheetView, target, tag, title, allCaps, gravity, listener, icon, setup, height, weight, margin))
                when {
                    icon is Int && icon != 0 -> findViewById<ImageView>(R.id.ivIconHoz).setImageResource(icon)
                    icon != null -> {
                        findViewById<ImageView>(R.id.ivIconHoz).imageTintList = null
                        Glide.with(findViewById<ImageView>(R.id.ivIconHoz))
                                .load(icon)
                                .apply(RequestOptions.noTransformation())
                                .into(findViewById<ImageView>(R.id.ivIconHoz))
                    }
                    else -> findViewById<ImageView>(R.id.ivIconHoz).visibility = View.GONE
                }
                // Width 0 with a weight lets the row's LinearLayout split its width by weight.
                // Height defaults to wrap_content when not given.
                val lp = LinearLayout.LayoutParams(0, height
                        ?: ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    weight?.let { this.weight = it }
                    margin?.let {
                        val childCount = target.childCount
                        // childCount is read before this button is added. With 0 or 1 existing
                        // children, the button gets the full margin on both sides.
                        if (childCount <= 1) {
                            this.marginStart = it
                            this.marginEnd = it
                        } else {
                            (target.children
                                    .filterIndexed(ChildCountMatcher(childCount))
                                    .firstOrNull()?.layoutParams as? LinearLayout.LayoutParams)?.marginEnd = it / 2
                            this.marginStart = it / 2
                            this.marginEnd = it
                        }
                    }
                }
                // The params must be set before addView, so the row measures the button with its
                // weight and margins.
                layoutParams = lp
                target.addView(this)
                setup?.invoke(this)
            }
        }
        return this
    }

    /**
     * Resolves the title and forwards to addDivider.
     */
    fun addDividerRes(@StringRes titleRes: Int,
                      allCaps: Boolean = false,
                      newLine: Boolean = false,
                      startPadding: Float? = null,
                      endPadding: Float? = null,
                      titleSize: Float? = null,
                      lineHeight: Float? = null,
                      @ColorInt titleColor: Int? = null,
                      @ColorInt lineColor: Int? = null): SheetView {
        return addDivider(context.getString(titleRes), allCaps, newLine, startPadding, endPadding, titleSize, lineHeight, titleColor, lineColor)
    }

    /**
     * Lets the title be omitted, in which case only the line is shown and dividerTitle keeps its
     * layout text.
     */
    fun addDividerTitle(title: String? = null,
                        allCaps: Boolean = false,
                        newLine: Boolean = false,
                        startPadding: Float? = null,
                        endPadding: Float? = null,
                        titleSize: Float? = null,
                        lineHeight: Float? = null,
                        @ColorInt titleColor: Int? = null,
                        @ColorInt lineColor: Int? = null): SheetView {
        return addDivider(title, allCaps, newLine, startPadding, endPadding, titleSize, lineHeight, titleColor, lineColor)
    }

    /**
     * Adds a divider row to container: dialog_bottom_divider, or dialog_bottom_divider_new_line
     * when newLine is set. Start and end padding are in dp and are mapped to left or right by the
     * default locale's direction. Line color, line height and title settings apply only when
     * given.
     */
    fun addDivider(title: String?,
                   allCaps: Boolean,
                   newLine: Boolean,
                   startPadding: Float?,
                   endPadding: Float?,
                   titleSize: Float?,
                   lineHeight: Float?,
                   @ColorInt titleColor: Int?,
                   @ColorInt lineColor: Int?): SheetView {
        inflater?.inflate(if (!newLine) R.layout.dialog_bottom_divider
        else R.layout.dialog_bottom_divider_new_line, container, false)?.run {
            // Added before the padding and size changes, so they apply to a view already in
            // container.
            container?.addView(this)
            // Direction comes from Locale.getDefault(), not from the view's resolved layout
            // direction.
            val rtlOption = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
            if (!rtlOption) {
                startPadding?.let {
                    // In left-to-right, start is left: for example startPadding 12 becomes
                    // dpToPx(12) on the left while the other sides keep their values.
                    findViewById<LinearLayout>(R.id.divider).setPadding(
                            dpToPx(it),
                            findViewById<LinearLayout>(R.id.divider).paddingTop,
                            findViewById<LinearLayout>(R.id.divider).paddingRight,
                            findViewById<LinearLayout>(R.id.divider).paddingBottom) }
                endPadding?.let {
                    findViewById<LinearLayout>(R.id.divider).setPadding(
                            findViewById<LinearLayout>(R.id.divider).paddingLeft,
                            findViewById<LinearLayout>(R.id.divider).paddingTop,
                            dpToPx(it),
                            findViewById<LinearLayout>(R.id.divider).paddingBottom) }
            } else {
                // In right-to-left the sides swap: startPadding goes to the right padding and
                // endPadding to the left.
                startPadding?.let {
                    findViewById<LinearLayout>(R.id.divider).setPadding(
                            findViewById<LinearLayout>(R.id.divider).paddingLeft,
                            findViewById<LinearLayout>(R.id.divider).paddingTop,
                            dpToPx(it),
                            findViewById<LinearLayout>(R.id.divider).paddingBottom) }
                endPadding?.let {
                    findViewById<LinearLayout>(R.id.divider).setPadding(
                            dpToPx(it),
                            findViewById<LinearLayout>(R.id.divider).paddingTop,
                            findViewById<LinearLayout>(R.id.divider).paddingRight,
                            findViewById<LinearLayout>(R.id.divider).paddingBottom) }
            }
            lineColor?.let {
                findViewById<View>(R.id.dividerLine).setBackgroundColor(
                        it) }
            lineHeight?.let {
                // The params are changed in place and then set again; setting them makes the view
                // request a new layout with the new height.
                findViewById<View>(R.id.dividerLine).layoutParams.height = dpToPx(it)
                findViewById<View>(R.id.dividerLine).layoutParams = findViewById<View>(R.id.dividerLine).layoutParams }
            title?.let {
                // Only reached with a title. The title padding below adds a gap on the side where
                // the line continues: the right in left-to-right, the left in right-to-left.
                findViewById<TextView>(R.id.dividerTitle).run {
                    this.text = it
                    isAllCaps = allCaps
                    titleSize?.let {
                        this.textSize = it }
                    titleColor?.let {
                        this.setTextColor(it) }
                    if (!rtlOption) {
                        setPadding(
                                paddingLeft,
                                paddingTop,
                                this.resources.getDimensionPixelSize(R.dimen.dialog_bottom_divider_title_padding),
                                paddingBottom) } else {
                        setPadding(
                                this.resources.getDimensionPixelSize(R.dimen.dialog_bottom_divider_title_padding),
                                paddingTop,
                                paddingRight,
                                paddingBottom)
                    }
                }
            }
        }
        return this
    }

    /**
     * Adds an empty spacer of height dp. Height 0 keeps the height from dialog_bottom_space
     * instead of collapsing it.
     */
    fun addSpace(height: Float): SheetView {
        inflater?.inflate(R.layout.dialog_bottom_space, container, false)?.run {
            if (height != 0F) layoutParams = this.layoutParams.apply {
                this.height = dpToPx(height)
            }
            container?.addView(this)
        }
        return this
    }

    /**
     * Resolves the text and forwards to addTextView; the overload with hasDividerBelow also lands
     * here.
     */
    fun addTextRes(@StringRes textRes: Int,
                   allCaps: Boolean = false,
                   gravity: Int? = null,
                   paddingLeft: Float? = null,
                   paddingTop: Float? = null,
                   paddingBottom: Float? = null,
                   paddingRight: Float? = null,
                   textSize: Float? = null,
                   @ColorInt textColor: Int? = null,
                   selectable: Boolean = false,
                   listener: ((call: View) -> Unit)? = null): SheetView {
        return addTextView(context.getString(textRes), allCaps, gravity, paddingLeft, paddingTop, paddingBottom, paddingRight, textSize,
                textColor, selectable, listener)
    }

    /**
     * Plain-string form of addTextRes.
     */
    fun addText(title: String,
                allCaps: Boolean = false,
                gravity: Int? = null,
                paddingLeft: Float? = null,
                paddingTop: Float? = null,
                paddingBottom: Float? = null,
                paddingRight: Float? = null,
                textSize: Float? = null,
                @ColorInt textColor: Int? = null,
                selectable: Boolean = false,
                listener: ((call: View) -> Unit)? = null): SheetView {
        return addTextView(title, allCaps, gravity, paddingLeft, paddingTop, paddingBottom, paddingRight, textSize, textColor, selectable, listener)
    }

    /**
     * Adds one dialog_bottom_text line to container. Each padding value is in dp and changes only
     * its own side; the others keep what the layout gave them. A listener also makes the line
     * clickable with the theme's pressed highlight.
     */
    @Suppress("EXPERIMENTAL_FEATURE_WARNING")
    fun addTextView(textVal: String,
                    allCaps: Boolean,
                    gravity: Int?,
                    paddingLeft: Float?,
                    paddingTop: Float?,
                    paddingBottom: Float?,
                    paddingRight: Float?,
                    textSize: Float?,
                    @ColorInt textColor: Int?,
                    selectable: Boolean,
                    listener: ((call: View) -> Unit)?): SheetView {
        // The layout's root must be a TextView; inflating with container as parent (not attached)
        // gives it params suited to container.
        val itemView = inflater?.inflate(R.layout.dialog_bottom_text, container, false) as TextView
        itemView.text = textVal
        itemView.isAllCaps = allCaps
        itemView.setTextIsSelectable(selectable)
        gravity?.let { itemView.gravity = it }
        paddingLeft?.let {
            itemView.setPadding(
                    dpToPx(it),
                    itemView.paddingTop,
                    itemView.paddingRight,
                    itemView.paddingBottom) }
        paddingTop?.let {
            itemView.setPadding(
                    itemView.paddingLeft,
                    dpToPx(it),
                    itemView.paddingRight,
                    itemView.paddingBottom) }
        paddingBottom?.let {
            itemView.setPadding(
                    itemView.paddingLeft,
                    itemView.paddingTop,
                    itemView.paddingRight,
                    dpToPx(it)) }
        paddingRight?.let {
            itemView.setPadding(
                    itemView.paddingLeft,
                    itemView.paddingTop,
                    dpToPx(it),
                    itemView.paddingBottom) }
        textSize?.let {
            itemView.textSize = it }
        textColor?.let {
            itemView.setTextColor(it) }
        listener?.let {
            // The listener receives the text's options along with the callback.
            itemView.setOnClickListener(SheetCallbackClickListener(this, textVal, allCaps, selectable, gravity,
                    paddingLeft, paddingTop, paddingBottom, paddingRight, textSize, textColor, it))
            val outValue = TypedValue()
            // Resolves the theme's selectableItemBackground to a resource id, so clickable lines
            // show the standard pressed feedback.
            itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            itemView.setBackgroundResource(outValue.resourceId)
        }
        container?.addView(itemView)
        return this
    }

    fun addImage(@DrawableRes src: Int,
                 scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_START,
                 width: Float? = null,
                 height: Float? = null): SheetView {
        (inflater?.inflate(R.layout.dialog_bottom_image, container, false) as ImageView).also { it ->
            container?.addView(it)
            // The image is added first, and its params, taken from inflating with container as
            // parent, are then changed in place.
            it.scaleType = scaleType
            it.setImageResource(src)
            width?.let { w -> it.layoutParams.width = dpToPx(w) }
            height?.let { h -> it.layoutParams.height = dpToPx(h) }
            // Changing the params object in place does not trigger a layout by itself, so the new
            // width and height are applied through requestLayout.
            it.requestLayout()
        }
        return this
    }

    /**
     * Adds a RadioButton to the RadioGroup tagged tag, or "radio_group" when tag is null. The
     * group is created on first use. withoutTag picks where a new group goes: 0 puts it directly
     * in container; 1 puts it in a shared "radio_group_multi" double layout with the given weight;
     * any other non-zero value uses the scrollable layout. For 3 the group fills group_content.
     */
    fun addRadio(
            @StringRes titleRes: Int,
            id: Int? = null,
            checked: Boolean = false,
            tag: String? = null,
            icon: Int? = null,
            dismiss: Boolean = false, // Not using this ?
            weight: Float = 0.5F,
            withoutTag: Int = 0,
            replaceKey: String? = null, // Not using this ?
            replaceTitle: Int? = null // Not using this ?
    ): SheetView {

        val title = context.getString(titleRes)

        var target: ViewGroup? = container

        if (withoutTag != 0) {

            // The shared group is searched for under container and reused by every later call with
            // a non-zero withoutTag, whatever layout it was first created with.
            target = target?.findViewWithTag<ViewGroup>("radio_group_multi") ?: run {

                (inflater?.inflate(if (withoutTag == 1) R.layout.dialog_bottom_group_double
                else R.layout.dialog_bottom_group_scrollable, container, false) as ViewGroup)
                        .also {

                            it.id = View.generateViewId()
                            it.tag = "radio_group_multi"
                            container?.addView(it as View)
                        }
            }

            // Only the scrollable form's inner group_content receives radio groups; otherwise
            // target stays the multi group itself.
            if (withoutTag == 3) target = target.findViewById<ViewGroup>(R.id.group_content) as ViewGroup
        }

        val tagCheck: String = tag ?: "radio_group"

        // Searched under the whole container, so an existing group with this tag is reused even if
        // it sits under another parent than target.
        val v: RadioGroup = container?.findViewWithTag(tagCheck) ?: run {

            (inflater?.inflate(R.layout.dialog_bottom_group,
                    container, false) as RadioGroup).also {

                it.id = View.generateViewId()
                it.tag = tagCheck
                // Set once when the group is created; every button later added to it reports
                // through this same listener.
                it.setOnCheckedChangeListener(SheetRadioListener(this, tagCheck))

                if (withoutTag == 3) { it.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT) } else if (withoutTag == 1) {

                    // With withoutTag 1, the group gets width 0 and the given weight, so two
                    // groups side by side split the row (0.5 each by default).
                    val lp = LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                    lp.weight = weight
                    it.layoutParams = lp }

                target?.addView(it)
            }
        }

        (inflater?.inflate(R.layout.dialog_bottom_radio, v, false) as RadioButton).let {

            // The button's id is its string resource id, so the group's checked id is that
            // resource id.
            it.id = titleRes
            it.text = title
            it.isChecked = checked

            v.addView(it)
        }

        return this
    }

    // Adds a view to the action bar row, vertically centered
    fun addActionView(view: View, listener: ((call: View) -> Unit)?): SheetView {
        // Added to actionContainer before the params are read, so the params are the ones
        // generated by actionContainer. They must be LinearLayout.LayoutParams or the cast below
        // throws.
        view.setOnClickListener(SheetActionClickListener(listener, this, listener, view))
        actionContainer?.addView(view)
        val lp = view.layoutParams as LinearLayout.LayoutParams
        lp.gravity = Gravity.CENTER_VERTICAL
        view.layoutParams = lp
        return this
    }

    /**
     * Adds a caller-built view to container as is, with no listener or layout changes.
     */
    fun appendView(view: View): SheetView {
        container?.addView(view)
        return this
    }

    /** Shows the sheet with no dismiss listener. */
    fun show(): SheetView = show(null)

    /**
     * Builds a BottomSheetDialog around this view and shows it. It stores the listener, sets up
     * dismiss handling, then registers for configuration changes and applies edge-to-edge when
     * enabled. An Activity that is already finishing gets no dialog and the call returns this.
     */
    fun show(listener: ((call: DialogInterface, cancelable: Boolean) -> Unit)?): SheetView {
        if (context is Activity)
            if ((context as Activity).isFinishing) return this
        // The context is cast to Activity to reach its Application, which receives
        // componentCallbacks below.
        application = (context as Activity).application
        dismissListener = listener
        val sheetDialog = BottomSheetDialog(context, R.style.AppTheme_BottomSheetDialogTheme).apply {
            // The sheet slides down when dismissed instead of just fading out.
            dismissWithAnimation = true
            setOnKeyListener(DialogBackKeyListener(this))
        }
        // From here this view is the dialog's content; its removal on dismiss triggers the cleanup
        // in onDetachedFromWindow.
        sheetDialog.setContentView(this)
        sheetDialog.setOnDismissListener(SheetDismissListener(this, this, listener))
        // When not expanded, the initial state is left to SheetShowListener, which runs once the
        // dialog is shown.
        if (!expanded) {
            sheetDialog.setOnShowListener(SheetShowListener(sheetDialog, this, this, listener))
        } else {
            sheetDialog.behavior.state = if (expanded) BottomSheetBehavior.STATE_EXPANDED
            else BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        sheetDialog.show()
        // Called after show so the posted background update runs on an attached, laid-out sheet.
        relayout(this, resources.configuration)
        // Unregistered in onDetachedFromWindow, which clears the field, so the callbacks are not
        // left on the Application after the sheet goes away.
        componentCallbacks?.let { application?.registerComponentCallbacks(it) }
        if (edgeToEdge) {
            sheetDialog.window?.let {
                // Lets the dialog window extend past the screen decor, so the sheet can reach
                // under the system bars.
                it.setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, true)
                it.setTransparentSystemBars()
                it.setTransparentSystemBars()
            }
            // The coordinator's parent loses its padding and stops fitting system windows, so the
            // sheet is drawn to the screen edge.
            sheetDialog.findViewById<ViewGroup?>(com.google.android.material.R.id.coordinator)?.let {
                (it.parent as? ViewGroup?)?.apply {
                    setPadding(0, 0, 0, 0)
                    fitsSystemWindows = false
                }
            }
        }
        // Stored last, so dialog is non-null only once the sheet is fully shown.
        dialog = sheetDialog
        return this
    }
}
