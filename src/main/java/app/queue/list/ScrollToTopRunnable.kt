package app.queue.list

/**
 * The end-of-update action of a queue refresh. Its invoke posts ActionRunnable(13, this), which
 * clears stale row styles on outer.outer (the queue screen) and rebinds the playing row.
 */
abstract class ScrollToTopRunnable(val outer: UpdateQueueListCoroutine) : () -> Unit
