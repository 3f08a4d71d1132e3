package com.code.app.view.dialog

import android.app.Activity
import app.ui.layout.LoadingDialog

/** The progress dialog of a load the user waits for, as LoadingDialog shows it. */
object ProgressDialogHelper {
    fun showProgress(activity: Activity, message: String, cancelable: Boolean, onCancel: () -> Unit) {
        LoadingDialog.showWithCancel(activity, message, cancelable, onCancel)
    }
}
