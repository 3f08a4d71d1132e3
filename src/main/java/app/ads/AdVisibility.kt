package app.ads

/**
 * Callers only push changes; there is no way to read the current state.
 */
interface AdVisibility {
    /**
     * Tell whether there is an ad visible on screen.
     */
    fun setAdVisible(visible: Boolean)
}
