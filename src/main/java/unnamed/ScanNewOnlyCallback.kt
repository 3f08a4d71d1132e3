package unnamed

/** The owner of a media scan: MediaListCallback kind 2 refreshes the library after it when only new files were scanned. */
class ScanNewOnlyCallback(@JvmField val scanNewOnly: Boolean)
