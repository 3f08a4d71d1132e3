package app.view.base

import androidx.recyclerview.widget.RecyclerView

/**
 * The holder's position in its adapter (RecyclerView 1.2's name; this app's RecyclerView 1.1
 * calls it adapterPosition). NO_POSITION while the holder is not bound.
 */
val RecyclerView.ViewHolder.bindingAdapterPosition: Int
    get() = adapterPosition
