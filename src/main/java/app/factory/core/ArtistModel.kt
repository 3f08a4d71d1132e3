/*
 * Immutable holder of a name, an untyped thumbnail and nullable ids.
 */
package app.factory.core

data class ArtistModel(@JvmField val name: String, @JvmField val thumbnail: Any?, @JvmField val mediaIds: List<Int>?)
