/*
 * Predicate that matches a download whose id equals the id held by the given remove continuation.
 */
package app.downloader.hls

internal class CapturedDownloadIdMatcher(private val removeContinuation: RemoveDownloadContinuation) :
    Function1<HlsDownloader, Boolean> {
    override operator fun invoke(download: HlsDownloader): Boolean {
        return download.downloadId == removeContinuation.downloadId
    }
}
