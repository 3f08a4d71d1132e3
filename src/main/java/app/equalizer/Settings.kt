package app.equalizer

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer

/**
 * The audio effects and their current settings (kept in AudioEffectState) under the names the
 * player and the equalizer screens use.
 */
object Settings {
    var equalizer: Equalizer?
        get() = AudioEffectState.equalizer
        set(value) { AudioEffectState.equalizer = value }
    var bassBoost: BassBoost?
        get() = AudioEffectState.bassBoost
        set(value) { AudioEffectState.bassBoost = value }
    var virtualizer: Virtualizer?
        get() = AudioEffectState.virtualizer
        set(value) { AudioEffectState.virtualizer = value }
    var presetReverb: PresetReverb?
        get() = AudioEffectState.presetReverb
        set(value) { AudioEffectState.presetReverb = value }

    var bassStrength: Short
        get() = AudioEffectState.bassStrength
        set(value) { AudioEffectState.bassStrength = value }
    var virtualizerStrength: Short
        get() = AudioEffectState.virtualizerStrength
        set(value) { AudioEffectState.virtualizerStrength = value }
    var reverbPreset: Short
        get() = AudioEffectState.reverbPreset
        set(value) { AudioEffectState.reverbPreset = value }
    /** 0 is the custom band levels, n the equalizer's preset n - 1. */
    var presetPos: Int
        get() = AudioEffectState.currentPreset
        set(value) { AudioEffectState.currentPreset = value }
    var presetPosition: Int
        get() = presetPos
        set(value) { presetPos = value }
    /** The custom band levels (millibels), one per band. */
    var seekbarPos: IntArray
        get() = AudioEffectState.bandLevels
        set(value) { AudioEffectState.bandLevels = value }
    var seekbarpos: IntArray
        get() = seekbarPos
        set(value) { seekbarPos = value }
    var equalizerEnabled: Boolean
        get() = AudioEffectState.equalizerEnabled
        set(value) { AudioEffectState.equalizerEnabled = value }
    var isEqualizerEnabled: Boolean
        @JvmName("readEqualizerEnabled") get() = equalizerEnabled
        @JvmName("writeEqualizerEnabled") set(value) { equalizerEnabled = value }
    var isEqualizerSettingsLoaded: Boolean
        get() = AudioEffectState.settingsLoaded
        set(value) { AudioEffectState.settingsLoaded = value }
    var equalizerSettings: EqualizerSettings2?
        get() = AudioEffectState.settings
        set(value) { AudioEffectState.settings = value }
    /** Set while the equalizer screen drives the effects itself, so the player leaves them alone. */
    var isEqualizerUiActive = false
}
