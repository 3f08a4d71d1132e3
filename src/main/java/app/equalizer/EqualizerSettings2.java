/*
 * Serializable snapshot of the equalizer choices, mirroring the fields of AudioEffectState.
 */
package app.equalizer;

import java.io.Serializable;

public class EqualizerSettings2 implements Serializable{
	
	public int presetPos;
	public int[] seekbarpos = new int[5];
	public boolean isEqualizerEnabled = true;
	/**
	 * Defaults to -1 here, unlike the 0 in AudioEffectState.
	 */
	public short reverbPreset = -1;
	public short bassStrength = -1;
	public short virtualizerStrength;
}
