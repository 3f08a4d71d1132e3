package com.code.app.view.main.media

/** What receives the media info of audio shared to or viewed with the app (see MediaQueueCallback). */
typealias ReceivedMediaCallback = app.factory.core.MediaQueueCallback
