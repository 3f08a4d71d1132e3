/*
 * Ends the video view when a touch is released. Every event is consumed, but only ACTION_UP sets
 * closing, fires the exit trackers and calls c.onFinish().
 */
package app.ads.video

import android.view.MotionEvent
import android.view.View
import com.mopub.mobileads.VastVideoViewController

class VideoTouchListener(@JvmField val controller: VastVideoViewController) : View.OnTouchListener {

    override fun onTouch(view: View, ev: MotionEvent): Boolean {
        if (ev.action != MotionEvent.ACTION_UP) {
            return true
        }

        // Closing is true unless y is set and playback is not yet complete.
        controller.setClosing(!controller.y || controller.isComplete)
        controller.handleExitTrackers()
        controller.c.onFinish()
        return true
    }
}
