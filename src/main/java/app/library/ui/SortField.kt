/*
 * Nine sort keys, from name and file name to track number.
 */
package app.library.ui

enum class SortField { NAME, FILE_NAME, CREATED_DATE, SIZE, PLAY_COUNT, PLAYED_DATE, DURATION, CUSTOM_ORDER, TRACK_NUMBER }
