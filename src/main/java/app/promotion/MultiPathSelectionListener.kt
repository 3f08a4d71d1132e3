package app.promotion

import android.app.Activity
import e3.n.a.o
import e3.n.a.q

class MultiPathSelectionListener(
    private val fileChooser: q,
    multiSelection: Boolean,
    checkPermission: Boolean,
    private val listener: ((List<String>) -> Unit)?,
    private val activity: Activity,
) : o {
    override fun a(path: ArrayList<String>?) {
        // The path list must be non-null, or !! throws. q.f is cleared only if the listener
        // returns normally.
        listener?.invoke(path!!)
        q.f = null
    }
}
