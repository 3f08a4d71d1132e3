/*
 * Reacts to a list of media being delivered, per branch. Branches 0, 1 and 3 ignore the list and
 * hand the Throwable in payload to the owner's callback when one is set, with branch 3 first
 * publishing the added playlist to the main view model. Branch 2 matches the selected ids in
 * payload against the received media, closes the shared loading dialog and offers a sheet of play,
 * shuffle, queue, up-next and add-to-playlist actions for the matches.
 */
package unnamed;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.factory.core.AddPlaylistErrorCallback;
import app.factory.core.MediaActions;
import app.factory.core.MediaQueueCallback;
import app.factory.core.MediaThemeUtils;
import app.factory.core.MediaUpdateType;
import app.factory.core.QueueRefreshCallback;
import com.code.app.sheetview.SheetView;
import app.ui.layout.LoadingDialog;
import com.code.app.view.main.MainViewModel;
import com.code.domain.app.model.MediaData;
import com.code.domain.app.model.MediaPlaylist;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.logging.Timber;

public final class ReceivedMediaHandler extends Lambda<Unit> implements Function1<List<? extends MediaData>, Unit> {
    public final int branch;
    /**
     * Callback holder for branches 0, 1 and 3; for branch 2 a ReceivedMediaCallback carrying the
     * actions, view model, parent fragment and selection callback.
     */
    public final Object owner;
    /**
     * A Throwable forwarded to callbacks, or for branch 2 the list of selected id strings.
     */
    public final Object payload;

    @Override
    public final Unit invoke(List<? extends MediaData> arg0) {
        switch (branch) {
            case 0: {
                List receivedList = (List) arg0;
                Intrinsics.checkNotNullParameter(receivedList, "it");
                Function1 function1 = ((QueueRefreshCallback) owner).getCallback();
                // With no callback registered the payload is dropped silently.
                if (function1 != null) {
                    function1.invoke((Throwable) payload);
                    break;
                }
                break;
            }
            case 1: {
                List mediaList = (List) arg0;
                Intrinsics.checkNotNullParameter(mediaList, "it");
                Function1 function1 = ((MediaQueueCallback) owner).getCallback();
                if (function1 != null) {
                    function1.invoke((Throwable) payload);
                    break;
                }
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter((List) arg0, "it");
                final com.code.app.view.main.media.ReceivedMediaCallback mediaQueueCallback = (com.code.app.view.main.media.ReceivedMediaCallback) owner;
                final MediaActions mediaActions = mediaQueueCallback.this$0;
                final MainViewModel mainViewModel = mediaQueueCallback.$mainViewModel;
                final Fragment fragment = mediaQueueCallback.$parent;
                List selectedIds = (List) payload;
                final Function0<Unit> function0 = mediaQueueCallback.$onSelectedAction;
                // A null actions reference fails with NullPointerException before anything is
                // shown.
                if (mediaActions == null) {
                    throw null;
                }
                FragmentActivity activity = fragment.getActivity();
                // If the fragment has no activity, nothing happens: the loading dialog is not
                // closed and no sheet or toast appears.
                if (activity != null) {
                    Intrinsics.checkNotNullExpressionValue(activity, "parent.activity ?: return");
                    // Keys the received media by the selector's value so each selected id is found
                    // in one lookup.
                    LinkedHashMap dataListMap = app.util.KeyedCollectionsKt.toLinkedMap((List) arg0, MediaDataPropertySelector.urlSelector10);
                    List selectedList = new LinkedList();
                    // The selection keeps the order of selectedIds, not of the received list; ids
                    // with no match are skipped, and a repeated id adds the same item twice.
                    for (String mediaId : (Iterable<String>) selectedIds) {
                        MediaData mediaData = (MediaData) dataListMap.get(mediaId);
                        if (mediaData != null) {
                            selectedList.add(mediaData);
                        }
                    }
                    // Close the loading dialog, if one is showing
                    try {
                        Dialog dialog = LoadingDialog.dialog;
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    } catch (Throwable e) {
                        Timber.error(e);
                    }
                    // Cleared even when cancel throws, so a failed cancel is only logged and never
                    // retried.
                    LoadingDialog.dialog = null;
                    // For example, 3 ids of which none arrived give an empty selection and only
                    // the toast.
                    if (selectedList.isEmpty()) {
                        app.util.ToastKt.showToast(activity, R.string.error_get_received_media_info_empty);
                        break;
                    }
                    SheetView sheetView = MediaThemeUtils.INSTANCE.createSheetView(activity);
                    // Mask 14 (bits 1 to 3) lets those three parameters default, so the trailing 1
                    // is passed explicitly.
                    SheetView.setMessageRes$default(sheetView, R.string.message_select_received_media_options, false, null, null, 1, 14);
                    // Mask 508 sets bits 2 to 8, so only the label, icon and click handler are
                    // explicit for each button.
                    SheetView.addButtonRes$default(sheetView, R.string.action_play_now, R.drawable.ic_play_circle_outline_black_24dp, false, null, null, null, null, null, null, new ViewClickHandler(14, fragment, selectedList, function0), 508);
                    SheetView.addButtonRes$default(sheetView, R.string.action_shuffle, R.drawable.ic_shuffle_black_24dp, false, null, null, null, null, null, null, new ViewClickHandler(15, fragment, selectedList, function0), 508);
                    // Queue and up-next buttons share a handler class with different branches;
                    // both get the actions, fragment, selection and the selection callback.
                    SheetView.addButtonRes$default(sheetView, R.string.action_queue, R.drawable.ic_queue_music_black_24dp, false, null, null, null, null, null, null, new ViewClickHandler4(1, mediaActions, fragment, selectedList, function0), 508);
                    SheetView.addButtonRes$default(sheetView, R.string.action_add_up_next, R.drawable.ic_playlist_play_black_24dp, false, null, null, null, null, null, null, new ViewClickHandler4(2, mediaActions, fragment, selectedList, function0), 508);
                    // Add-to-playlist gets the main view model instead of the selection callback.
                    SheetView.addButtonRes$default(sheetView, R.string.action_add_to_playlist, R.drawable.ic_playlist_add_black_24dp, false, null, null, null, null, null, null, new ViewClickHandler4(3, mediaActions, fragment, mainViewModel, selectedList), 508);
                    sheetView.show(null);
                    break;
                }
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter((List) arg0, "it");
                AddPlaylistErrorCallback addPlaylistErrorCallback = (AddPlaylistErrorCallback) owner;
                // The playlist is published as a one-element list paired with ADD_TO_LIST before
                // the callback runs.
                addPlaylistErrorCallback.getOwner().getMainViewModel().getPlaylistUpdate().setValue(new Pair<>(kotlin.collections.CollectionsKt.arrayListOf(new MediaPlaylist[]{addPlaylistErrorCallback.getPlaylist()}), MediaUpdateType.ADD_TO_LIST));
                Function1 function1 = addPlaylistErrorCallback.getOwner().getCallback();
                if (function1 != null) {
                    function1.invoke((Throwable) payload);
                    break;
                }
                break;
            }
            default:
                throw null;
        }
        return Unit.INSTANCE;
    }

    public ReceivedMediaHandler(int branch, Object owner, Object payload) {
        // Arity 1, matching the single list parameter.
        super(1);
        this.branch = branch;
        this.owner = owner;
        this.payload = payload;
    }
}
