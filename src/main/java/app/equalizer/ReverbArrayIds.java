/*
 * Holds one compile-time int constant, which Java inlines into every reading class.
 */
package app.equalizer;

public abstract class ReverbArrayIds {

	public static final int reverb_arrays = 2130903061;

}
