/*
 * The three main screen tabs; their declaration order sets their ordinal values.
 */
package app.view.main.tabs

enum class MainTab {
    PLAY_QUEUE,
    PLAYER,
    LIBRARY
}
