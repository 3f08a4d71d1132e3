/*
 * Declares MediaTrack as keyed on its id field for Keyed queries.
 */
package app.library.model

import core.query.Keyed

/**
 * 字段规格定义
 */
class TrackFieldSpec : Keyed<MediaTrack> {
    override fun getType(): Class<MediaTrack> {
        return MediaTrack::class.java
    }

    override fun key(): String {
        return "id"
    }
}
