// Stand-in for Fetch2 core (not served here): part of a small working replacement that downloads over OkHttp.
@file:JvmName("FetchCoreUtils")

package com.tonyodev.fetch2core

import android.net.Uri

/** True when the download target is a content:// or file:// URI rather than a plain file path. */
fun isUriPath(path: String): Boolean {
    val scheme = Uri.parse(path).scheme
    return path.isNotEmpty() && (scheme == "content" || scheme == "file")
}
