/*
 * A Function2 that hands each holder-and-item pair, where the holder may be null, to
 * updateItemSelection of the fragment given at construction.
 */
package app.factory.library.listdetails

import com.code.app.view.base.DataBindingViewHolder
import com.code.domain.app.model.DisplayModel

class SelectionConvertReference(private val receiver: ListDetailsFragment) :
        Function2<DataBindingViewHolder?, DisplayModel, Unit> by receiver::updateItemSelection
