package app.cast.player

class ArtworkSpec(val owner: PlaybackController) {
    /**
     * This is read once at construction; getDimensionPixelSize rounds to whole pixels.
     */
    val artworkSize: Int =
            owner.context.resources.getDimensionPixelSize(R.dimen.artwork_size)
}
