/*
 * Provides string selectors over a MediaData, with one shared instance per case index. Indexes 0
 * to 4, 7 and 8 return the title. Indexes 5 and 6 return the last path segment of url. Index 9
 * returns cloudFileId, and indexes 10 and 11 return url itself.
 */
package unnamed;

import com.code.domain.app.model.MediaData;

import java.io.File;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaDataPropertySelector extends Lambda<String> implements Function1<MediaData, String> {
    public static final MediaDataPropertySelector fileNameSelector5 = new MediaDataPropertySelector(5);
    public static final MediaDataPropertySelector fileNameSelector6 = new MediaDataPropertySelector(6);
    public static final MediaDataPropertySelector cloudFileIdSelector9 = new MediaDataPropertySelector(9);
    public static final MediaDataPropertySelector urlSelector10 = new MediaDataPropertySelector(10);
    public static final MediaDataPropertySelector urlSelector11 = new MediaDataPropertySelector(11);
    public static final MediaDataPropertySelector titleSelector0 = new MediaDataPropertySelector(0);
    public static final MediaDataPropertySelector titleSelector1 = new MediaDataPropertySelector(1);
    public static final MediaDataPropertySelector titleSelector2 = new MediaDataPropertySelector(2);
    public static final MediaDataPropertySelector titleSelector3= new MediaDataPropertySelector(3);
    public static final MediaDataPropertySelector titleSelector4= new MediaDataPropertySelector(4);
    public static final MediaDataPropertySelector titleSelector7= new MediaDataPropertySelector(7);
    public static final MediaDataPropertySelector titleSelector8 = new MediaDataPropertySelector(8);
    public final int caseIndex;
    public MediaDataPropertySelector(int i) {
        super(1);
        this.caseIndex=i;
    }

    @Override
    public final String invoke(MediaData o) {
        switch (caseIndex) {
            case 0:case 1:case 2:case 3: case 4: case 7:case 8:
            String title = ((MediaData) o).getTitle();

            return title;

            // For a url of /storage/Music/song.mp3, getName yields song.mp3; a null url makes the
            // File constructor throw a NullPointerException.
            case 5:case 6:
            // fileNameSelector
            String fileName = (new File(((MediaData) o).url)).getName();

            return fileName;
            case 9:
                // cloudFileIdSelector
                return ((MediaData) o).cloudFileId;
            // The field is returned as stored, so a null url reaches the caller unchanged.
            case 10: case 11: return ((MediaData) o).url;
            // An index outside 0 to 11 reaches throw null and raises a NullPointerException.
            default: throw null;
        }
    }
}
