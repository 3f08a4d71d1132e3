package app.view.base

import androidx.recyclerview.widget.DiffUtil
import com.code.domain.app.model.DisplayModel

/**
 * Compares two versions of a list: rows are the same item when they are equal (the models compare
 * by id), and show the same content when DisplayModel.isSameContent says so.
 */
class DiffCallback<T>(private val oldList: List<T>, private val newList: List<T>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        if (old is DisplayModel && new != null) return old.isSameContent(new as Any)
        return old == new
    }

}
