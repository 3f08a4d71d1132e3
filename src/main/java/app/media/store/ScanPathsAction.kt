package app.media.store

/**
 * The paths a media scan still waits for; MediaScanCompletionListener kind 0 removes each scanned
 * path and reports when none is left.
 */
class ScanPathsAction(@JvmField val `$toScanFiles`: MutableList<String>)
