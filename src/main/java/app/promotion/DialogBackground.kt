package app.promotion

import androidx.appcompat.app.AlertDialog
import app.factory.core.MediaThemeUtils

/** The call form the rating and redeem dialogs use for MediaThemeUtils' dialog background. */
fun MediaThemeUtils.applyDialogBackground(dialog: AlertDialog) = with(MediaThemeUtils) { dialog.applyDialogBackground() }
