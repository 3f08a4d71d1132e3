package app.factory.library.cloud

import com.code.domain.app.model.DescriptionFormat
import com.code.domain.app.model.DisplayModel
import java.io.Serializable

class SectionHeaderModel(var title: String) : DisplayModel(), Serializable {

    /**
     * Returns false for any other type, so only a title change between two headers counts as a
     * change.
     */
    override fun hasChanged(that: Any): Boolean {
        return that is SectionHeaderModel && that.title != title
    }

    override fun displayTitle(): String {
        return title
    }

    override fun description(): String? {
        // Shows the number of children as its description, not a fixed text.
        return DescriptionFormat.songFormat.format(children.size)
    }

    override fun payload(): Any? {
        return null
    }

    override fun thumbnail(): String? {
        return null
    }

    override fun subtitle(): String? {
        return null
    }
}
