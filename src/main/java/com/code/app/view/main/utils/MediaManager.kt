package com.code.app.view.main.utils

/** The media actions hub (injected as MediaActions) under the name the player pager uses. */
typealias MediaManager = app.factory.core.MediaActions
