package app.media.type

class MediaItem(url: String) {

    var url: String = url
    var type: MediaType2 = MediaType2.IMAGE
    var index = 0
    var length: Int? = null

    // The banner pages read index as the scale type (1 crops to fill, others fit) and length as the
    // corner radius in pixels (null: square corners).
    var scaleType: Int
        get() = index
        set(value) {
            index = value
        }
    var cornerRadius: Int?
        get() = length
        set(value) {
            length = value
        }

    /**
     * Identity is the url alone: type, index and length are ignored, so items with the same url
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaItem) return false

        return other.url == url
    }

    /**
     * Hashes url only, matching equals; changing url while the item sits in a hash set or map
     * breaks lookup.
     */
    override fun hashCode(): Int {
        return url.hashCode()
    }
}
