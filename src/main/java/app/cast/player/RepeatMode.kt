/*
 * Names the three repeat settings a player can be given.
 */
package app.cast.player

enum class RepeatMode {
    ALL,
    ONE,
    OFF;
}
