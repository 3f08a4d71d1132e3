/*
 * Wraps a DisplayModel as the header row of a details list. It passes most display values through
 * to the wrapped model, lets callers override the title, and shows a track count for smart
 * playlists. Identity comes from the wrapped model alone.
 */
package app.factory.library.listdetails

import com.code.domain.app.model.DescriptionFormat
import com.code.domain.app.model.DisplayModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist
import java.io.Serializable

class DetailsDisplayModel(val model: DisplayModel) : DisplayModel(), Serializable {
    /**
     * This is a cast, not a copy: it is the same list object as model.children, so changes made
     * through either one are seen by both.
     */
    val dataList: MutableList<MediaData> = model.children as MutableList<MediaData>
    /**
     * Read once at construction, so later changes to model.bgMedia are not picked up.
     */
    override var bgMedia: Any? = model.bgMedia
    var customTitle: String? = null
    var listMenuRes: Int? = null

    override fun getPayload(): Any? {
        return model.getPayload()
    }

    /**
     * Equality and hash follow only the wrapped model, so customTitle and listMenuRes never affect
     * them.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other !is DetailsDisplayModel)
            return false
        return other.model == model
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    override fun isSameContent(that: Any): Boolean {
        return when (that) {
            is DetailsDisplayModel -> {
                that.model.isSameContent(model)
            }

            else -> {
                false
            }
        }
    }

    override val subtitle: String?
        get() {
            return model.subtitle
        }
    override val detail: String?
        get() {
            return model.detail
        }
    override val description: String?
        get() {
            // Smart playlists describe themselves by count: 12 tracks in dataList give
            // songFormat.format(12).
            return when {
                model is MediaPlaylist && model.isSmartPlaylist ->
                    DescriptionFormat.songFormat.format(dataList.size)

                else ->
                    model.description
            }
        }
    override val title: String
        get() {
            return customTitle ?: model.title
        }
}
