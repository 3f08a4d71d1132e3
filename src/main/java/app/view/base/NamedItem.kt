package app.view.base

import com.code.domain.app.model.DisplayModel
import java.io.Serializable

class NamedItem(val id: Int, val name: String) : DisplayModel(), Serializable {

    /**
     * Content sameness is plain equality with the other object.
     */
    override fun isSameContent(that: Any): Boolean = this == that

    /**
     * Only name is displayed. The other display fields are always null.
     */
    override fun getDisplayName(): String = name

    override fun getSubtitle(): String? = null

    override fun getDescription(): String? = null

    override fun getInfo(): String? = null

    override fun getThumbnail(): Any? = null

}
