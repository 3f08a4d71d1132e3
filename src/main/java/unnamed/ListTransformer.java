/*
 * A step in an RxJava mapping over a list, with its meaning chosen by kind. Kinds 0 and 1 both
 * pass the list, together with the stored MediaStore2, to MediaStore2.filterScannedTracks. Kind 2
 * copies the meta-changed flag onto each incoming track from the track with the same id in a
 * stored LinkedHashMap, then returns the same list.
 */
package unnamed;

import app.library.model.MediaTrack;
import app.media.store.MediaStore2;

import io.reactivex.rxjava3.functions.Function;

import java.util.LinkedHashMap;
import java.util.List;

public final class ListTransformer<T, R> implements Function {
    // Selects which transformation this instance applies.
    public final int kind;
    /**
     * Holds a MediaStore2 for kinds 0 and 1, and a LinkedHashMap keyed by track id for kind 2.
     */
    public final Object source;

    public ListTransformer(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                MediaStore2 mediaStore2 = (MediaStore2) this.source;
                return MediaStore2.filterScannedTracks(mediaStore2, list);
            case 1:
                List list2 = (List) obj;
                MediaStore2 mediaStore22 = (MediaStore2) this.source;
                return MediaStore2.filterScannedTracks(mediaStore22, list2);
            case 2:
                // Tracks that are not in the map keep their own flag; the list is changed in place
                // and returned as is, not copied.
                List<MediaTrack> list3 = (List) obj;
                for (MediaTrack mediaTrack : list3) {
                    MediaTrack mediaTrack2 = (MediaTrack) ((LinkedHashMap) this.source).get(mediaTrack.getId());
                    if (mediaTrack2 != null) {
                        mediaTrack.setHasMetaChanged(mediaTrack2.getHasMetaChanged());
                    }
                }
                return list3;
            default:
                throw null;
        }
    }
}
