/*
 * Maps a MediaArtist to its name field through one of three shared singleton functions, chosen by
 * the kind passed to the constructor.
 */
package unnamed;

import com.code.domain.app.model.MediaArtist;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArtistNameSelector extends Lambda<String> implements Function1<MediaArtist, String> {
    public static final ArtistNameSelector nameSelectorDefault = new ArtistNameSelector(0);
    public static final ArtistNameSelector nameSelectorIt = new ArtistNameSelector(1);
    public static final ArtistNameSelector nameSelectorOther = new ArtistNameSelector(2);
    public final int kind;

    @Override
    public final String invoke(MediaArtist mediaArtist) {
        // Kinds 0 and 1 reject a null artist up front with a message naming the parameter; kind 2
        // skips that check, so a null artist fails on the field read instead. Any other kind
        // reaches throw null, which raises a NullPointerException.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(mediaArtist, "a");
                return mediaArtist.name;
            case 1:
                Intrinsics.checkNotNullParameter(mediaArtist, "it");
                return mediaArtist.name;
            case 2:
                return mediaArtist.name;
            default:
                throw null;
        }
    }

    public ArtistNameSelector(int kind) {
        super(1);
        this.kind = kind;
    }
}
