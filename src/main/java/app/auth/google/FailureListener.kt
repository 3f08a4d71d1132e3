/*
 * Adapts a Play services task failure into the shared error callback by passing the exception
 * through.
 */
package app.auth.google

import com.google.android.gms.tasks.OnFailureListener

class FailureListener(private val callback: (Throwable?) -> Unit) : OnFailureListener {
    override fun onFailure(it: Exception) {
        callback(it)
    }
}
