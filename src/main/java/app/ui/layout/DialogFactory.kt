/*
 * Builds and shows a dialog that cannot be cancelled, with a single-line text field and submit and
 * cancel buttons, each wired to onSubmit. The field's Done listener must be created before the
 * dialog exists, so the two share a one-slot array that is filled after show(). When the activity
 * is finishing, nothing is shown and null is returned.
 */
package app.ui.layout

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.FrameLayout
import com.flowiemusic.tiles.mp3.player.magictiles.R
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import unnamed.DialogClickHandler
import unnamed.SwitchClickListener

abstract class DialogFactory {

    companion object {

        @JvmStatic
        fun createEditDialog(
            context: Context,
            titleResId: Int,
            message: Int,
            hintResId: Int,
            inputType: Int,
            text: String?,
            onSubmit: (String) -> Unit
        ): Dialog? {
            // The context must be an Activity, or this cast throws ClassCastException.
            val activity = context as Activity
            if (!activity.isFinishing) {
                // The slot stays null until the dialog is shown. A Done press before that is
                // consumed without dismissing anything.
                val dialogHolder = arrayOfNulls<AlertDialog>(1)
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                val layoutParams = FrameLayout.LayoutParams(
                    -1,
                    -2
                ).apply {
                    rightMargin = context.resources.getDimensionPixelSize(R.dimen.text_margin)
                    leftMargin = context.resources.getDimensionPixelSize(R.dimen.text_margin)
                }
                val frameLayout = FrameLayout(context)
                val editText = EditText(context).apply {
                    this.setLayoutParams(layoutParams)
                    this.setSingleLine(true)
                    this.setInputType(inputType)
                    this.setTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary))
                    // A resource id of 0 means "none" here, and the same holds for the title and
                    // message below.
                    if (hintResId != 0) {
                        this.setHint(hintResId)
                        this.setHintTextColor(ContextCompat.getColor(context, R.color.colorTextPrimary))
                    }
                    // Null or empty text leaves the field blank.
                    if (!text.isNullOrEmpty()) {
                        this.setText(text)
                    }
                    setOnEditorActionListener(
                        DismissOnDoneListener(
                            dialogHolder
                        )
                    )
                }
                frameLayout.addView(editText)

                val builder = AlertDialog.Builder(context, R.style.AppTheme_Alert)
                // Not cancelable
                builder.setCancelable(false)
                // Both buttons get onSubmit, and only the submit handler also gets the EditText.
                builder.setView(frameLayout)
                    .setPositiveButton(
                        R.string.btn_submit,
                        DialogClickHandler(1, onSubmit, editText)
                    )
                    .setNegativeButton(
                        R.string.btn_cancel,
                        SwitchClickListener(4, onSubmit)
                    )
                if (titleResId != 0) {
                    builder.setTitle(titleResId)
                }
                if (message != 0) {
                    builder.setMessage(message)
                }

                // show() creates and displays the dialog. The dialog is stored for the Done
                // listener before it is returned.
                val materialDialog = builder.show()
                dialogHolder[0] = materialDialog
                return materialDialog
            }
            return null
        }

    }
}
