/*
 * One Comparator that covers many sort orders over download updates, media folders, media data,
 * files, pairs, genres and constructors. sortKind picks both the element type and the key. Cases
 * that pass t2 before t give the descending form of an order. Every case uses Kotlin's
 * compareValues, which ranks null below any non-null value, so items missing a key come first in
 * ascending orders and last in descending ones. Elements must match the type that the chosen case
 * casts to, or a ClassCastException follows.
 */
package unnamed;

import com.code.app.downloader.model.DownloadUpdate;
import com.code.domain.app.model.MediaData;
import com.code.domain.app.model.MediaFolder;
import com.code.domain.app.model.MediaGenre;

import kotlin.Pair;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Comparator;
import java.util.Locale;

public final class ItemSortComparator<T> implements Comparator<T> {
    // Selects which sort order this instance applies.
    public final int sortKind;

    public ItemSortComparator(int i) {
        this.sortKind = i;
    }

    @Override // java.util.Comparator
    public final int compare(T t, T t2) {
        switch (this.sortKind) {
            // Titles are lower-cased with the US locale, so letter case does not affect the order
            // and the result does not depend on the device locale; for example, "apple" sorts
            // before "Banana". A null title stays null and sorts first.
            case 0:
                DownloadUpdate downloadUpdate = (DownloadUpdate) t;
                String str = downloadUpdate.getDownloadTitle();
                String lowerCase = str != null ? str.toLowerCase(Locale.US) : null;
                DownloadUpdate downloadUpdate2 = (DownloadUpdate) t2;
                String str2 = downloadUpdate2.getDownloadTitle();
                return kotlin.comparisons.ComparisonsKt.compareValues(lowerCase, str2 != null ? str2.toLowerCase(Locale.US) : null);
            // Kinds 1 and 2 sort ascending by creation time and total size; kinds 4 and 5 are
            // their descending twins.
            case 1:
                return kotlin.comparisons.ComparisonsKt.compareValues(((DownloadUpdate) t).getCreatedAt(), ((DownloadUpdate) t2).getCreatedAt());
            case 2:
                return kotlin.comparisons.ComparisonsKt.compareValues(((DownloadUpdate) t).getTotalSize(), ((DownloadUpdate) t2).getTotalSize());
            // Descending title order: the same lower-casing as kind 0, but with t2 read first, so
            // "Banana" now comes before "apple".
            case 3:
                DownloadUpdate downloadUpdate3 = (DownloadUpdate) t2;
                String str3 = downloadUpdate3.getDownloadTitle();
                String lowerCase2 = str3 != null ? str3.toLowerCase(Locale.US) : null;
                DownloadUpdate downloadUpdate4 = (DownloadUpdate) t;
                String str4 = downloadUpdate4.getDownloadTitle();
                return kotlin.comparisons.ComparisonsKt.compareValues(lowerCase2, str4 != null ? str4.toLowerCase(Locale.US) : null);
            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues(((DownloadUpdate) t2).getCreatedAt(), ((DownloadUpdate) t).getCreatedAt());
            case 5:
                return kotlin.comparisons.ComparisonsKt.compareValues(((DownloadUpdate) t2).getTotalSize(), ((DownloadUpdate) t).getTotalSize());
            // Folder orders: kinds 6 and 7 sort ascending by modification time and name, and kinds
            // 8 and 9 sort descending by the same keys.
            case 6:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaFolder) t).modifiedAt, ((MediaFolder) t2).modifiedAt);
            case 7:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaFolder) t).getName(), ((MediaFolder) t2).getName());
            case 8:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaFolder) t2).modifiedAt, ((MediaFolder) t).modifiedAt);
            case 9:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaFolder) t2).getName(), ((MediaFolder) t).getName());
            // Kinds 10 to 15 sort ascending by creation time, size, duration, play count, last
            // played time and track number; kinds 16 to 21 sort descending by the same keys in the
            // same order.
            case 10:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t).createdAt, ((MediaData) t2).createdAt);
            case 11:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t).size, ((MediaData) t2).size);
            case 12:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t).songDuration, ((MediaData) t2).songDuration);
            case 13:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t).playedCount, ((MediaData) t2).playedCount);
            case 14:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t).lastPlayedAt, ((MediaData) t2).lastPlayedAt);
            case 15:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t).trackNumber, ((MediaData) t2).trackNumber);
            case 16:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).createdAt, ((MediaData) t).createdAt);
            case 17:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).size, ((MediaData) t).size);
            case 18:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).songDuration, ((MediaData) t).songDuration);
            case 19:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).playedCount, ((MediaData) t).playedCount);
            case 20:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).lastPlayedAt, ((MediaData) t).lastPlayedAt);
            case 21:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).trackNumber, ((MediaData) t).trackNumber);
            // Kinds 22 and 23 give the same result. File names are compared as plain Strings,
            // which is case-sensitive, so "B.mp3" sorts before "a.mp3".
            case 22:
                File file = (File) t;
                String name = file.getName();
                File file2 = (File) t2;
                return kotlin.comparisons.ComparisonsKt.compareValues(name, file2.getName());
            case 23:
                File file3 = (File) t;
                String name2 = file3.getName();
                File file4 = (File) t2;
                return kotlin.comparisons.ComparisonsKt.compareValues(name2, file4.getName());
            // Folders sorted ascending by title.
            case 24:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaFolder) t).getTitle(), ((MediaFolder) t2).getTitle());
            // The arguments are swapped, so pairs with a larger Integer second value come first;
            // for example, with seconds of 3 and 7, the pair holding 7 goes ahead.
            case 25:
                return kotlin.comparisons.ComparisonsKt.compareValues((Integer) ((Pair) t2).getSecond(), (Integer) ((Pair) t).getSecond());
            // Kinds 26 and 28 to 31 sort descending by modification time, creation time, last
            // played time, genre top play count and play count. Kind 28 matches kind 16 and kind
            // 31 matches kind 19. Kind 27 sorts ascending by play count, the same as kind 13.
            case 26:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).modifiedAt, ((MediaData) t).modifiedAt);
            case 27:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t).playedCount, ((MediaData) t2).playedCount);
            case 28:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).createdAt, ((MediaData) t).createdAt);
            case 29:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).lastPlayedAt, ((MediaData) t).lastPlayedAt);
            case 30:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaGenre) t2).topPlayedCount, ((MediaGenre) t).topPlayedCount);
            case 31:
                return kotlin.comparisons.ComparisonsKt.compareValues(((MediaData) t2).playedCount, ((MediaData) t).playedCount);
            // Constructors with more parameters sort first; for example, one that takes 2
            // parameters goes ahead of one that takes none.
            case 32:
                return kotlin.comparisons.ComparisonsKt.compareValues(Integer.valueOf(((Constructor) t2).getParameterTypes().length), Integer.valueOf(((Constructor) t).getParameterTypes().length));
            // An unknown sortKind throws a NullPointerException.
            default:
                throw null;
        }
    }
}
