package unnamed

import app.factory.library.medialist.MediaListFragment

/**
 * Runs once a list tapped in a library tab has started playing. Kind 1 (the songs tab, with the
 * tapped position) offers the rating prompt and, when it is not shown, an interstitial.
 */
class PlaylistStartCallback(val kind: Int, val position: Int, val owner: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> MediaListFragment.requestStoragePermission(owner as MediaListFragment)
            else -> throw KotlinNullPointerException()
        }
    }
}
