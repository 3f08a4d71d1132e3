/*
 * Supplies shared singleton functions that map MediaData to its boxed integer id. All five kinds
 * return the same value and differ only in the parameter name used in the null-check message.
 */
package unnamed;

import com.code.domain.app.model.MediaData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaIdSelector extends Lambda<Integer> implements Function1<MediaData, Integer> {
    public static final MediaIdSelector idSelectorAlt = new MediaIdSelector(2);
    public static final MediaIdSelector idSelectorDefault = new MediaIdSelector(0);
    public static final MediaIdSelector idSelectorIt = new MediaIdSelector(1);
    public static final MediaIdSelector idSelectorMedia = new MediaIdSelector(3);
    public static final MediaIdSelector idSelectorOther = new MediaIdSelector(4);
    // Keys the saved top artists' media ids to the loaded media.
    public static final MediaIdSelector idSelectorTopArtist = new MediaIdSelector(0);
    public final int kind;

    @Override
    public final Integer invoke(MediaData data) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(data, "it");
                return Integer.valueOf(data.id);
            case 1:
                Intrinsics.checkNotNullParameter(data, "it");
                return Integer.valueOf(data.id);
            case 2:
                Intrinsics.checkNotNullParameter(data, "it");
                return Integer.valueOf(data.id);
            case 3:
                Intrinsics.checkNotNullParameter(data, "m");
                return Integer.valueOf(data.id);
            case 4:
                Intrinsics.checkNotNullParameter(data, "it");
                return Integer.valueOf(data.id);
            default:
                // Any kind outside 0 to 4 throws a NullPointerException.
                throw null;
        }
    }

    public MediaIdSelector(int kind) {
        // super(1) tells Kotlin's Lambda base class that the function takes one argument.
        super(1);
        this.kind = kind;
    }
}
