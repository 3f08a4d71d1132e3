/*
 * Shows one full-screen loading dialog at a time, with a Lottie animation, a message and an
 * optional button. The singleton keeps the current Dialog in a shared field: show first dismisses
 * any earlier dialog, and dismiss cancels the dialog and clears the field. The two shortcuts fix
 * the rocket animation and center-crop scaling.
 */
package app.ui.layout

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView.ScaleType
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.flowiemusic.tiles.mp3.player.magictiles.R
import app.logging.Timber

object LoadingDialog {

    @JvmField var dialog: Dialog? = null

    fun show(context: Context, animationRawId: Int, scaleType: ScaleType, message: String, showButton: Boolean, btnTitle: String, cancelable: Boolean, cancelCallback: (() -> Unit)?) {
        // An earlier dialog is cancelled before the field is overwritten, so it is not left on
        // screen without a reference.
        dismiss()
        dialog = Dialog(context, R.style.AppTheme_Dialog_FullScreen)
        dialog?.let { mDialog ->
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mDialog.setCancelable(cancelable)
            val view = LayoutInflater.from(context).inflate(R.layout.layout_loading_indicator, null, false)
            mDialog.setContentView(view)
            val animationView: LottieAnimationView = view.findViewById(R.id.animationView)!!
            animationView.setAnimation(animationRawId)
            animationView.scaleType = scaleType

            val tvMessage: TextView = view.findViewById(R.id.tvMessage)!!
            tvMessage.text = message
            val btnAbort: Button = view.findViewById(R.id.btnAbort)!!
            btnAbort.visibility = if (showButton) View.VISIBLE else View.GONE
            btnAbort.text = btnTitle
            btnAbort.isAllCaps = false
            // The callback is wired only when the button is shown. Clicking the button does not
            // close the dialog, so the callback must call dismiss if the dialog should go away.
            if (showButton) {
                btnAbort.setOnClickListener { _ -> cancelCallback?.invoke() }
            }
            val window = mDialog.window
            // Centers the window and stretches it to match the parent in both directions, so the
            // layout covers the screen.
            window!!.run {
                val lp = attributes
                lp.gravity = Gravity.CENTER
                attributes = lp
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            mDialog.show()
        }
    }

    /**
     * Dismiss loading indicator
     */
    fun dismiss() {
        // A Throwable from cancel is only logged, and the field is cleared either way, so a later
        // show starts fresh.
        try {
            dialog?.cancel()
        } catch (t: Throwable) {
            Timber.error(t)
        }
        dialog = null
    }

    /**
     * Show spacecraft animation
     *
     * @param context Activity context
     * @param message loading text message
     */
    fun showRocket(context: Context, message: String, showButton: Boolean, btnTitle: String, callback: () -> Unit) {
        show(context, R.raw.rocketloading, ScaleType.CENTER_CROP, message, showButton, btnTitle, false, callback)
    }

    /**
     * Show loading indicator whose button is titled as a cancel button
     */
    fun showWithCancel(context: Context, message: String, showButton: Boolean, callback: () -> Unit) {
        show(context, R.raw.rocketloading, ScaleType.CENTER_CROP, message, showButton,
            btnTitle = context.getString(R.string.btn_cancel), cancelable = false, cancelCallback = callback)
    }
}
