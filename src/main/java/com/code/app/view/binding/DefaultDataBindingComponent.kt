package com.code.app.view.binding

import androidx.databinding.DataBindingComponent
import app.image.BindingAdapters

/**
 * The app's data-binding component (set as DataBindingUtil's default at start): it hands every
 * binding the shared BindingAdapters object.
 */
class DefaultDataBindingComponent : DataBindingComponent {
    override fun getDataBindingUtils(): BindingAdapters = BindingAdapters
}
