package app.ads.callback

/**
 * The result side of an ad callback: onResult(action, data) carries the same events as
 * AdCallback.onAdEvent (0 loaded, -1 failed with the error code), which every AdCallback forwards it
 * to.
 */
interface AdResultCallback {
    fun onResult(action: Int, data: Any?)
}
