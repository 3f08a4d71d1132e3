package app.factory.core

/**
 * Queue indices: selectedIndex starts at 0, and the other two start at -1.
 */
class QueueState : androidx.databinding.BaseObservable() {
    var selectedIndex = 0
    var lastIndex = -1
    var pendingIndex = -1

    /** The colours under their now-playing names: background, accent and text. */
    var background: Int
        get() = selectedIndex
        set(value) { selectedIndex = value }
    var accent: Int
        get() = lastIndex
        set(value) { lastIndex = value }
    var text: Int
        get() = pendingIndex
        set(value) { pendingIndex = value }
}
