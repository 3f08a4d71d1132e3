/*
 * Adds colour palettes, taken from each media item's artwork, to a batch of media items. The
 * batch, target size and context come from ArtworkPaletteFlowSource, which wraps this function in
 * a Flowable. Each item's artwork is loaded through Glide, blocking the calling thread, and then
 * passed to Palette. The resulting swatches are written straight into the same MediaData objects
 * the source holds. Every item is returned in input order, whether or not its artwork loaded. All
 * items in one run carry the same colorGenerationDate.
 */
package app.di.factory.session

import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target
import android.graphics.Bitmap
import app.image.FileSignature
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.code.domain.app.model.AudioEmbeddedCover
import com.code.domain.app.model.ColorPalette
import com.code.domain.app.model.MediaData
import java.util.LinkedList
import app.logging.Timber

class ArtworkPaletteExtractor(private val source: ArtworkPaletteFlowSource) : () -> List<MediaData> {
    override fun invoke(): List<MediaData> {
        // A size of zero or less falls back to 50. RequestOptions.override with one argument uses
        // it for both width and height, so the bitmap is scaled to fit about 50x50.
        val size = if (source.size > 0) source.size else 50
        val options = RequestOptions().override(size)
        val items = LinkedList<MediaData>()
        // Read once before the loop, so every item in this batch gets the identical timestamp.
        val colorGenerationDate = System.currentTimeMillis()
        source.mediaList.forEach { mediaData ->
            var containsArtwork = mediaData.mediaArt != null
            if (containsArtwork) {
                // artwork that cannot be loaded leaves the media without artwork
                val bitmap: Bitmap? = try {
                    Glide.with(source.appContext)
                            .asBitmap()
                            .load(
                                    if (mediaData.mediaArt is AudioEmbeddedCover) {
                                        // Glide gets its own copy of the cover
                                        val artload = (mediaData.mediaArt as AudioEmbeddedCover)
                                        // The copy keeps the url, containsArtwork flag and
                                        // modifiedAt of the source cover.
                                        AudioEmbeddedCover(artload.url, artload.containsArtwork, artload.modifiedAt)
                                    } else {
                                        mediaData.mediaArt
                                    }
                            ).let { request ->
                                val mediaArt = mediaData.mediaArt
                                // The signature becomes part of Glide's cache key. An embedded
                                // cover keys on url plus modifiedAt, and a String path keys on the
                                // path alone. An empty url or path, or any other artwork type,
                                // adds no signature, so the request keeps Glide's default key.
                                val key = if (mediaArt is AudioEmbeddedCover) {
                                    if (mediaArt.url.isNotEmpty()) FileSignature(mediaArt.url, mediaArt.modifiedAt) else null
                                } else if (mediaArt is String) {
                                    if (mediaArt.isNotEmpty()) FileSignature(mediaArt) else null
                                } else null
                                if (key != null) {
                                    request.signature(key)
                                } else request
                            }
                            .apply(options)
                            .submit()
                            .get()
                } catch (e: Throwable) {
                    // Any failure while building, running or waiting on the request lands here,
                    // including a thread interruption. It is then handled as missing artwork
                    // below.
                    null
                }
                if (bitmap != null) {
                    try {
                        val palette = Palette.from(bitmap).generate()
                        // Maps one swatch to a ColorPalette: the swatch colour becomes the
                        // background, and its body and title text colours are copied.
                        fun mediaPaletteFor(swatch: Palette.Swatch) = ColorPalette().apply {
                            background = swatch.rgb
                            bodyTextColor = swatch.bodyTextColor
                            titleTextColor = swatch.titleTextColor
                        }
                        (palette.getSwatchForTarget(Target.VIBRANT) ?: palette.getSwatchForTarget(Target.LIGHT_VIBRANT))?.let { mediaData.colorVibrant = mediaPaletteFor(it) }
                        (palette.getSwatchForTarget(Target.DARK_VIBRANT) ?: palette.getSwatchForTarget(Target.DARK_MUTED))?.let { mediaData.colorDark = mediaPaletteFor(it) }
                        // A target that yields no swatch, even after its fallback, leaves the
                        // existing field on the item unchanged. It is not cleared.
                        palette.dominantSwatch?.let { mediaData.colorDominant = mediaPaletteFor(it) }
                    } catch (e: Throwable) {
                        // A palette failure is only logged, so containsArtwork stays true for this
                        // item even if some colours were not set.
                        Timber.debug(e)
                    }
                } else {
                    containsArtwork = false
                }
            }
            mediaData.containsArtwork = containsArtwork
            mediaData.colorGenerationDate = colorGenerationDate
            // Items are appended whatever happened above, so the output has the same length and
            // order as source.mediaList.
            items.add(mediaData)
        }
        return items.toList()
    }
}
