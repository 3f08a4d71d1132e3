package app.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Runs the action now when called on the main thread, else posts it to the main thread.
 */
fun runOnMainThread(context: Context, action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        Handler(context.mainLooper).post(action)
    }
}
