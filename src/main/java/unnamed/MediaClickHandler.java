/*
 * Runs one media action on a single MediaData from a QueueFragment when a view is clicked; the
 * clicked view itself is never read. Every case goes through the fragment's media manager. Kinds
 * 0, 1 and 5 call openMusicEditor, openLyricsApp and showDetails. Kind 2 opens the playlist
 * picker, and kinds 3 and 4 open the artist or the album in the mainContentOver container.
 */
package unnamed;

import android.view.View;

import app.factory.core.MediaActions;
import app.queue.list.QueueFragment;
import com.code.domain.app.model.MediaData;
import com.flowiemusic.tiles.mp3.player.magictiles.R;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    // Selects which media action this instance runs on click.
    public final int kind;
    public final Object fragment;
    public final Object mediaData;

    public MediaClickHandler(int i, Object obj, Object obj2) {
        super(1);
        this.kind = i;
        this.fragment = obj;
        this.mediaData = obj2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        switch (this.kind) {
            case 0:
                ((QueueFragment) this.fragment).getMediaManager().openMusicEditor((QueueFragment) this.fragment, (MediaData) this.mediaData);
                return Unit.INSTANCE;
            case 1:
                ((QueueFragment) this.fragment).getMediaManager().openLyricsApp((QueueFragment) this.fragment, (MediaData) this.mediaData);
                return Unit.INSTANCE;
            case 2:
                MediaActions mediaManager = ((QueueFragment) this.fragment).getMediaManager();
                QueueFragment queueFragment = (QueueFragment) this.fragment;
                // The single item is wrapped in a one-element mutable list because the picker call
                // takes a list; the main view model is read from the same fragment.
                MediaActions.showPlaylistPickerDefault(mediaManager, queueFragment, QueueFragment.getMainViewModel(queueFragment), kotlin.collections.CollectionsKt.mutableListOf(new MediaData[]{(MediaData) this.mediaData}), null, 8);
                return Unit.INSTANCE;
            case 3:
                MediaActions mediaManager2 = ((QueueFragment) this.fragment).getMediaManager();
                QueueFragment queueFragment2 = (QueueFragment) this.fragment;
                // The artist view is opened into R.id.mainContentOver, with null and a trailing
                // int passed on to the helper, the same way the album call below does.
                MediaActions.openArtist(mediaManager2, queueFragment2, QueueFragment.getMainViewModel(queueFragment2), (MediaData) this.mediaData, R.id.mainContentOver, null, 16);
                return Unit.INSTANCE;
            case 4:
                MediaActions.openAlbum(((QueueFragment) this.fragment).getMediaManager(), (QueueFragment) this.fragment, (MediaData) this.mediaData, R.id.mainContentOver, null, 8);
                return Unit.INSTANCE;
            case 5:
                ((QueueFragment) this.fragment).getMediaManager().showDetails((QueueFragment) this.fragment, (MediaData) this.mediaData);
                return Unit.INSTANCE;
            // Any kind above 5 throws a NullPointerException.
            default:
                throw null;
        }
    }
}
