package com.code.domain.app.model

import java.io.Serializable

/**
 * Base of everything a list row can show (media, albums, artists, genres, folders, playlists,
 * cloud drives, section headers). Subclasses override the texts and the thumbnail; the
 * remaining display names used by the row bindings are read from those.
 */
open class DisplayModel : Serializable {

    open val title: String
        get() = ""

    open val subtitle: String?
        get() = null

    open val detail: String?
        get() = null

    open val description: String?
        get() = null

    /** Image model for the row: a file path, an AudioEmbeddedCover, an ArtistCover or a drawable id. */
    open val thumbnail: Any?
        get() = null

    /** The media whose palette colours the row background, when there is one. */
    open var bgMedia: Any? = null

    /** Items shown under this model: media of a list, or the artists/genres of a button list. */
    open var children: List<Any> = ArrayList()

    /** Whether a divider follows this model's children. */
    open var lineBreak: Boolean = false

    /** A small icon a row shows beside its texts (0: none), e.g. the drive of a cloud track. */
    open val iconRes: Int
        get() = 0

    /** Whether the row shows [iconRes]. */
    open val isIconVisible: Boolean
        get() = iconRes != 0

    /** Whether the row is marked as selected (the queue row marks it on its play button). */
    open var isSelected: Boolean = false

    /** The object a list row hands to its actions. */
    open fun getPayload(): Any? = this

    /** True when the two models show the same content, so a list can skip redrawing the row. */
    open fun isSameContent(that: Any): Boolean = this == that

    /** Replaces the items shown under this model. */
    fun setDisplayItems(items: List<Any>) {
        children = items
    }

    // Other names the row bindings read the same values under.
    val displayName: String get() = title
    val displayTitle: String get() = title
    val primaryText: String get() = title
    val secondaryText: String? get() = subtitle
    val displayDescription: String? get() = description
    val info: String? get() = description
    val extraText: String? get() = detail
    val displayThumbnail: Any? get() = thumbnail
    val artwork: Any? get() = thumbnail
    val image: Any? get() = thumbnail
    val media: Any? get() = bgMedia
    val color: Any? get() = bgMedia
    val trackCount: Int get() = children.size
}
