package com.code.app.view.main.themepicker

import app.view.base.BaseListViewModel
import com.code.domain.app.model.ThemeColor

/**
 * The theme picker's model: [reload] publishes every theme colour the app offers on [reset],
 * which the picker's carousel shows.
 */
class ThemePickerViewModel : BaseListViewModel<List<ThemeColor>>() {

    override fun fetch() {
        reload()
    }

    override fun reload() {
        reset.value = ThemeColor.getAllThemes()
    }
}
