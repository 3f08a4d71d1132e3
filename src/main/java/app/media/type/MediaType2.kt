/*
 * Labels a media item as an image, a video or something else.
 */
package app.media.type

enum class MediaType2 {
    IMAGE,
    VIDEO,
    OTHER
}
