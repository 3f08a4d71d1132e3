/*
 * Runs once the media is prepared: it reports l() of the media file to l's onVideoPrepared,
 * adjusts the skip offset and calls D0(1f) on the player. It then calibrates the progress bar and
 * radial countdown against showCloseButtonDelay, and sets isCalibrationDone last.
 */
package app.ads.video

import com.mopub.mobileads.VastVideoViewController
import d3.w.c.b1
import java.util.concurrent.Executor

class VideoPreparedRunnable(
    @JvmField val mediaFile: b1,
    @JvmField val controller: VastVideoViewController,
    executor: Executor
) : Runnable {

    override fun run() {
        controller.l.onVideoPrepared(mediaFile.l())
        VastVideoViewController.`_access$adjustSkipOffset`(controller)
        controller.mediaPlayer.D0(1f)
        // The blurred last frame is prepared only when i is null and a disk media file URL exists.
        if (controller.i == null) {
            controller.vastVideoConfig.diskMediaFileUrl?.let {
                controller.prepareBlurredLastVideoFrame(controller.blurredLastVideoFrameImageView, it)
            }
        }
        controller.progressBarWidget.calibrateAndMakeVisible(mediaFile.l().toInt(), controller.showCloseButtonDelay)
        controller.radialCountdownWidget.calibrateAndMakeVisible(controller.showCloseButtonDelay)
        controller.isCalibrationDone = true
    }

}
