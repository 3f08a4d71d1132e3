package app.factory.core

/**
 * Queue indices: selectedIndex starts at 0, and the other two start at -1.
 */
class QueueState : androidx.databinding.BaseObservable() {
    var selectedIndex = 0
    var lastIndex = -1
    var pendingIndex = -1
}
