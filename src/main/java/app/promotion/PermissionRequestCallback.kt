package app.promotion

class PermissionRequestCallback<T>(
    private val callback: (Boolean) -> Unit,
    private val disposableHolder: Array<h3.a.j.c.b?>
) : h3.a.j.e.b<T> {
    override fun a(t: T) {
        // The cast throws unless the result is a Boolean. The holder slot is cleared afterwards.
        callback(t as Boolean)
        disposableHolder[0]?.c()
        disposableHolder[0] = null
    }
}
