package com.code.app.view.settings

/**
 * The settings screen the player pager opens over the main content: the More tab (its settings
 * row starts SettingsActivity).
 */
typealias SettingsFragment = app.di.factory.more.MoreTabFragment
