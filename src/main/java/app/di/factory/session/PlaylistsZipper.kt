package app.di.factory.session

/**
 * Type parameters match the seven sources zipped in LibraryLoader and the List<MediaPlaylist>
 * result.
 */
class PlaylistsZipper<T1, T2, T3, T4, T5, T6, T7, R>(val loader: LibraryLoader)
