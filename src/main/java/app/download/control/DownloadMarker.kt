/*
 * Empty marker interface with no members and nothing to implement.
 */
package app.download.control

interface DownloadMarker
