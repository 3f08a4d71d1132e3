/*
 * Handles the result of a media load given as a list and an error; a non-null error is logged and
 * does not stop a non-null list from being handled. Kind 0 clears MediaRepository.isLoading, then
 * either posts the list to libraryLive or stores it, applies updates for entries whose metadata
 * changed, and passes both values to an optional Function2. Kind 1 can post the list to
 * mediaUpdates as UPDATED and hands it to an optional Function1, but only when the list is not
 * null.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import app.factory.core.MediaRepository;
import app.factory.core.MediaUpdateType;
import com.code.domain.app.model.MediaData;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import app.logging.Timber;
import kotlin.collections.CollectionsKt;

public final class SongLoadCallback extends Lambda<Unit> implements Function2<List<? extends MediaData>, Throwable, Unit> {
    // Selects which load result handling this instance runs.
    public final int kind;
    /**
     * Holds a Function2 for kind 0 and a Function1 for kind 1; it may be null.
     */
    public final Object callback;
    /**
     * In kind 0, chooses posting to libraryLive over storeMedia; in kind 1, turns posting to
     * mediaUpdates on or off.
     */
    public final boolean postUpdates;

    public SongLoadCallback(int i, Object obj, boolean z) {
        super(2);
        this.kind = i;
        this.callback = obj;
        this.postUpdates = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(List<? extends MediaData> list, Throwable th) {
        switch (this.kind) {
            case 0:
                List<? extends MediaData> list2 = list;
                Throwable th2 = th;
                MediaRepository mediaRepository = MediaRepository.INSTANCE;
                // The flag is cleared first, whether or not the load failed, so it does not stay
                // set after an error.
                MediaRepository.isLoading = false;
                if (th2 != null) {
                    Timber.error(th2);
                }
                if (list2 != null) {
                    if (this.postUpdates) {
                        // A new mutable copy of the list is posted, not the list that was passed
                        // in.
                        MediaRepository.libraryLive.k(CollectionsKt.toMutableList(list2));
                    } else {
                        MediaRepository.INSTANCE.storeMedia(list2, true);
                    }
                    // Only entries flagged hasMetaChanged are collected. For example, 10 loaded
                    // songs with 2 flagged lead to one applyUpdates call with those 2, and none
                    // flagged skips the call.
                    ArrayList arrayList = new ArrayList<>();
                    for (MediaData mediaData : list2) {
                        if (mediaData.hasMetaChanged) {
                            arrayList.add(mediaData);
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        MediaRepository.applyUpdates$default(MediaRepository.INSTANCE, arrayList, true, false, null, 12);
                    }
                }
                // The callback receives the list and the error even when both are null.
                Object obj = this.callback;
                if (obj != null) {
                    ((Function2) obj).invoke(list2, th2);
                }
                return Unit.INSTANCE;
            case 1:
                List<? extends MediaData> list3 = list;
                Throwable th3 = th;
                if (th3 != null) {
                    Timber.error(th3);
                }
                if (list3 != null) {
                    if (this.postUpdates) {
                        MediaRepository mediaRepository2 = MediaRepository.INSTANCE;
                        MutableLiveData mutableLiveData = MediaRepository.mediaUpdates;
                        mutableLiveData.k(new Pair<>(list3, MediaUpdateType.UPDATED));
                    }
                    // Here the callback runs only with a non-null list, so an error on its own
                    // reaches only the log.
                    Object obj2 = this.callback;
                    if (obj2 != null) {
                        ((Function1) obj2).invoke(list3);
                    }
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
