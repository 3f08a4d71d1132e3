package app.di.factory.session

/**
 * Type parameters match the seven sources zipped in LibraryLoader and the List<MediaPlaylist>
 * result.
 */
class PlaylistsZipper<T1, T2, T3, T4, T5, T6, T7, R>(val loader: LibraryLoader) :
    io.reactivex.rxjava3.functions.Function7<Any, Any, Any, Any, Any, Any, Any, Any> {

    /** The seven loaded entries as one list (R), in the order the sources were zipped. */
    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any, t5: Any, t6: Any, t7: Any): Any =
        listOf(t1, t2, t3, t4, t5, t6, t7)
}
