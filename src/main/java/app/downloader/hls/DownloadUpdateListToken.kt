/*
 * Gson type token carrying the generic List<DownloadUpdate> type for deserialization.
 */
package app.downloader.hls

import com.code.app.downloader.model.DownloadUpdate
import com.google.gson.reflect.TypeToken

class DownloadUpdateListToken : TypeToken<List<DownloadUpdate>>()
