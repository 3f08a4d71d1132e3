package app.library.ui

/** The library's tabs, by the names "key_library_tab_list" stores them under. */
enum class TabType {
    HOME, SONG, PLAYLIST, ALBUM, GENRE, ARTIST, FOLDER, CLOUD
}
