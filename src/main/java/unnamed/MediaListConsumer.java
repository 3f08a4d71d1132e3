/*
 * Callback that takes a media list and starts work on the shared MediaRepository, with kind
 * choosing the call. Kinds 0 and 1 ignore the list and start a library sync or a library refresh;
 * only kind 2 uses the list, handing it to applyUpdates.
 */
package unnamed;

import com.code.domain.app.model.MediaData;

import app.factory.core.MediaRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class MediaListConsumer extends Lambda<Unit> implements Function1<List<? extends MediaData>, Unit> {
    public static final MediaListConsumer defaultConsumer = new MediaListConsumer(0);
    public static final MediaListConsumer refreshConsumer = new MediaListConsumer(1);
    public static final MediaListConsumer maxConsumer = new MediaListConsumer(2);
    // Selects which repository call this instance makes.
    public final int kind;

    public MediaListConsumer(int i) {
        super(1);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(List<? extends MediaData> list) {
        switch (this.kind) {
            case 0:
                MediaRepository.INSTANCE.syncLibrary(true, false, null);
                return Unit.INSTANCE;
            case 1:
                MediaRepository.INSTANCE.refreshLibrary(false, null);
                return Unit.INSTANCE;
            case 2:
                List<? extends MediaData> list2 = list;
                // The cast from List<? extends MediaData> to List<MediaData> is unchecked and
                // makes no copy, so the repository receives the caller's own list.
                MediaRepository.INSTANCE.applyUpdates((List<MediaData>) list2, true, false, null);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
