package app.ads

import app.ads.callback.AdResultCallback

/**
 * An instance is passed to AdSource.load; the networks report each ad event through onAdEvent.
 */
interface AdCallback : AdResultCallback {
    /**
     * action: 0 loaded or shown, 1 closed, 2 reward earned (data is the amount), -1 failed (data is
     * the error code or message).
     */
    fun onAdEvent(action: Int, data: Any?)

    override fun onResult(action: Int, data: Any?) = onAdEvent(action, data)
}
