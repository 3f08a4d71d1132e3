package unnamed;

import app.library.model.MediaTrack;
import io.reactivex.rxjava3.functions.Function;

/**
 * Mapping step of a tag reload: the re-read track with the stored track's user data merged in
 * (kind 0 of ItemSaveFunction, whose owner is a TrackCoverLoader).
 */
public final class TrackMergeFunction implements Function<MediaTrack, MediaTrack> {
    private final ItemSaveFunction merge;

    public TrackMergeFunction(int kind, Object owner, Object originalItem) {
        this.merge = new ItemSaveFunction(kind, owner, originalItem);
    }

    @Override
    public MediaTrack apply(MediaTrack track) {
        return merge.apply(track);
    }
}
