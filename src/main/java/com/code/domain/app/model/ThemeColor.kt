/*
 * Describes a named gradient theme by its start colour, end colour, optional middle colour and
 * text colour, and supplies a fixed catalogue of such themes. Colour values are six-digit hex ints
 * with no alpha byte set. Identity is the name alone, so equals and hashCode ignore every colour
 * value, and two themes with the same name count as one.
 */
package com.code.domain.app.model

/**
 * With all defaults this builds the Default theme that getAllThemes puts first. textColor defaults
 * to 0xFFFFFF, and themes that pass 0 as the fifth argument override it. midColor stays null
 * unless a third colour is given, as it is for Relay.
 */
class ThemeColor(
	var name: String = "Default",
	var startColor: Int = 0x38068F,
	var endColor: Int = 0x9B0493,
	var midColor: Int? = null,
	var textColor: Int? = 0xFFFFFF,

	) {
	/**
	 * Two entries with the same name but different colours compare equal, and hashCode keeps this
	 * consistent by hashing only the name.
	 */
	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		if (other !is ThemeColor) return false
		if (other.name != this.name) return false
		return true
	}

	override fun hashCode(): Int {
		return name.hashCode()
	}

	override fun toString(): String {
		return "ThemeColor(name=$name, startColor=$startColor, endColor=$endColor, midColor=$midColor, textColor=$textColor)"
	}

	companion object {


		/**
		 * Builds a new instance on each call, with 0 for both the start and end colours and the
		 * default text colour.
		 */
		fun getUniversalDark(): ThemeColor {

			return ThemeColor("Universal Dark", 0, 0)
		}

		/**
		 * Returns a new mutable list on each call, so a caller can change its copy without
		 * affecting other callers. The order is fixed, with Default first and the two dark entries
		 * last.
		 */
		fun getAllThemes(): List<ThemeColor> {
			val gradientColors = mutableListOf<ThemeColor>()

			gradientColors.add(ThemeColor())
			gradientColors.add(ThemeColor("Dusk", 0x19547B, 0xFFD89B))
			gradientColors.add(ThemeColor("Relay", 0x3A1C71, 0xFFAF7B, 0xD76D77))
			gradientColors.add(ThemeColor("Leopard", 0xA11819, 0xE0696B))
			gradientColors.add(ThemeColor("Aurora", 0x7758FC, 0x4BFC85))
			// Passing null and then 0 leaves midColor unset and sets textColor to 0 in place of
			// the default.
			gradientColors.add(ThemeColor("Hersheys", 0x1E130C, 0x9A8478, null, 0))
			gradientColors.add(ThemeColor("Metcon", 0x918A88, 0xB5ADA9, null, 0))
			gradientColors.add(ThemeColor("Roseanna", 0xFFAFBD, 0xFFC3A0, null, 0))
			gradientColors.add(ThemeColor("Purple Love", 0x753A88, 0xCC2B5E))
			gradientColors.add(ThemeColor("Night Fade", 0xA18CD1, 0xFBC2EB, null, 0))
			gradientColors.add(ThemeColor("Piglet", 0xEE9CA7, 0xFFDDE1, null, 0))
			gradientColors.add(ThemeColor("Mauve", 0x42275A, 0x734B6D))
			gradientColors.add(ThemeColor("50 Shades of Grey", 0xBDC3C7, 0xBDC3C7, null, 0))
			gradientColors.add(ThemeColor("A Lost Memory", 0xDE6262, 0xFFB88C, null, 0))
			gradientColors.add(ThemeColor("Socialive", 0x48B1BF, 0x06BEB6, null, 0))
			gradientColors.add(ThemeColor("Cherry", 0xEB3349, 0xF45C43, null, 0))
			gradientColors.add(ThemeColor("Pinky", 0xDD5E89, 0xF7BB97, null, 0))
			gradientColors.add(ThemeColor("Lush", 0x56AB2F, 0xA8E063, null, 0))
			gradientColors.add(ThemeColor("Kashmir", 0x516395, 0x614385))
			gradientColors.add(ThemeColor("Tranquil", 0xEF629F, 0xEECDA3, null, 0))
			gradientColors.add(ThemeColor("Pale Wood", 0xD6AE7B, 0xEACDA3, null, 0))
			gradientColors.add(ThemeColor("Green Beach", 0x02AAB0, 0x00CDAC, null, 0))
			gradientColors.add(ThemeColor("Sha La La", 0xE29587, 0xD66D75, null, 0))
			gradientColors.add(ThemeColor("Frost", 0x000428, 0x004E92))
			gradientColors.add(ThemeColor("Almost", 0xFAACA8, 0xDDD6F3, null, 0))
			gradientColors.add(ThemeColor("Virgin America", 0x7B4397, 0xDC2430))
			gradientColors.add(ThemeColor("Endless River", 0x185A9D, 0x43CEA2))
			gradientColors.add(ThemeColor("Purple White", 0xBA5370, 0xF4E2D8))
			gradientColors.add(ThemeColor("Bloody Mary", 0xDD2476, 0xFF512F))
			gradientColors.add(ThemeColor("Feel the love tonight", 0x4568DC, 0xB06AB3))
			gradientColors.add(ThemeColor("Bourbon", 0xEC6F66, 0xF3A183, null, 0))
			gradientColors.add(ThemeColor("Decent", 0x4CA1AF, 0xC4E0E5, null, 0))
			gradientColors.add(ThemeColor("Sweet Morning", 0xFF5F6D, 0xFFC371, null, 0))
			gradientColors.add(ThemeColor("Scooter", 0x5B86E5, 0x36D1DC, null, 0))
			gradientColors.add(ThemeColor("Celestial", 0x1D2671, 0xC33764))
			gradientColors.add(ThemeColor("Royal", 0x141E30, 0x243B55))
			gradientColors.add(ThemeColor("Ed’s Sunset Gradient", 0xFF7E5F, 0xFEB47B, null, 0))
			gradientColors.add(ThemeColor("Peach", 0xED4264, 0xFFEDBC, null, 0))
			gradientColors.add(ThemeColor("Sea Blue", 0x4E4376, 0x2B5876))
			gradientColors.add(ThemeColor("Orange Coral", 0xFF5E62, 0xFF9966, null, 0))
			gradientColors.add(ThemeColor("Aubergine", 0x61045F, 0xAA076B))
			gradientColors.add(ThemeColor("Cochiti Lake", 0x93A5CF, 0xE4EFE9, null, 0))
			gradientColors.add(ThemeColor("Ocean Blue", 0x2E3192, 0x1BFFFF))
			gradientColors.add(ThemeColor("Mountain Rock", 0x596164, 0x868F96))

			gradientColors.add(getUniversalDark())
			// This entry differs from Universal Dark only in its name and its end colour.
			gradientColors.add(ThemeColor("Premium Dark", 0, 0x333333))


			return gradientColors
		}
	}


}
