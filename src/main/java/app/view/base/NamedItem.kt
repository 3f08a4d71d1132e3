/*
 * A serializable id and name pair shown as a DisplayModel, with the name as its title and every
 * other display field null; isSameContent defers to equals.
 */
package app.view.base

import com.code.domain.app.model.DisplayModel
import java.io.Serializable

class NamedItem(val id: Int, val name: String) : DisplayModel(), Serializable {

    override fun isSameContent(that: Any): Boolean = this == that

    override val title: String get() = name

    override val subtitle: String? get() = null

    override val description: String? get() = null

    override val detail: String? get() = null

    override val thumbnail: Any? get() = null

}
