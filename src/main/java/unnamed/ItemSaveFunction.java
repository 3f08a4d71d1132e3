/*
 * Rx Function that passes a saved MediaTrack through unchanged after handing it, with the original
 * item, to the owner's MediaStore2.updateTrack. classId 0 takes the repository from a
 * TrackCoverLoader. classId 1 takes it from a TrackSaveMapper and first sets the original's
 * modifiedAt to 0.
 */
package unnamed;

import app.media.store.MediaStore2;
import app.media.store.TrackCoverLoader;
import app.media.store.TrackSaveMapper;
import app.library.model.MediaTrack;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;

public final class ItemSaveFunction implements Function<MediaTrack, MediaTrack> {
    public final Object $originalItem;
    public final Object this$0;
    public final int $r8$classId;

    @Override
    public final MediaTrack apply(MediaTrack obj) {
        switch (this.$r8$classId) {
            case 0: {
                MediaTrack saved = (MediaTrack) obj;
                MediaStore2 repository = ((TrackCoverLoader) this.this$0).repository;
                MediaTrack originalItem = (MediaTrack) this.$originalItem;
                // A null saved track fails here, before the repository is touched.
                Intrinsics.checkNotNullExpressionValue(saved, "s");
                // The original keeps its own modifiedAt in this branch. The saved track is
                // returned, so the stream continues with it.
                repository.updateTrack(originalItem, null, null, saved);
                return saved;
            }
            case 1: {
                MediaTrack saved = (MediaTrack) obj;
                MediaStore2 repository = ((TrackSaveMapper) this.this$0).repository;
                MediaTrack originalItem = (MediaTrack) this.$originalItem;
                Intrinsics.checkNotNullExpressionValue(saved, "s");
                // A reset keeps the file's own tags: the edited item counts as older than the file, so
                // updateTrack copies only its user data (plays, favourite, colours, equalizer).
                originalItem.setModifiedAt(0L);
                // setModifiedAt acts on the originalItem object itself, so it still holds
                // modifiedAt 0 after this function returns.
                repository.updateTrack(originalItem, null, null, saved);
                return saved;
            }
            default:
                // Any classId other than 0 or 1 throws NullPointerException.
                throw null;
        }
    }

    public ItemSaveFunction(int classId, Object owner, Object originalItem) {
        this.$r8$classId = classId;
        this.this$0 = owner;
        this.$originalItem = originalItem;
    }
}
