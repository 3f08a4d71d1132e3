package app.cover

import android.content.Context
import app.cover.artist.ArtistCoverLoaderFactory
import app.cover.audio.AudioEmbeddedCoverLoaderFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import com.code.domain.app.model.ArtistCover
import com.code.domain.app.model.AudioEmbeddedCover
import java.io.InputStream

/**
 * Glide module named in the manifest: registers the app's cover models, artist pictures looked up
 * by name (ArtistCover) and pictures embedded in audio files (AudioEmbeddedCover).
 */
@Suppress("DEPRECATION")
class CoverGlideModule : GlideModule {

	override fun applyOptions(context : Context, builder : GlideBuilder) {
	}

	override fun registerComponents(context : Context, glide : Glide, registry : Registry) {
		registry.prepend(ArtistCover::class.java, InputStream::class.java, ArtistCoverLoaderFactory(context.applicationContext))
		registry.prepend(AudioEmbeddedCover::class.java, InputStream::class.java, AudioEmbeddedCoverLoaderFactory())
	}
}
