/*
 * Glide factory that returns a new ArtistCoverLoader sharing this factory's context on each build;
 * the multi-model factory is not consulted.
 */
package app.cover.artist

import android.content.Context
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.code.domain.app.model.ArtistCover
import java.io.InputStream

class ArtistCoverLoaderFactory(private val context: Context) : ModelLoaderFactory<ArtistCover, InputStream> {
	
	override fun build(multiFactory : MultiModelLoaderFactory) : ModelLoader<ArtistCover, InputStream> {
		// Each call creates a separate loader; the loaders share nothing but the context.
		return ArtistCoverLoader(context)
	}
	
	override fun teardown() {
		// Nothing to release.
	}
}
