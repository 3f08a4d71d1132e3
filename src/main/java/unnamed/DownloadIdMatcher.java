/*
 * Predicate over HLSDownload that returns true when the download's uid equals the download id held
 * by the RemoveDownloadContinuation in any. Type 1 rejects a null argument with an explicit check,
 * while type 0 reads the uid directly. Other types end in a thrown exception.
 */
package unnamed;

import app.downloader.hls.RemoveDownloadContinuation;
import app.downloader.hls.model.HLSDownload;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DownloadIdMatcher extends Lambda implements Function1 {
    public final int type;
    public final Object any;

    public DownloadIdMatcher(int type, Object any) {
        super(1);
        this.type = type;
        this.any = any;
    }

    @Override
    public final Object invoke(Object obj) {
        int type = this.type;
        if (type != 0) {
            if (type != 1) {
                throw null;
            }
            HLSDownload hlsDownload = (HLSDownload) obj;
            Intrinsics.checkNotNullParameter(hlsDownload, "it");
            return hlsDownload.uid == ((RemoveDownloadContinuation) any).$downloadId;
        }
        return ((HLSDownload) obj).uid == ((RemoveDownloadContinuation) any).$downloadId;
    }
}
