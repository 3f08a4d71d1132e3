package com.code.app.player.pager

/**
 * The expand listener of a player page's progress container: PlayerProgressAnimator's start
 * action resets the time bar and shows the container.
 */
internal typealias PlayerViewExpandListener = app.player.pager.PlayerProgressAnimator
