/*
 * A Function3 whose every call is delegated to onListItemChildClick, bound to the fragment given
 * at construction.
 */
package app.factory.library.listdetails

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ItemChildClickReference(private val receiver: ListDetailsFragment) :
        Function3<BaseQuickAdapter<*, *>, View, Int, Unit> by receiver::onListItemChildClick
