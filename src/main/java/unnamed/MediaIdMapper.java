/*
 * Maps MediaData to its boxed integer id through two shared singleton functions that behave the
 * same.
 */
package unnamed;

import com.code.domain.app.model.MediaData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaIdMapper extends Lambda<Integer> implements Function1<MediaData, Integer> {
    public static final MediaIdMapper idMapperDefault = new MediaIdMapper(0);
    public static final MediaIdMapper idMapperIt = new MediaIdMapper(1);
    public final int kind;

    @Override
    public final Integer invoke(MediaData data) {
        // Both kinds reject a null argument with a message naming "it" and return data.id boxed.
        // Any other kind throws a NullPointerException.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(data, "it");
                return Integer.valueOf(data.id);
            case 1:
                Intrinsics.checkNotNullParameter(data, "it");
                return Integer.valueOf(data.id);
            default:
                throw null;
        }
    }

    public MediaIdMapper(int kind) {
        // super(1) tells Kotlin's Lambda base class that the function takes one argument.
        super(1);
        this.kind = kind;
    }
}
