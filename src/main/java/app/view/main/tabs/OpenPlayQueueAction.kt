/*
 * Switches the main screen to the play queue tab by setting the view model's selected content
 * view.
 */
package app.view.main.tabs

import com.code.app.view.main.MainActivity

class OpenPlayQueueAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.getMainViewModel().selectedContentView.value = MainTab.PLAY_QUEUE
    }
}
