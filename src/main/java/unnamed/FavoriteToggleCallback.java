/*
 * Callback that runs after a favourite flag has been saved, chosen by $r8$classId: case 0 follows
 * an add, case 1 a removal. On success it shows a short toast at most three times in all. It
 * copies $media's isFavorite onto every equal entry of the shared media list and posts $media as
 * UPDATED to the metadata LiveData. It refreshes the widgets when $media is the current media. A
 * non-null Throwable skips all of this.
 */
package unnamed;

import android.widget.Toast;

import com.code.domain.app.model.MediaData;

import app.factory.core.MediaRepository;
import app.factory.core.MediaUpdateType;
import app.widget.WidgetUpdater;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FavoriteToggleCallback extends Lambda<Unit> implements Function2<List<? extends MediaData>, Throwable, Unit> {
    /**
     * $media supplies the isFavorite value that is copied onto matching list entries; its own flag
     * is not changed here.
     */
    public final Object $media;
    public final int $r8$classId;

    @Override
    public final Unit invoke(List<? extends MediaData> list, Throwable th) {
        switch (this.$r8$classId) {
            case 0: {
                List<? extends MediaData> updatedList = list;
                // The list argument is ignored; only the throwable decides whether anything
                // happens.
                if (th == null) {
                    int i = MediaRepository.getPreferences(MediaRepository.INSTANCE).getInt("prompt_double_tap_added_favorite_count", 0);
                    // The counter reads 0 when absent. Reads of 0, 1 and 2 show the toast and
                    // store 1, 2 and 3. From 3 on, neither the toast nor the counter changes.
                    if (i < 3) {
                        Toast.makeText(MediaRepository.getContext(MediaRepository.INSTANCE), R.string.success_add_favorite, 0).show();
                        // apply() stores the new count asynchronously; the toast has already been
                        // shown.
                        MediaRepository.getPreferences(MediaRepository.INSTANCE).edit().putInt("prompt_double_tap_added_favorite_count", i + 1).apply();
                    }
                    MediaRepository mediaRepository = MediaRepository.INSTANCE;
                    List<MediaData> currentList = (List<MediaData>) MediaRepository.mediaList.d();
                    if (currentList != null) {
                        for (MediaData data : currentList) {
                            // areEqual uses MediaData.equals, so every equal entry is updated, not
                            // only the same instance. A null list value skips the loop.
                            if (Intrinsics.areEqual(data, (MediaData) this.$media)) {
                                data.isFavorite = ((MediaData) this.$media).isFavorite;
                            }
                        }
                    }
                    MediaRepository updatesRepository = MediaRepository.INSTANCE;
                    androidx.lifecycle.MutableLiveData mediaMetadataUpdates = MediaRepository.mediaMetadataUpdates;
                    // A new one-item mutable list holding $media is posted with UPDATED. setValue
                    // must run on the main thread.
                    mediaMetadataUpdates.setValue(new Pair<>(kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{(MediaData) this.$media}), MediaUpdateType.UPDATED));
                    MediaData mediaData = (MediaData) this.$media;
                    MediaRepository widgetRepository = MediaRepository.INSTANCE;
                    // Widgets refresh only when $media equals the value in currentMedia; for any
                    // other item they are left alone.
                    if (Intrinsics.areEqual(mediaData, (MediaData) MediaRepository.currentMedia.d())) {
                        WidgetUpdater.refreshWidgets$default(WidgetUpdater.INSTANCE, MediaRepository.getContext(MediaRepository.INSTANCE), false, 0, null, 14);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                List<? extends MediaData> updatedList = list;
                // Same as case 0 except for the removal toast. It uses the same preference key, so
                // adds and removals together share the three toasts.
                if (th == null) {
                    int i = MediaRepository.getPreferences(MediaRepository.INSTANCE).getInt("prompt_double_tap_added_favorite_count", 0);
                    if (i < 3) {
                        Toast.makeText(MediaRepository.getContext(MediaRepository.INSTANCE), R.string.success_remove_favorite, 0).show();
                        MediaRepository.getPreferences(MediaRepository.INSTANCE).edit().putInt("prompt_double_tap_added_favorite_count", i + 1).apply();
                    }
                    MediaRepository mediaRepository = MediaRepository.INSTANCE;
                    List<MediaData> currentList = (List<MediaData>) MediaRepository.mediaList.d();
                    if (currentList != null) {
                        for (MediaData data : currentList) {
                            if (Intrinsics.areEqual(data, (MediaData) this.$media)) {
                                data.isFavorite = ((MediaData) this.$media).isFavorite;
                            }
                        }
                    }
                    MediaRepository updatesRepository = MediaRepository.INSTANCE;
                    androidx.lifecycle.MutableLiveData mediaMetadataUpdates = MediaRepository.mediaMetadataUpdates;
                    mediaMetadataUpdates.setValue(new Pair<>(kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{(MediaData) this.$media}), MediaUpdateType.UPDATED));
                    MediaData mediaData = (MediaData) this.$media;
                    MediaRepository widgetRepository = MediaRepository.INSTANCE;
                    if (Intrinsics.areEqual(mediaData, (MediaData) MediaRepository.currentMedia.d())) {
                        WidgetUpdater.refreshWidgets$default(WidgetUpdater.INSTANCE, MediaRepository.getContext(MediaRepository.INSTANCE), false, 0, null, 14);
                    }
                }
                return Unit.INSTANCE;
            }
            default:
                // Any classId other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }

    public FavoriteToggleCallback(int classId, Object obj) {
        super(2);
        this.$r8$classId = classId;
        this.$media = obj;
    }
}
