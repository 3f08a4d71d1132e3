/*
 * Glide factory that builds a new, stateless AudioEmbeddedCoverLoader on each call, without
 * consulting the multi-model factory.
 */
package app.cover.audio

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.code.domain.app.model.AudioEmbeddedCover
import java.io.InputStream

class AudioEmbeddedCoverLoaderFactory : ModelLoaderFactory<AudioEmbeddedCover, InputStream> {
	
	override fun build(multiFactory : MultiModelLoaderFactory) : ModelLoader<AudioEmbeddedCover, InputStream> {
		return AudioEmbeddedCoverLoader()
	}
	
	override fun teardown() {
		// Nothing to release.
	}
}
