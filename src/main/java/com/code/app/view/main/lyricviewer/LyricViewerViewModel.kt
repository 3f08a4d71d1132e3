package com.code.app.view.main.lyricviewer

import app.view.base.BaseListViewModel
import com.code.domain.app.model.MediaData

/**
 * The lyric screen's model: the track it shows ([mediaData]) and that track's lyric text ([lyric]).
 * [reload] publishes the lyric on [reset], which the screen observes to draw it.
 */
class LyricViewerViewModel : BaseListViewModel<String?>() {
    var mediaData: MediaData? = null
    var lyric: String? = null

    override fun fetch() {
        reload()
    }

    override fun reload() {
        reset.value = lyric
    }
}
