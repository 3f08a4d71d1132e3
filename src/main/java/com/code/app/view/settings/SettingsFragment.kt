package com.code.app.view.settings

/** The settings screen's fragment under the name the player pager opens. */
typealias SettingsFragment = com.code.app.view.more.settings.SettingsActivity.SettingsFragment
