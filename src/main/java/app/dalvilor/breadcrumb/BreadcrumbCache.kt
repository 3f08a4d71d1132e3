/*
 * Keeps one process-wide, mutable map from a FileItem to a list of FileItems.
 */
package app.dalvilor.breadcrumb

import app.factory.dalvilor.FileItem

object BreadcrumbCache {
    val cache: MutableMap<FileItem, MutableList<FileItem>> = HashMap()
}
