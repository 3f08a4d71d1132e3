/*
 * Keeps the effect settings and the four audio effect objects in public static fields. This gives
 * one shared copy per process, which any class reads or writes directly.
 */
package app.equalizer;

import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

/**
 * stores state of audio effects 
 *
 */

public abstract class AudioEffectState {

	public static short reverbPreset = 0;
	public static short bassStrength = 0;
	public static short virtualizerStrength = 0;
	public static boolean equalizerEnabled = true;
	public static int currentPreset = 0;
	/**
	 * Fixed at five entries, matching the five-slot seekbarpos array in EqualizerSettings2.
	 */
	public static int bandLevels[]= new int[5];
	public static boolean initialized = false;
	public static boolean settingsLoaded = false;
	public static EqualizerSettings2 settings = null;
	
	public static Equalizer equalizer = null;
	public static BassBoost bassBoost = null;
	public static Virtualizer virtualizer = null;
	public static PresetReverb presetReverb = null;
}
