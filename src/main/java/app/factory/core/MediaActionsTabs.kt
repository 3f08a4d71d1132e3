package app.factory.core

import app.factory.library.listdetails.DetailsDisplayModel
import app.view.base.BaseFragment
import com.code.app.view.main.MainViewModel
import com.code.domain.app.model.MediaData
import com.code.domain.app.model.MediaPlaylist

/*
 * The actions the library tabs open from a row's options button: a list's sheet and a track's sheet.
 */

/**
 * A list row's actions (album, artist, genre, folder or a home row's artist/genre): the list sheet of
 * [MediaActions.showMediaActions]. isNew marks a list shown outside its own tab (a home row), whose sheet names it.
 */
fun MediaActions.showListActions(
    fragment: BaseFragment,
    playSourceEventSender: MainViewModel,
    displayModel: DetailsDisplayModel,
    isNew: Boolean
) = showMediaActions(fragment, playSourceEventSender, displayModel, isNew)

/**
 * A track row's actions: the track sheet of [MediaActions.showMediaOptions], with remove-from-playlist when the
 * row belongs to [playlist].
 */
fun MediaActions.showMediaActions(
    fragment: BaseFragment,
    mainViewModel: MainViewModel,
    item: MediaData,
    containerViewId: Int,
    playlist: MediaPlaylist? = null,
    @Suppress("UNUSED_PARAMETER") fromList: Boolean = false
) = showMediaOptions(fragment, mainViewModel, item, containerViewId, playlist)

/** A streaming track's actions (the cloud tab): the track sheet without a playlist. */
fun MediaActions.showMediaActionsDefault(
    fragment: BaseFragment,
    mainViewModel: MainViewModel,
    item: MediaData,
    containerViewId: Int,
    @Suppress("UNUSED_PARAMETER") danceCloud: Boolean = false
) = showMediaOptions(fragment, mainViewModel, item, containerViewId, null)
