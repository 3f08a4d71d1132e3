/*
 * Ad placements; AdRequest lowercases the name into asset keys, and Native aliases NativeDetails.
 */
package app.ads

enum class PlacementType {
    Banner,
    Fullscreen,
    NativeDetails,
    NativeBanner,
    NativeExit,
    Rewarded,
    MRec;

    companion object {
        // The list-detail native placement.
        @JvmField
        val Native = NativeDetails
    }
}
