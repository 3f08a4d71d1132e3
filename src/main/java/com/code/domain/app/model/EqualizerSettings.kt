/*
 * Holds the equalizer state as mutable properties and gives it value semantics: two settings are
 * equal only when every band level and every effect value match, and hashCode mixes the same six
 * fields so that equal settings hash alike.
 */
package com.code.domain.app.model

import java.io.Serializable

/**
 * Equalizer state saved globally (JSON "global_equalizer_settings") or per track.
 */
class EqualizerSettings(
    /** Band levels, one per equalizer band. */
    var seekbarPos: Array<Int> = Array(5) { 0 },
    var bassStrength: Short = -1,
    var virtualizerStrength: Short = 0,
    var presetPos: Int = 0,
    var reverbPreset: Short = -1,
    var enable: Boolean = true
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is EqualizerSettings) return false
        // contentEquals compares the band arrays item by item. Plain array equality is identity,
        // so two copies with the same levels would differ.
        return seekbarPos.contentEquals(other.seekbarPos) &&
                bassStrength == other.bassStrength &&
                virtualizerStrength == other.virtualizerStrength &&
                presetPos == other.presetPos &&
                reverbPreset == other.reverbPreset &&
                enable == other.enable
    }

    override fun hashCode(): Int {
        var result = seekbarPos.contentHashCode()
        result = 31 * result + bassStrength
        result = 31 * result + virtualizerStrength
        result = 31 * result + presetPos
        result = 31 * result + reverbPreset
        result = 31 * result + enable.hashCode()
        return result
    }

    // contentToString prints the levels, for example [0, 0, 0, 0, 0] for the default five bands,
    // instead of the array's identity.
    override fun toString(): String =
        "EqualizerSettings(seekbarPos=${seekbarPos.contentToString()}, bassStrength=$bassStrength, " +
                "virtualizerStrength=$virtualizerStrength, presetPos=$presetPos, reverbPreset=$reverbPreset, enable=$enable)"

    companion object {
        private const val serialVersionUID = 1L
    }
}
