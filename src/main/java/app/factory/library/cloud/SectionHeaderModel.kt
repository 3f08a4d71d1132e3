package app.factory.library.cloud

import com.code.domain.app.model.DescriptionFormat
import com.code.domain.app.model.DisplayModel
import java.io.Serializable

class SectionHeaderModel(override var title: String) : DisplayModel(), Serializable {

    /**
     * Two headers show the same content when their titles match; any other type never does.
     */
    override fun isSameContent(that: Any): Boolean {
        return that is SectionHeaderModel && that.title == title
    }

    override val description: String? get() {
        // Shows the number of children as its description, not a fixed text.
        return DescriptionFormat.songFormat.format(children.size)
    }

    override fun getPayload(): Any? {
        return null
    }

    override val thumbnail: String? get() {
        return null
    }

    override val subtitle: String? get() {
        return null
    }
}
