/*
 * Glide model loader that accepts every AudioEmbeddedCover, keys each load by the cover object,
 * and delegates the read to a new AudioEmbeddedCoverFetcher; the requested size and options are
 * ignored.
 */
package app.cover.audio

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import com.code.domain.app.model.AudioEmbeddedCover
import java.io.InputStream

class AudioEmbeddedCoverLoader : ModelLoader<AudioEmbeddedCover, InputStream> {
	
	override fun handles(model : AudioEmbeddedCover) : Boolean {
		return true
	}
	
	override fun buildLoadData(model : AudioEmbeddedCover, width : Int, height : Int, options : Options) : ModelLoader.LoadData<InputStream> {
		return ModelLoader.LoadData(ObjectKey(model), AudioEmbeddedCoverFetcher(model))
	}
}
