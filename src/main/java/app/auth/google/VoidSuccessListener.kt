/*
 * Reports any completed Void task to the callback as success, ignoring the task's actual outcome.
 */
package app.auth.google

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class VoidSuccessListener(private val callback: (Throwable?) -> Unit) : OnCompleteListener<Void> {
    override fun onComplete(it: Task<Void>) {
        callback(null)
    }
}
