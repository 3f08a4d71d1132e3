package unnamed

import android.content.Context

/** The first-open full scan's owner: MediaListCallback kind 0 tells it the scan finished. */
class ScanCallback(@JvmField val owner: Context)
