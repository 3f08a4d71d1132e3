/*
 * Wraps a DownloadManager for handing to its service connection.
 */
package app.download.inject

class ManagerReference(val manager: DownloadManager)
