/*
 * A Function3 that forwards each call to onListItemClick of the fragment given at construction.
 */
package app.factory.library.listdetails

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemClickReference(private val receiver: ListDetailsFragment) :
        Function3<BaseQuickAdapter<*, *>, View, Int, Unit> by receiver::onListItemClick
