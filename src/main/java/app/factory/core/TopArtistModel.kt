/*
 * Holds a list of artist models, exposed as a Java field.
 */
package app.factory.core

data class TopArtistModel(
    @JvmField
    val artists: List<ArtistModel>
)
