/*
 * Mutable blur settings read by BlurUtils.applyBlur: radius, downscale factor, tint.
 */
package app.image.transform

class BlurParams {
    var radius = 25
    var sampleSize = 1
    var color = 0
}
