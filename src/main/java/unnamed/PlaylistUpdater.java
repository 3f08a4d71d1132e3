/*
 * Observer that keeps a PlaylistsFragment's playlist rows in step with changes to media, given as
 * a pair of changed media and a MediaUpdateType. Type 1 hands the pair to onMediaListUpdated. Type
 * 0 walks every adapter row, replaces or removes the changed media inside each real playlist's
 * media list, and redraws the affected rows. It then calls onMediaListChanged for UPDATED and
 * REMOVED updates.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.lifecycle.Observer;

import app.factory.core.MediaUpdateType;
import app.factory.library.home.PlaylistsFragment;
import com.code.domain.app.model.MediaData;
import com.code.domain.app.model.MediaPlaylist;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class PlaylistUpdater<T> implements Observer<T> {
    public final int type;
    public final Object target;

    public PlaylistUpdater(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(T t) {
        int type = this.type;
        if (type == 1) {
            Pair it = (Pair) t;
            PlaylistsFragment playlistFragment = (PlaylistsFragment) this.target;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            PlaylistsFragment.onMediaListUpdated(playlistFragment, it);
        } else if (type == 0) {
            Pair it2 = (Pair) t;
            PlaylistsFragment playlistFragment = (PlaylistsFragment) this.target;
            Intrinsics.checkNotNullExpressionValue(it2, "it");
            // The adapter is late-initialized; if it is not set yet, an
            // UninitializedPropertyAccessException is thrown before any row is touched.
            BaseQuickAdapter baseQuickAdapter = playlistFragment.adapter;
            if (baseQuickAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The row count is read once, before the loop.
            int size = baseQuickAdapter.getItemCount();
            // Apply the changed media to every playlist row that is not a button row
            for (int position = 0; position < size; position++) {
                BaseQuickAdapter baseQuickAdapter2 = playlistFragment.adapter;
                if (baseQuickAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                MediaPlaylist playlist = (MediaPlaylist) baseQuickAdapter2.getItem(position);
                // Rows with no item, and rows marked isButtonList, are skipped.
                boolean isValid = playlist != null && !playlist.isButtonList;
                if (isValid) {
                    // Ordinal 0 leaves the playlist untouched, ordinal 1 replaces matching items
                    // in place, and ordinal 2 removes them.
                    int ordinal = ((MediaUpdateType) it2.getSecond()).ordinal();
                    ArrayList<MediaData> list;
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            list = playlist.mediaList;
                            for (MediaData mediaData : (Iterable<MediaData>) it2.getFirst()) {
                                // indexOf uses MediaData equality, so each changed item replaces
                                // the first entry it equals. Media that is not in this playlist is
                                // ignored.
                                int indexOf = list.indexOf(mediaData);
                                if (indexOf != -1) {
                                    list.set(indexOf, mediaData);
                                }
                            }
                            // The row is redrawn after every replacement pass, even when nothing
                            // matched.
                            PlaylistsFragment.updateRow$default(playlistFragment, position, list, false, 4);
                        } else if (ordinal == 2) {
                            list = playlist.mediaList;
                            // The size is taken before removal, so the row is redrawn only when at
                            // least one item went. Example: 5 items, with 2 removed media of which
                            // 1 is present, leaves 4 and redraws the row.
                            int size2 = list.size();
                            for (MediaData mediaData2 : (Iterable<MediaData>) it2.getFirst()) {
                                // Removes only the first equal entry for each removed item.
                                list.remove(mediaData2);
                            }
                            if (size2 != list.size()) {
                                PlaylistsFragment.updateRow$default(playlistFragment, position, list, false, 4);
                            }
                        }
                    }
                }
            }
            MediaUpdateType mediaUpdateType = (MediaUpdateType) it2.getSecond();
            // Runs once after all rows, and only for UPDATED and REMOVED; other update types end
            // after the row pass.
            if (mediaUpdateType == MediaUpdateType.UPDATED || mediaUpdateType == MediaUpdateType.REMOVED) {
                playlistFragment.onMediaListChanged(it2);
            }
        } else {
            throw null;
        }
    }
}
