/*
 * Builds a CoverMaskTransformation with radius 25 and sampleSize 6. It uses the drawable from
 * MediaThemeUtils.getThemeDrawable as overlay only when useDynamicTheme is false, and, for a
 * MediaData source, only when its url is non-empty. Otherwise the overlay is null and the blurred
 * cover is drawn behind instead.
 */
package app.image.transform

import android.content.Context
import app.factory.core.MediaThemeUtils
import com.code.domain.app.model.MediaData

internal object TransformFactory {

    fun create(context: Context, source: Any?): CoverMaskTransformation {
        val data: MediaData? = source as? MediaData
        return if (data != null) {
            val overlay = if (
                MediaThemeUtils.useDynamicTheme.not() &&
                data.url.isNotEmpty()
            ) {
                MediaThemeUtils.getThemeDrawable(context)
            } else {
                null
            }
            CoverMaskTransformation(context, 25, overlay, MediaThemeUtils.resolveBackgroundColor(context, data), 6)
        } else {
            val overlay = if (
                MediaThemeUtils.useDynamicTheme.not()
            ) {
                MediaThemeUtils.getThemeDrawable(context)
            } else {
                null
            }
            CoverMaskTransformation(context, 25, overlay, MediaThemeUtils.resolveBackgroundColor(context, null as MediaData?), 6)
        }
    }

}
