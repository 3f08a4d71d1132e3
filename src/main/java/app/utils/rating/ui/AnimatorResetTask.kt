/*
 * Builds a lambda that clears the animator's start delay and listener.
 */
package app.utils.rating.ui

import android.view.ViewPropertyAnimator

internal fun <T : ViewPropertyAnimator> T.animatorResetTask(): () -> Unit = {
    setStartDelay(0L).setListener(null)
}
