/*
 * Glide model loader that accepts every ArtistCover and hands out an ArtistCoverFetcher for it.
 * Each load is keyed by the cover object, so cache hits follow the cover's equals and hashCode.
 */
package app.cover.artist

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.code.domain.app.model.ArtistCover
import java.io.InputStream

class ArtistCoverLoader(private val context: Context) : ModelLoader<ArtistCover, InputStream> {
	
	override fun handles(model : ArtistCover) : Boolean {
		return true
	}
	
	override fun buildLoadData(model : ArtistCover, width : Int, height : Int, options : Options) : ModelLoader.LoadData<InputStream> {
		// Width, height and options affect neither the key nor the fetch.
		return ModelLoader.LoadData(ObjectKey(model), ArtistCoverFetcher(context, model))
	}
}
