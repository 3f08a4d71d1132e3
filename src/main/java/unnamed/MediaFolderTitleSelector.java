/*
 * Maps a MediaFolder to its title field. The shared instances for index 0 and index 1 both return
 * the same field, so they behave the same and differ only as separate objects.
 */
package unnamed;

import com.code.domain.app.model.MediaFolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaFolderTitleSelector extends Lambda<String> implements Function1<MediaFolder, String> {
    public static final MediaFolderTitleSelector folderTitleSelector0 = new MediaFolderTitleSelector(0);
    public static final MediaFolderTitleSelector folderTitleSelector1 = new MediaFolderTitleSelector(1);
    public final int caseIndex;

    @Override
    public final String invoke(MediaFolder o) {
       switch (caseIndex) {
          case 0:
             String folderTitle = ((MediaFolder) o).title;

             return folderTitle;

          case 1:
             String title = ((MediaFolder) o).title;

             return title;

          default:
             // Any index other than 0 or 1 raises a NullPointerException through throw null.
             throw null;
       }
    }

    public MediaFolderTitleSelector(int i) {
       super(1);
       this.caseIndex=i;
    }
 }
