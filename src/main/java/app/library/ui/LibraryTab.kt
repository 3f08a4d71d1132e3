package app.library.ui

/**
 * Tab definitions for the Library screen.
 */
enum class LibraryTab{ HOME, SONG, PLAYLIST, ALBUM, ARTIST, GENRE, FOLDER, CLOUD }
