package app.factory.core

/**
 * A null mediaIds differs from an empty list; thumbnail has no fixed type.
 */
data class ArtistModel(val name: String, val thumbnail: Any?, val mediaIds: List<Int>?)
