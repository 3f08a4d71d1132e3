/*
 * Serves as a Fetch Func callback in seven modes picked by kind. Kind 0 takes the list of Fetch
 * downloads and rebuilds the controller's download queue as DownloadUpdate records. It then
 * appends the extra updates held in second, and filters, sorts, groups by status and pages that
 * queue before passing one page and a summary to the query's callback. Kinds 1 to 6 reduce a
 * download list to its first element or to a not-found error. The queue is shared state on
 * DownloadController, and kind 0 clears and refills it on each call, so the filtering in that call
 * reads the queue it has just rebuilt.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.download.control.DownloadController;
import app.download.control.FilteredListQuery;
import app.res.permission.StorageAccess;
import app.res.permission.StorageHelper;

import com.code.app.downloader.model.DownloadStatus;
import com.code.app.downloader.model.DownloadSummary;
import com.code.app.downloader.model.DownloadUpdate;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2core.Extras;
import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

public final class DownloadListConsumer<R> implements Func {
    public final int kind;
    /**
     * For kind 0, this is the FilteredListQuery that carries the controller, filters, sort, paging
     * and callback. For kinds 1 to 6, it is the Func that receives the first download.
     */
    public final Object first;
    /**
     * For kind 0, this is a list of updates appended after the converted downloads. For kinds 1 to
     * 6, it is the Func that receives REQUEST_DOES_NOT_EXIST.
     */
    public final Object second;

    public DownloadListConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void call(Object downloadS) {
        switch (this.kind) {
            case 0: {
                List it = (List) downloadS;
                Intrinsics.checkNotNullParameter(it, "it");
                FilteredListQuery this_collectDownloads = (FilteredListQuery) this.first;
                DownloadController downloadController = this_collectDownloads.this$0;
                // A null controller ends in throw null, and a null context ends in an
                // uninitialized-property exception naming "context". In both cases the queue is
                // left untouched.
                if (downloadController != null) {
                    Context context = downloadController.context;
                    if (context != null) {
                        StorageAccess storageAccessor = StorageHelper.getInstance(context);
                        // Clearing before the loop makes the queue a fresh snapshot of this list;
                        // without it, each callback would add another copy of every download.
                        downloadController.downloadQueue.clear();
                        // Each download becomes one DownloadUpdate, added in list order, so the
                        // queue follows the order in which Fetch passed the downloads.
                        for (Download download : (List<Download>) it) {
                            DownloadUpdate downloadUpdate = new DownloadUpdate();
                            // Every Download in the list must be a DownloadInfo, or the cast
                            // fails. Numeric fields come straight from the record, and text
                            // metadata comes from extras, with "" as the fallback for an absent
                            // key.
                            DownloadInfo downloadInfo = (DownloadInfo) download;
                            Extras extras = downloadInfo.extras;
                            downloadUpdate.setDownloadUrl(downloadInfo.url);
                            downloadUpdate.downloadId = downloadInfo.id;
                            downloadUpdate.setDownloadUid(extras.getString("data_uid", ""));
                            downloadUpdate.downloadTitle = extras.getString("data_title", "");
                            downloadUpdate.downloadThumb = extras.getString("data_thumb", "");
                            downloadUpdate.downloadGroupUid = extras.getString("data_group_uid", "");
                            downloadUpdate.downloadGroupTitle = extras.getString("data_group_title", "");
                            downloadUpdate.metadata = extras.getString("data_metadata", "");
                            downloadUpdate.downloadOriginalUrl = extras.getString("data_original_url", "");
                            // Progress is a fraction of the total, not a percentage: 50 of 200
                            // bytes gives 0.25.
                            downloadUpdate.downloadProgress = (((float) downloadInfo.downloaded) * 1.0f) / ((float) downloadInfo.total);
                            downloadUpdate.downloadedBytesPerSecond = downloadInfo.downloadedBytesPerSecond;
                            downloadUpdate.etaInMilliSeconds = downloadInfo.etaInMilliSeconds;
                            downloadUpdate.downloadedBytes = downloadInfo.downloaded;
                            downloadUpdate.totalSize = downloadInfo.total;
                            DownloadStatus status;
                            // Maps the Fetch status by ordinal, 0 to 9, onto DownloadStatus. An
                            // ordinal outside that range throws NoWhenBranchMatchedException and
                            // stops the rebuild, leaving the queue holding only the downloads
                            // converted so far. STARTED is never produced here.
                            switch (downloadInfo.status.ordinal()) {
                                case 0:
                                    status = DownloadStatus.UNKNOWN;
                                    break;
                                case 1:
                                    status = DownloadStatus.QUEUED;
                                    break;
                                case 2:
                                    status = DownloadStatus.DOWNLOADING;
                                    break;
                                case 3:
                                    status = DownloadStatus.PAUSED;
                                    break;
                                case 4:
                                    status = DownloadStatus.COMPLETED;
                                    break;
                                case 5:
                                    status = DownloadStatus.CANCELLED;
                                    break;
                                case 6:
                                    status = DownloadStatus.ERROR;
                                    break;
                                case 7:
                                    status = DownloadStatus.REMOVED;
                                    break;
                                case 8:
                                    status = DownloadStatus.DELETED;
                                    break;
                                case 9:
                                    status = DownloadStatus.ADDED;
                                    break;
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                            downloadUpdate.setStatus(status);
                            // The controller supplies the file path. The path feeds the access
                            // check, the extension lookup below, and the DownloadUpdate itself.
                            String fullFilePath = downloadController.getFilePath(download);
                            downloadUpdate.setDownloadFile(fullFilePath);
                            // downloadFileExist comes from the storage helper's persisted-access
                            // check on that path. Within this code, it only gates whether
                            // createdAt is set.
                            downloadUpdate.downloadFileExist = storageAccessor.hasPersistedAccess(fullFilePath);
                            // Reads the raw extras map, so a missing key gives false. parseBoolean
                            // accepts only "true" in any letter case, so "yes" or "1" also give
                            // false.
                            String isVideo = extras.data.get("data_is_video");
                            downloadUpdate.isVideo = isVideo != null ? Boolean.parseBoolean(isVideo) : false;
                            String isImage = extras.data.get("data_is_image");
                            downloadUpdate.isImage = isImage != null ? Boolean.parseBoolean(isImage) : false;
                            downloadUpdate.setDownloadMimeType(extras.getString("data_mime_type", ""));
                            String downloadMimeType = downloadUpdate.downloadMimeType;
                            boolean mimeTypeMissing;
                            if (downloadMimeType != null && downloadMimeType.length() != 0) {
                                mimeTypeMissing = false;
                            } else {
                                mimeTypeMissing = true;
                            }
                            // With no stored MIME type, one is looked up from the file extension;
                            // for example, "/music/a.ogg" yields the extension "ogg". An unknown
                            // extension, or a path without one, gets whatever the lookup returns,
                            // which can be null.
                            if (mimeTypeMissing) {
                                File file = new File(fullFilePath);
                                downloadUpdate.setDownloadMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(FilesKt.getExtension(file)));
                            }
                            // createdAt is set only when bytes have been downloaded, the file path
                            // is non-empty and persisted access exists; otherwise it keeps its
                            // default.
                            if (downloadInfo.downloaded > 0 && !TextUtils.isEmpty(downloadInfo.file) && downloadUpdate.downloadFileExist) {
                                Date date = new Date(downloadInfo.created);
                                Intrinsics.checkNotNullParameter(date, "<set-?>");
                                downloadUpdate.createdAt = date;
                            }
                            downloadController.downloadQueue.add(downloadUpdate);
                        }
                        // The extra updates from second are appended after the converted downloads
                        // and go through the same filtering, sorting and paging.
                        this_collectDownloads.this$0.downloadQueue.addAll((List) this.second);
                        FilteredListQuery filteredListQuery = (FilteredListQuery) this.first;
                        // The notification refresh runs after the queue is complete but before any
                        // filtering, and only when the query asks for a summary.
                        if (filteredListQuery.$showSummary) {
                            DownloadController.updateNotification(filteredListQuery.this$0);
                        }
                        Object downloads = ((FilteredListQuery) this.first).this$0.downloadQueue;
                        Collection destination$iv$iv = new ArrayList();
                        Iterator iterator = ((Iterable) downloads).iterator();
                        while (iterator.hasNext()) {
                            Object element$iv$iv = iterator.next();
                            DownloadUpdate update = (DownloadUpdate) element$iv$iv;
                            FilteredListQuery query = (FilteredListQuery) this.first;
                            boolean filter_by_status = true;
                            // A status passes when the filter is UNKNOWN, when it matches exactly,
                            // or when the filter is DOWNLOADING and the update is STARTED. For
                            // example, a PAUSED filter drops a COMPLETED update.
                            if (query.$filterByStatus != DownloadStatus.UNKNOWN && (query.$filterByStatus != update.status && (query.$filterByStatus != DownloadStatus.DOWNLOADING || update.status != DownloadStatus.STARTED))) {
                                // Queued also matches cancelled and freshly added downloads
                                if (query.$filterByStatus != DownloadStatus.QUEUED || (update.status != DownloadStatus.CANCELLED && update.status != DownloadStatus.ADDED)) {
                                    filter_by_status = false;
                                }
                            }
                            boolean filter_by_type = true;
                            // Type code -1 keeps everything. Code 0 keeps only GIFs, 1 keeps
                            // images that are not GIFs, 2 keeps videos, and 3 keeps MIME types
                            // containing "audio" or "ogg". Code 4 keeps updates flagged as both
                            // image and video but not GIF, and any other code keeps nothing.
                            if (query.$filterByType != -1) {
                                if (query.$filterByType == 0 && !update.isGif()) {
                                    filter_by_type = false;
                                } else if (query.$filterByType == 2 && !update.isVideo) {
                                    filter_by_type = false;
                                } else if (query.$filterByType == 3) {
                                    String str = update.downloadMimeType;
                                    // find() matches anywhere in the string, so "audio/mpeg" and
                                    // "application/ogg" both pass, while a null MIME type fails.
                                    boolean isAudio = str != null && Pattern.compile("audio|ogg").matcher(str).find();
                                    if (!isAudio) {
                                        filter_by_type = false;
                                    }
                                } else if (query.$filterByType == 1 && (!update.isImage || update.isGif())) {
                                    filter_by_type = false;
                                } else if (query.$filterByType == 4 && (!update.isImage || !update.isVideo || update.isGif())) {
                                    filter_by_type = false;
                                } else if (query.$filterByType != 0 && query.$filterByType != 1 && query.$filterByType != 2 && query.$filterByType != 4) {
                                    filter_by_type = false;
                                }
                            }
                            if (filter_by_status && filter_by_type) {
                                destination$iv$iv.add(element$iv$iv);
                            }
                        }
                        // The filtered result is copied into a mutable list, so sorting and
                        // regrouping leave the shared queue unchanged.
                        List copy = CollectionsKt.toMutableList((List) destination$iv$iv);
                        // Each sort ordinal picks an ItemSortComparator kind: 0 picks 0, 1 picks
                        // 3, 2 picks 1, 3 picks 4, 4 picks 2 and 5 picks 5. Lists of zero or one
                        // item are left as they are, and any other ordinal keeps queue order.
                        switch (((FilteredListQuery) this.first).$sort.ordinal()) {
                            case 0:
                                if (((ArrayList) copy).size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(copy, new ItemSortComparator(0));
                                    break;
                                }
                                break;
                            case 1:
                                if (((ArrayList) copy).size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(copy, new ItemSortComparator(3));
                                    break;
                                }
                                break;
                            case 2:
                                if (((ArrayList) copy).size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(copy, new ItemSortComparator(1));
                                    break;
                                }
                                break;
                            case 3:
                                if (((ArrayList) copy).size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(copy, new ItemSortComparator(4));
                                    break;
                                }
                                break;
                            case 4:
                                if (((ArrayList) copy).size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(copy, new ItemSortComparator(2));
                                    break;
                                }
                                break;
                            case 5:
                                if (((ArrayList) copy).size() > 1) {
                                    kotlin.collections.CollectionsKt.sortWith(copy, new ItemSortComparator(5));
                                    break;
                                }
                                break;
                        }
                        FilteredListQuery pageQuery = (FilteredListQuery) this.first;
                        // Pages are zero-based: page 2 with size 10 covers indexes 20 up to 30.
                        // The end is clamped to the list size, so with 25 items the range becomes
                        // 20 to 25.
                        int startRange = pageQuery.$page * pageQuery.$pageSize;
                        int endRange = pageQuery.$pageSize + startRange;
                        int listRangeSize = ((ArrayList) copy).size();
                        if (endRange >= listRangeSize) {
                            endRange = listRangeSize;
                        }
                        // The summary is built from the whole filtered and sorted list, so its
                        // figures cover every page, not just the one sent.
                        DownloadSummary summary = ((FilteredListQuery) this.first).this$0.getDownloadSummary(copy);
                        LinkedList access$TaskOrderCompleted = new LinkedList();
                        LinkedList access$TaskOrderInProgress = new LinkedList();
                        LinkedList access$TaskOrderOther = new LinkedList();
                        // Splits updates by DownloadStatus ordinal: ordinal 4 goes to the first
                        // group, ordinals 0, 1, 2, 3, 6, 8 and 11 to the second, and everything
                        // else to the third. Each group keeps the order the sort gave it.
                        for (DownloadUpdate update : (ArrayList<DownloadUpdate>) copy) {
                            switch (update.status.ordinal()) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 6:
                                case 8:
                                case 11:
                                    access$TaskOrderInProgress.add(update);
                                    break;
                                case 4:
                                    access$TaskOrderCompleted.add(update);
                                    break;
                                default:
                                    access$TaskOrderOther.add(update);
                                    break;
                            }
                        }
                        ((ArrayList) copy).clear();
                        ((ArrayList) copy).addAll(access$TaskOrderCompleted);
                        ((ArrayList) copy).addAll(access$TaskOrderInProgress);
                        ((ArrayList) copy).addAll(access$TaskOrderOther);
                        // The list is rebuilt as the first group, then the second, then the third,
                        // and paging runs over this grouped order. The size does not change, so
                        // the range computed earlier still applies.
                        int size = ((ArrayList) copy).size();
                        // A negative start, a start past the end, or an empty range (page size 0
                        // or less) sends CollectionsKt.emptyList() instead of a sublist. The summary is still sent.
                        if (startRange < 0 || size <= startRange || startRange >= endRange) {
                            Function2 callback = ((FilteredListQuery) this.first).$callback;
                            if (callback != null) {
                                callback.invoke(CollectionsKt.emptyList(), summary);
                                return;
                            }
                            return;
                        }
                        // With a null callback, the computed page and summary are discarded.
                        Function2 callback = ((FilteredListQuery) this.first).$callback;
                        if (callback != null) {
                            callback.invoke(((ArrayList) copy).subList(startRange, endRange), summary);
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                throw null;
            }
            // Kinds 1 to 6 behave the same. A non-empty list goes to first through CollectionsKt.first. An
            // empty list sends REQUEST_DOES_NOT_EXIST to second. A null callback ignores the
            // result.
            case 1: {
                List downloads = (List) downloadS;
                // A null list is rejected here, before either callback runs.
                Intrinsics.checkParameterIsNotNull(downloads, "downloads");
                if (!downloads.isEmpty()) {
                    Func onFound = (Func) this.first;
                    if (onFound != null) {
                        // CollectionsKt.first returns the element at index 0; any later downloads
                        // in the list are ignored.
                        onFound.call(CollectionsKt.first(downloads));
                        return;
                    }
                    return;
                }
                Func onMissing = (Func) this.second;
                if (onMissing != null) {
                    onMissing.call(Error.REQUEST_DOES_NOT_EXIST);
                    return;
                }
                return;
            }
            case 2: {
                List downloads = (List) downloadS;
                Intrinsics.checkParameterIsNotNull(downloads, "downloads");
                if (!downloads.isEmpty()) {
                    Func onFound = (Func) this.first;
                    if (onFound != null) {
                        onFound.call(CollectionsKt.first(downloads));
                        return;
                    }
                    return;
                }
                Func onMissing = (Func) this.second;
                if (onMissing != null) {
                    onMissing.call(Error.REQUEST_DOES_NOT_EXIST);
                    return;
                }
                return;
            }
            case 3: {
                List downloads = (List) downloadS;
                Intrinsics.checkParameterIsNotNull(downloads, "downloads");
                if (!downloads.isEmpty()) {
                    Func onFound = (Func) this.first;
                    if (onFound != null) {
                        onFound.call(CollectionsKt.first(downloads));
                        return;
                    }
                    return;
                }
                Func onMissing = (Func) this.second;
                if (onMissing != null) {
                    onMissing.call(Error.REQUEST_DOES_NOT_EXIST);
                    return;
                }
                return;
            }
            case 4: {
                List downloads = (List) downloadS;
                Intrinsics.checkParameterIsNotNull(downloads, "downloads");
                if (!downloads.isEmpty()) {
                    Func onFound = (Func) this.first;
                    if (onFound != null) {
                        onFound.call(CollectionsKt.first(downloads));
                        return;
                    }
                    return;
                }
                Func onMissing = (Func) this.second;
                if (onMissing != null) {
                    onMissing.call(Error.REQUEST_DOES_NOT_EXIST);
                    return;
                }
                return;
            }
            case 5: {
                List downloads = (List) downloadS;
                Intrinsics.checkParameterIsNotNull(downloads, "downloads");
                if (!downloads.isEmpty()) {
                    Func onFound = (Func) this.first;
                    if (onFound != null) {
                        onFound.call(CollectionsKt.first(downloads));
                        return;
                    }
                    return;
                }
                Func onMissing = (Func) this.second;
                if (onMissing != null) {
                    onMissing.call(Error.REQUEST_DOES_NOT_EXIST);
                    return;
                }
                return;
            }
            case 6: {
                List downloads = (List) downloadS;
                Intrinsics.checkParameterIsNotNull(downloads, "downloads");
                if (!downloads.isEmpty()) {
                    Func onFound = (Func) this.first;
                    if (onFound != null) {
                        onFound.call(CollectionsKt.first(downloads));
                        return;
                    }
                    return;
                }
                Func onMissing = (Func) this.second;
                if (onMissing != null) {
                    onMissing.call(Error.REQUEST_DOES_NOT_EXIST);
                    return;
                }
                return;
            }
            default:
                // Kinds outside 0 to 6 throw a NullPointerException.
                throw null;
        }
    }
}
