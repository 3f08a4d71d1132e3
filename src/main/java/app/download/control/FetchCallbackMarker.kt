/*
 * Declares an empty marker interface with no members; it only tags implementing types.
 */
package app.download.control

interface FetchCallbackMarker
