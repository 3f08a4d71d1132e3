/*
 * An empty abstract base class with no members of its own.
 */
package app.download.control

abstract class BaseDownloadTask
