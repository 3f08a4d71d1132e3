/*
 * Maps a MediaTrack onto the 29-property "MediaEntity" table of a Realm database, so a MediaTrack
 * subclass can read and write its columns on a stored row. MediaEntityColumnInfo resolves each
 * property name to a column index once, and every accessor goes through those indices. A new
 * instance gets its realm, row, column info and flags from the shared context that e.n.get()
 * returns, copied into proxyState by X(); the callers in this class fill that context before
 * construction and reset it afterwards. The static methods move data the other way: copyOrUpdate
 * and insertOrUpdate write plain MediaTrack objects into rows matched or created by the string id,
 * and createDetachedCopy reads a stored row back into a plain MediaTrack.
 */
package h3.b;

import app.library.model.MediaTrack;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclass of MediaTrack whose accessors go to a table row instead of Java fields. It implements
 * h3.b.i1.x, which copyOrUpdate and insertOrUpdate test for to recognise objects already backed by
 * a row, and f1, the accessor interface the static methods cast their input to.
 */
@SuppressWarnings("all")
public class e1 extends MediaTrack
    implements h3.b.i1.x, f1 {

    /**
     * Column indices for every MediaEntity property, resolved by name from the schema and then
     * shared by all accessors and static writers. Adding a property means adding a field here, a
     * lookup in the constructor, a copy line in b(), a builder entry in
     * createExpectedObjectSchemaInfo and writes in all copy and insert paths, or that column is
     * never read or written.
     */
    public static final class MediaEntityColumnInfo extends h3.b.i1.d {
        /**
         * Column of the string primary key; copyOrUpdate and insertOrUpdate search it to decide
         * between updating a row and creating one.
         */
        public long idIndex;
        public long isCloudFileIndex;
        public long cloudDriveIndex;
        public long cloudFileIdIndex;
        public long cloudFilePathIndex;
        public long titleIndex;
        public long urlIndex;
        public long artistOriginalNameIndex;
        public long artistIndex;
        public long albumIdIndex;
        public long albumIndex;
        public long genresIndex;
        public long coverImageIndex;
        public long colorVibrantIndex;
        public long colorDarkIndex;
        public long colorDominantIndex;
        public long colorGenerationDateIndex;
        public long containsArtworkIndex;
        public long equalizerSettingsIndex;
        public long sizeIndex;
        public long durationIndex;
        public long createdAtIndex;
        public long modifiedAtIndex;
        public long lastPlayedAtIndex;
        public long playedCountIndex;
        public long favoriteIndex;
        public long bitrateIndex;
        public long trackNumberIndex;
        public long mediaStoreSupportedIndex;
        /**
         * Not a property column; it is passed as a size argument to every OsObjectBuilder this
         * class creates.
         */
        public long maxColumnIndex;

        /**
         * The 29 passed to super equals the number of lookups that follow, one per property, in
         * the same order as the builder entries in createExpectedObjectSchemaInfo. Each lookup
         * passes the property name twice, and the result is stored in the matching index field.
         */
        public MediaEntityColumnInfo(OsSchemaInfo schemaInfo) {
            super(29, true);
            // Finds the schema entry for the table named "MediaEntity", the same name used when
            // the expected schema is built, so the two must stay identical.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MediaEntity");
            this.idIndex = a("id", "id", objectSchemaInfo);
            this.isCloudFileIndex = a("isCloudFile", "isCloudFile", objectSchemaInfo);
            this.cloudDriveIndex = a("cloudDrive", "cloudDrive", objectSchemaInfo);
            this.cloudFileIdIndex = a("cloudFileId", "cloudFileId", objectSchemaInfo);
            this.cloudFilePathIndex = a("cloudFilePath", "cloudFilePath", objectSchemaInfo);
            this.titleIndex = a("title", "title", objectSchemaInfo);
            this.urlIndex = a("url", "url", objectSchemaInfo);
            this.artistOriginalNameIndex = a("artistOriginalName", "artistOriginalName", objectSchemaInfo);
            this.artistIndex = a("artist", "artist", objectSchemaInfo);
            this.albumIdIndex = a("albumId", "albumId", objectSchemaInfo);
            this.albumIndex = a("album", "album", objectSchemaInfo);
            this.genresIndex = a("genres", "genres", objectSchemaInfo);
            this.coverImageIndex = a("coverImage", "coverImage", objectSchemaInfo);
            this.colorVibrantIndex = a("colorVibrant", "colorVibrant", objectSchemaInfo);
            this.colorDarkIndex = a("colorDark", "colorDark", objectSchemaInfo);
            this.colorDominantIndex = a("colorDominant", "colorDominant", objectSchemaInfo);
            this.colorGenerationDateIndex = a("colorGenerationDate", "colorGenerationDate", objectSchemaInfo);
            this.containsArtworkIndex = a("containsArtwork", "containsArtwork", objectSchemaInfo);
            this.equalizerSettingsIndex = a("equalizerSettings", "equalizerSettings", objectSchemaInfo);
            this.sizeIndex = a("size", "size", objectSchemaInfo);
            this.durationIndex = a("duration", "duration", objectSchemaInfo);
            this.createdAtIndex = a("createdAt", "createdAt", objectSchemaInfo);
            this.modifiedAtIndex = a("modifiedAt", "modifiedAt", objectSchemaInfo);
            this.lastPlayedAtIndex = a("lastPlayedAt", "lastPlayedAt", objectSchemaInfo);
            this.playedCountIndex = a("playedCount", "playedCount", objectSchemaInfo);
            this.favoriteIndex = a("favorite", "favorite", objectSchemaInfo);
            this.bitrateIndex = a("bitrate", "bitrate", objectSchemaInfo);
            this.trackNumberIndex = a("trackNumber", "trackNumber", objectSchemaInfo);
            this.mediaStoreSupportedIndex = a("mediaStoreSupported", "mediaStoreSupported", objectSchemaInfo);
            // Read last, after all property lookups, from the same schema entry.
            this.maxColumnIndex = objectSchemaInfo.a();
        }

        /**
         * Copies every index, including maxColumnIndex, from src to dst. Both arguments are cast
         * to MediaEntityColumnInfo, so passing column info for another table throws
         * ClassCastException; any index left out here would keep its old value in dst.
         */
        @Override
        public final void b(h3.b.i1.d src, h3.b.i1.d dst) {
            final MediaEntityColumnInfo srcInfo = (MediaEntityColumnInfo) src;
            final MediaEntityColumnInfo dstInfo = (MediaEntityColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.isCloudFileIndex = srcInfo.isCloudFileIndex;
            dstInfo.cloudDriveIndex = srcInfo.cloudDriveIndex;
            dstInfo.cloudFileIdIndex = srcInfo.cloudFileIdIndex;
            dstInfo.cloudFilePathIndex = srcInfo.cloudFilePathIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.urlIndex = srcInfo.urlIndex;
            dstInfo.artistOriginalNameIndex = srcInfo.artistOriginalNameIndex;
            dstInfo.artistIndex = srcInfo.artistIndex;
            dstInfo.albumIdIndex = srcInfo.albumIdIndex;
            dstInfo.albumIndex = srcInfo.albumIndex;
            dstInfo.genresIndex = srcInfo.genresIndex;
            dstInfo.coverImageIndex = srcInfo.coverImageIndex;
            dstInfo.colorVibrantIndex = srcInfo.colorVibrantIndex;
            dstInfo.colorDarkIndex = srcInfo.colorDarkIndex;
            dstInfo.colorDominantIndex = srcInfo.colorDominantIndex;
            dstInfo.colorGenerationDateIndex = srcInfo.colorGenerationDateIndex;
            dstInfo.containsArtworkIndex = srcInfo.containsArtworkIndex;
            dstInfo.equalizerSettingsIndex = srcInfo.equalizerSettingsIndex;
            dstInfo.sizeIndex = srcInfo.sizeIndex;
            dstInfo.durationIndex = srcInfo.durationIndex;
            dstInfo.createdAtIndex = srcInfo.createdAtIndex;
            dstInfo.modifiedAtIndex = srcInfo.modifiedAtIndex;
            dstInfo.lastPlayedAtIndex = srcInfo.lastPlayedAtIndex;
            dstInfo.playedCountIndex = srcInfo.playedCountIndex;
            dstInfo.favoriteIndex = srcInfo.favoriteIndex;
            dstInfo.bitrateIndex = srcInfo.bitrateIndex;
            dstInfo.trackNumberIndex = srcInfo.trackNumberIndex;
            dstInfo.mediaStoreSupportedIndex = srcInfo.mediaStoreSupportedIndex;
            dstInfo.maxColumnIndex = srcInfo.maxColumnIndex;
        }
    }

    /**
     * Built once when the class loads; it describes the table layout this class expects, with the
     * column names, types and flags listed in createExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices used by every accessor; assigned only in X(), from the shared context.
     */
    public MediaEntityColumnInfo columnInfo;
    /**
     * Cached wrapper for the genres list; null until the first realmGet$genres call, then reused
     * so repeated reads return the same object.
     */
    public k0<String> genresRealmList;
    /**
     * Holds this instance's realm, row, flags and excluded column names, all copied in X(); k0()
     * exposes it to the static methods.
     */
    public z<MediaTrack> proxyState;

    /**
     * New instances are made only while the shared context from e.n.get() holds the row, column
     * info and flags; copyOrUpdate fills it just before each new e1().
     */
    public e1() {
        proxyState.b();
    }

    /**
     * Binds this instance to the shared context exactly once. The column info, the realm
     * (context.a), the row (context.b), flag d and the excluded column list e are copied into a
     * new z, so later changes to the shared context do not reach an initialised instance.
     */
    @Override
    public void X() {
        // A second call keeps the existing state instead of rebinding to whatever the shared
        // context holds at that moment.
        if (proxyState != null) {
            return;
        }
        // The context must already be filled by the caller; in copyOrUpdate the fields a to e are
        // set right before new e1(), in the same order they are read here.
        final e.a context = (e.a) e.n.get();
        this.columnInfo = (MediaEntityColumnInfo) context.c;
        this.proxyState = new z<MediaTrack>(this);
        // Field c of the state is the realm, which every accessor later reaches through
        // proxyState.c.j() before touching the row.
        proxyState.c = context.a;
        proxyState.b = context.b;
        proxyState.d = context.d;
        proxyState.e = context.e;
    }

    /**
     * Every getter in this class calls proxyState.c.j() on the realm first, then reads the column
     * at the index held in columnInfo; string columns are read through t().
     */
    @Override
    public String realmGet$id() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.idIndex);
    }

    /**
     * The primary key can only be given when the row is created, either through
     * createRowWithPrimaryKey in insertOrUpdate or the OsObjectBuilder in copyOrUpdate.
     */
    @Override
    public void realmSet$id(String value) {
        // When flag a of the state is set, the call is ignored without error, so the value passed
        // has no effect.
        if (proxyState.a) {
            return;
        }
        proxyState.c.j();
        // Reached for every call with flag a unset, whatever the value, including the same id the
        // row already has.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Boolean columns are read with d() and written with c() on the row in this class.
     */
    @Override
    public boolean realmGet$isCloudFile() {
        proxyState.c.j();
        return proxyState.b.d(columnInfo.isCloudFileIndex);
    }

    /**
     * Setter pattern used by every setter in this class. When flag a is set, the write happens
     * only if flag d is also set, and then goes through row.b() with the row's index from r();
     * when flag a is unset, proxyState.c.j() runs first and the value goes straight to the row.
     */
    @Override
    public void realmSet$isCloudFile(boolean value) {
        if (proxyState.a) {
            // With flag a set and flag d unset the value is dropped silently; no exception and no
            // write.
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            // Boolean writes in this branch use o(column, rowIndex, value, true); the row index
            // comes from r(), the same value insertOrUpdate stores in its cache for rows already
            // backed by this class.
            row.b().o(columnInfo.isCloudFileIndex, row.r(), value, true);
        } else {
            // The direct branch runs the same realm call as the getters before writing.
            proxyState.c.j();
            proxyState.b.c(columnInfo.isCloudFileIndex, value);
        }
    }

    @Override
    public String realmGet$cloudDrive() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.cloudDriveIndex);
    }

    /**
     * Non-nullable string setter; the schema marks cloudDrive as required, and null is rejected
     * with IllegalArgumentException in both branches.
     */
    @Override
    public void realmSet$cloudDrive(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            // The null check comes after the flag d check, so with flag a set and d unset a null
            // value is ignored rather than rejected.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cloudDrive' to null.");
            }
            // String writes in this branch use r(column, rowIndex, value, true).
            row.b().r(columnInfo.cloudDriveIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            // In the direct branch the realm call runs before the null check, so it happens even
            // when the value is then rejected.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cloudDrive' to null.");
            }
            // String writes in the direct branch use a(column, value) on the row.
            proxyState.b.a(columnInfo.cloudDriveIndex, value);
        }
    }

    /**
     * Reads the required cloudFileId string; no null fallback is applied here.
     */
    @Override
    public String realmGet$cloudFileId() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.cloudFileIdIndex);
    }

    /**
     * Same rules as cloudDrive: null throws IllegalArgumentException, except when flag a is set
     * and d is unset, where the call does nothing.
     */
    @Override
    public void realmSet$cloudFileId(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cloudFileId' to null.");
            }
            row.b().r(columnInfo.cloudFileIdIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cloudFileId' to null.");
            }
            proxyState.b.a(columnInfo.cloudFileIdIndex, value);
        }
    }

    /**
     * Nullable string; the getter passes a missing value through as returned by t().
     */
    @Override
    public String realmGet$cloudFilePath() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.cloudFilePathIndex);
    }

    /**
     * Nullable string setter: null clears the column instead of throwing. Example:
     * realmSet$cloudFilePath(null) on a direct row calls o(cloudFilePathIndex), and toString then
     * prints "{cloudFilePath:null}".
     */
    @Override
    public void realmSet$cloudFilePath(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                // q(column, rowIndex, true) is the null write in this branch, used by all nullable
                // setters.
                row.b().q(columnInfo.cloudFilePathIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.cloudFilePathIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                // o(column) is the null write in the direct branch, used by all nullable setters.
                proxyState.b.o(columnInfo.cloudFilePathIndex);
            } else {
                proxyState.b.a(columnInfo.cloudFilePathIndex, value);
            }
        }
    }

    /**
     * Reads the required title column.
     */
    @Override
    public String realmGet$title() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.titleIndex);
    }

    /**
     * Required string: null throws IllegalArgumentException, with the same exception for flag a
     * set and d unset as cloudDrive.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            row.b().r(columnInfo.titleIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            proxyState.b.a(columnInfo.titleIndex, value);
        }
    }

    /**
     * Reads the required url column.
     */
    @Override
    public String realmGet$url() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.urlIndex);
    }

    /**
     * Required string with the same null handling as title.
     */
    @Override
    public void realmSet$url(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
            }
            row.b().r(columnInfo.urlIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'url' to null.");
            }
            proxyState.b.a(columnInfo.urlIndex, value);
        }
    }

    /**
     * Reads the nullable artistOriginalName column.
     */
    @Override
    public String realmGet$artistOriginalName() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.artistOriginalNameIndex);
    }

    /**
     * Nullable string setter, same two-branch handling as cloudFilePath.
     */
    @Override
    public void realmSet$artistOriginalName(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.artistOriginalNameIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.artistOriginalNameIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.artistOriginalNameIndex);
            } else {
                proxyState.b.a(columnInfo.artistOriginalNameIndex, value);
            }
        }
    }

    /**
     * Reads the nullable artist column.
     */
    @Override
    public String realmGet$artist() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.artistIndex);
    }

    /**
     * Nullable string setter; null clears artist through q() or o().
     */
    @Override
    public void realmSet$artist(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.artistIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.artistIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.artistIndex);
            } else {
                proxyState.b.a(columnInfo.artistIndex, value);
            }
        }
    }

    /**
     * Nullable integer stored in an INTEGER column; Integer is returned so an empty column can be
     * told apart from 0.
     */
    @Override
    public Integer realmGet$albumId() {
        proxyState.c.j();
        // k() is checked first because the stored value would otherwise be read as a number.
        // Example: an empty albumId gives null here, while a stored 0 gives 0.
        if (proxyState.b.k(columnInfo.albumIdIndex)) {
            return null;
        }
        // The column holds a long; the cast keeps the low 32 bits, which holds every value written
        // from an Integer by the setter.
        return (int) proxyState.b.e(columnInfo.albumIdIndex);
    }

    /**
     * Nullable integer setter: null clears the column, any other value is unboxed and stored.
     */
    @Override
    public void realmSet$albumId(Integer value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.albumIdIndex, row.r(), true);
            } else {
                // Integer and long writes in this branch use p(column, rowIndex, value, true).
                row.b().p(columnInfo.albumIdIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.albumIdIndex);
            } else {
                // Integer and long writes in the direct branch use h(column, value); the Integer
                // unboxes and widens to long.
                proxyState.b.h(columnInfo.albumIdIndex, value);
            }
        }
    }

    /**
     * Reads the nullable album name, which is kept apart from albumId.
     */
    @Override
    public String realmGet$album() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.albumIndex);
    }

    /**
     * Nullable string setter for album.
     */
    @Override
    public void realmSet$album(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.albumIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.albumIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.albumIndex);
            } else {
                proxyState.b.a(columnInfo.albumIndex, value);
            }
        }
    }

    /**
     * Returns a live string list over the row's genres column rather than a copy.
     */
    @Override
    public k0<String> realmGet$genres() {
        proxyState.c.j();
        // use the cached value if available
        if (genresRealmList != null) {
            return genresRealmList;
        } else {
            // The column is opened as a STRING_LIST, matching the list entry for genres in
            // createExpectedObjectSchemaInfo.
            OsList osList = proxyState.b.u(columnInfo.genresIndex, RealmFieldType.STRING_LIST);
            // The wrapper keeps the realm from proxyState.c with the native list, so later reads
            // and writes go through that realm.
            genresRealmList = new k0<String>(String.class, osList, proxyState.c);
            return genresRealmList;
        }
    }

    /**
     * Replaces the whole genres list. When flag a is set, the write is skipped if flag d is unset
     * or if "genres" is among the excluded column names in e; otherwise both cases fall through to
     * the same direct write.
     */
    @Override
    public void realmSet$genres(k0<String> value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }
            // Only this list setter checks the excluded column names; the scalar setters ignore
            // them.
            if (proxyState.e.contains("genres")) {
                return;
            }
        }

        // Unlike the scalar setters, this realm call and the write below run in both flag states
        // once the checks above pass.
        proxyState.c.j();
        OsList osList = proxyState.b.u(columnInfo.genresIndex, RealmFieldType.STRING_LIST);
        // The list is always cleared first, so the result never mixes old and new entries.
        OsList.nativeRemoveAll(osList.b);
        // A null argument therefore leaves an empty list rather than keeping the old entries.
        if (value == null) {
            return;
        }
        // Entries are appended in iteration order and null entries are kept. Example: ["Rock",
        // null, "Jazz"] gives a stored list of three, with the middle one null.
        for (String item : value) {
            if (item == null) {
                OsList.nativeAddNull(osList.b);
            } else {
                OsList.nativeAddString(osList.b, item);
            }
        }
    }

    /**
     * Reads the nullable coverImage column.
     */
    @Override
    public String realmGet$coverImage() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.coverImageIndex);
    }

    /**
     * Nullable string setter for coverImage.
     */
    @Override
    public void realmSet$coverImage(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.coverImageIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.coverImageIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.coverImageIndex);
            } else {
                proxyState.b.a(columnInfo.coverImageIndex, value);
            }
        }
    }

    /**
     * Reads the nullable colorVibrant column.
     */
    @Override
    public String realmGet$colorVibrant() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.colorVibrantIndex);
    }

    /**
     * Nullable string setter for colorVibrant.
     */
    @Override
    public void realmSet$colorVibrant(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.colorVibrantIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.colorVibrantIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.colorVibrantIndex);
            } else {
                proxyState.b.a(columnInfo.colorVibrantIndex, value);
            }
        }
    }

    /**
     * Reads the nullable colorDark column.
     */
    @Override
    public String realmGet$colorDark() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.colorDarkIndex);
    }

    /**
     * Nullable string setter for colorDark.
     */
    @Override
    public void realmSet$colorDark(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.colorDarkIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.colorDarkIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.colorDarkIndex);
            } else {
                proxyState.b.a(columnInfo.colorDarkIndex, value);
            }
        }
    }

    /**
     * Reads the nullable colorDominant column.
     */
    @Override
    public String realmGet$colorDominant() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.colorDominantIndex);
    }

    /**
     * Nullable string setter for colorDominant.
     */
    @Override
    public void realmSet$colorDominant(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.colorDominantIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.colorDominantIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.colorDominantIndex);
            } else {
                proxyState.b.a(columnInfo.colorDominantIndex, value);
            }
        }
    }

    /**
     * Required INTEGER column read as a full long with e(), with no narrowing.
     */
    @Override
    public long realmGet$colorGenerationDate() {
        proxyState.c.j();
        return proxyState.b.e(columnInfo.colorGenerationDateIndex);
    }

    /**
     * Long setter; a primitive cannot be null, so there is no null branch.
     */
    @Override
    public void realmSet$colorGenerationDate(long value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.colorGenerationDateIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.colorGenerationDateIndex, value);
        }
    }

    /**
     * Reads the required boolean containsArtwork.
     */
    @Override
    public boolean realmGet$containsArtwork() {
        proxyState.c.j();
        return proxyState.b.d(columnInfo.containsArtworkIndex);
    }

    /**
     * Boolean setter, same shape as isCloudFile.
     */
    @Override
    public void realmSet$containsArtwork(boolean value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().o(columnInfo.containsArtworkIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.c(columnInfo.containsArtworkIndex, value);
        }
    }

    /**
     * Reads the nullable equalizerSettings string.
     */
    @Override
    public String realmGet$equalizerSettings() {
        proxyState.c.j();
        return proxyState.b.t(columnInfo.equalizerSettingsIndex);
    }

    /**
     * Nullable string setter for equalizerSettings.
     */
    @Override
    public void realmSet$equalizerSettings(String value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            if (value == null) {
                row.b().q(columnInfo.equalizerSettingsIndex, row.r(), true);
            } else {
                row.b().r(columnInfo.equalizerSettingsIndex, row.r(), value, true);
            }
        } else {
            proxyState.c.j();
            if (value == null) {
                proxyState.b.o(columnInfo.equalizerSettingsIndex);
            } else {
                proxyState.b.a(columnInfo.equalizerSettingsIndex, value);
            }
        }
    }

    /**
     * Reads the required long size column.
     */
    @Override
    public long realmGet$size() {
        proxyState.c.j();
        return proxyState.b.e(columnInfo.sizeIndex);
    }

    /**
     * Long setter for size.
     */
    @Override
    public void realmSet$size(long value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.sizeIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.sizeIndex, value);
        }
    }

    /**
     * Reads the required long duration column.
     */
    @Override
    public long realmGet$duration() {
        proxyState.c.j();
        return proxyState.b.e(columnInfo.durationIndex);
    }

    /**
     * Long setter for duration.
     */
    @Override
    public void realmSet$duration(long value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.durationIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.durationIndex, value);
        }
    }

    /**
     * Reads the required long createdAt column.
     */
    @Override
    public long realmGet$createdAt() {
        proxyState.c.j();
        return proxyState.b.e(columnInfo.createdAtIndex);
    }

    /**
     * Long setter for createdAt.
     */
    @Override
    public void realmSet$createdAt(long value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.createdAtIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.createdAtIndex, value);
        }
    }

    /**
     * Reads the required long modifiedAt column.
     */
    @Override
    public long realmGet$modifiedAt() {
        proxyState.c.j();
        return proxyState.b.e(columnInfo.modifiedAtIndex);
    }

    /**
     * Long setter for modifiedAt.
     */
    @Override
    public void realmSet$modifiedAt(long value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.modifiedAtIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.modifiedAtIndex, value);
        }
    }

    /**
     * Reads the required long lastPlayedAt column.
     */
    @Override
    public long realmGet$lastPlayedAt() {
        proxyState.c.j();
        return proxyState.b.e(columnInfo.lastPlayedAtIndex);
    }

    /**
     * Long setter for lastPlayedAt.
     */
    @Override
    public void realmSet$lastPlayedAt(long value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.lastPlayedAtIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.lastPlayedAtIndex, value);
        }
    }

    /**
     * Stored as a long and cast to int; the int setter below is the only writer in this class, so
     * stored values fit in an int.
     */
    @Override
    public int realmGet$playedCount() {
        proxyState.c.j();
        return (int) proxyState.b.e(columnInfo.playedCountIndex);
    }

    /**
     * The int widens to long for both write calls.
     */
    @Override
    public void realmSet$playedCount(int value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.playedCountIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.playedCountIndex, value);
        }
    }

    /**
     * Reads the required boolean favorite column.
     */
    @Override
    public boolean realmGet$favorite() {
        proxyState.c.j();
        return proxyState.b.d(columnInfo.favoriteIndex);
    }

    /**
     * Boolean setter for favorite.
     */
    @Override
    public void realmSet$favorite(boolean value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().o(columnInfo.favoriteIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.c(columnInfo.favoriteIndex, value);
        }
    }

    /**
     * int read from a long column by cast, like playedCount.
     */
    @Override
    public int realmGet$bitrate() {
        proxyState.c.j();
        return (int) proxyState.b.e(columnInfo.bitrateIndex);
    }

    /**
     * Int setter for bitrate, widened to long when written.
     */
    @Override
    public void realmSet$bitrate(int value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.bitrateIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.bitrateIndex, value);
        }
    }

    /**
     * int read from a long column by cast, like playedCount.
     */
    @Override
    public int realmGet$trackNumber() {
        proxyState.c.j();
        return (int) proxyState.b.e(columnInfo.trackNumberIndex);
    }

    /**
     * Int setter for trackNumber, widened to long when written.
     */
    @Override
    public void realmSet$trackNumber(int value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().p(columnInfo.trackNumberIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.h(columnInfo.trackNumberIndex, value);
        }
    }

    /**
     * Reads the required boolean mediaStoreSupported column.
     */
    @Override
    public boolean realmGet$mediaStoreSupported() {
        proxyState.c.j();
        return proxyState.b.d(columnInfo.mediaStoreSupportedIndex);
    }

    /**
     * Boolean setter for mediaStoreSupported.
     */
    @Override
    public void realmSet$mediaStoreSupported(boolean value) {
        if (proxyState.a) {
            if (!proxyState.d) {
                return;
            }

            final h3.b.i1.z row = proxyState.b;
            row.b().o(columnInfo.mediaStoreSupportedIndex, row.r(), value, true);
        } else {
            proxyState.c.j();
            proxyState.b.c(columnInfo.mediaStoreSupportedIndex, value);
        }
    }

    /**
     * Lists the 29 persisted properties in the same order as the column lookups. In each a()
     * entry, the last boolean is true exactly for the primitive columns and for the strings whose
     * setters reject null, and false for those whose setters accept null, so a change of
     * nullability must be made both here and in the setter.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The table name, the property count 29 and the trailing 0 are passed together; the name
        // must equal the one looked up in MediaEntityColumnInfo.
        final h3.b.i1.p builder = new h3.b.i1.p("MediaEntity", 29, 0);
        // Only id has its first two flags set as well, matching its role as the key that the
        // insert paths search.
        builder.a("id", RealmFieldType.STRING, true, true, true);
        builder.a("isCloudFile", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("cloudDrive", RealmFieldType.STRING, false, false, true);
        builder.a("cloudFileId", RealmFieldType.STRING, false, false, true);
        // cloudFilePath is the first nullable string: final flag false, and its setter clears
        // instead of throwing.
        builder.a("cloudFilePath", RealmFieldType.STRING, false, false, false);
        builder.a("title", RealmFieldType.STRING, false, false, true);
        builder.a("url", RealmFieldType.STRING, false, false, true);
        builder.a("artistOriginalName", RealmFieldType.STRING, false, false, false);
        builder.a("artist", RealmFieldType.STRING, false, false, false);
        builder.a("albumId", RealmFieldType.INTEGER, false, false, false);
        builder.a("album", RealmFieldType.STRING, false, false, false);
        // genres is the one list property and is added through b() rather than a(), with a single
        // flag.
        builder.b("genres", RealmFieldType.STRING_LIST, false);
        builder.a("coverImage", RealmFieldType.STRING, false, false, false);
        builder.a("colorVibrant", RealmFieldType.STRING, false, false, false);
        builder.a("colorDark", RealmFieldType.STRING, false, false, false);
        builder.a("colorDominant", RealmFieldType.STRING, false, false, false);
        builder.a("colorGenerationDate", RealmFieldType.INTEGER, false, false, true);
        builder.a("containsArtwork", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("equalizerSettings", RealmFieldType.STRING, false, false, false);
        builder.a("size", RealmFieldType.INTEGER, false, false, true);
        builder.a("duration", RealmFieldType.INTEGER, false, false, true);
        builder.a("createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("modifiedAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("lastPlayedAt", RealmFieldType.INTEGER, false, false, true);
        builder.a("playedCount", RealmFieldType.INTEGER, false, false, true);
        builder.a("favorite", RealmFieldType.BOOLEAN, false, false, true);
        builder.a("bitrate", RealmFieldType.INTEGER, false, false, true);
        builder.a("trackNumber", RealmFieldType.INTEGER, false, false, true);
        builder.a("mediaStoreSupported", RealmFieldType.BOOLEAN, false, false, true);
        // Called once, from the static initialiser of expectedObjectSchemaInfo.
        return builder.c();
    }

    /**
     * Each call creates a new object and resolves all 29 column indices again from the given
     * schema.
     */
    public static MediaEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MediaEntityColumnInfo(schemaInfo);
    }

    /**
     * Returns a row-backed MediaTrack holding object's values. An object already backed by a row
     * of the same realm comes back unchanged. With update set and a row of the same id present,
     * that row is overwritten; otherwise a new row is created and wrapped. The cache maps source
     * objects to their results, so each source is written once per cache.
     */
    public static MediaTrack copyOrUpdate(b0 realm, MediaEntityColumnInfo columnInfo, MediaTrack object, boolean update, Map<m0, h3.b.i1.x> cache, Set<r> excludeFields) {
        // Only instances backed by a row carry realm state; plain MediaTrack objects skip straight
        // to the copy.
        if (object instanceof h3.b.i1.x) {
            final h3.b.i1.x realmObjectProxy = (h3.b.i1.x) object;
            if (realmObjectProxy.k0().c != null) {
                final e otherRealm = realmObjectProxy.k0().c;
                // Rows owned by an instance with a different threadId are refused before any cache
                // lookup or write.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same d.c on both realms means the object is already stored in this database, so
                // no copy is made.
                if (otherRealm.d.c.equals(realm.d.c)) {
                    return object;
                }
            }
        }
        // The shared context is fetched once here and filled only in the update branch below.
        final e.a objectContext = (e.a) e.n.get();
        // A source already copied during this call chain returns its earlier result, which also
        // stops repeated writes when the same object appears more than once.
        h3.b.i1.x cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MediaTrack) cachedRealmObject;
        }

        MediaTrack realmObject = null;
        // Starts as the caller's choice and is cleared when no row with the same id exists,
        // turning the update into an insert.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.o.e(MediaTrack.class);
            // Searches the id column for the object's id; -1 means no row has it.
            long rowIndex = table.c(columnInfo.idIndex, object.realmGet$id());
            // Example: update is true but the id is new, so canUpdate becomes false and the row is
            // created in the else branch below.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The found row is wrapped by a new instance before its values are
                    // overwritten, so the returned object and the cache entry point at the
                    // existing row.
                    UncheckedRow row = table.l(rowIndex);
                    List<String> excludedColumns = Collections.emptyList();
                    objectContext.a = realm;
                    objectContext.b = row;
                    objectContext.c = columnInfo;
                    objectContext.d = false;
                    objectContext.e = excludedColumns;
                    // Construction reads the context fields just set: realm, row, column info,
                    // flag d false and an empty excluded list.
                    realmObject = new e1();
                    ((Map) cache).put(object, realmObject);
                } finally {
                    // Runs even if construction throws, so the filled context is always reset
                    // after this block.
                    objectContext.a();
                }
            }
        }

        // Overwrites every column of the existing row from the source object's getters.
        if (canUpdate) {
            // overwrite the existing row with the values of the given object
            Table table = realm.o.e(MediaTrack.class);
            // The excluded fields from the caller go into the builder, which is given the table
            // and maxColumnIndex from the column info.
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, excludeFields);
            // The id is written again with the same value that found the row.
            builder.v(columnInfo.idIndex, object.realmGet$id());
            builder.b(columnInfo.isCloudFileIndex, object.realmGet$isCloudFile());
            builder.v(columnInfo.cloudDriveIndex, object.realmGet$cloudDrive());
            builder.v(columnInfo.cloudFileIdIndex, object.realmGet$cloudFileId());
            builder.v(columnInfo.cloudFilePathIndex, object.realmGet$cloudFilePath());
            builder.v(columnInfo.titleIndex, object.realmGet$title());
            builder.v(columnInfo.urlIndex, object.realmGet$url());
            builder.v(columnInfo.artistOriginalNameIndex, object.realmGet$artistOriginalName());
            builder.v(columnInfo.artistIndex, object.realmGet$artist());
            builder.j(columnInfo.albumIdIndex, object.realmGet$albumId());
            builder.v(columnInfo.albumIndex, object.realmGet$album());
            // The whole genres list from the source is handed to the builder as one value.
            builder.w(columnInfo.genresIndex, object.realmGet$genres());
            builder.v(columnInfo.coverImageIndex, object.realmGet$coverImage());
            builder.v(columnInfo.colorVibrantIndex, object.realmGet$colorVibrant());
            builder.v(columnInfo.colorDarkIndex, object.realmGet$colorDark());
            builder.v(columnInfo.colorDominantIndex, object.realmGet$colorDominant());
            builder.l(columnInfo.colorGenerationDateIndex, object.realmGet$colorGenerationDate());
            builder.b(columnInfo.containsArtworkIndex, object.realmGet$containsArtwork());
            builder.v(columnInfo.equalizerSettingsIndex, object.realmGet$equalizerSettings());
            builder.l(columnInfo.sizeIndex, object.realmGet$size());
            builder.l(columnInfo.durationIndex, object.realmGet$duration());
            builder.l(columnInfo.createdAtIndex, object.realmGet$createdAt());
            builder.l(columnInfo.modifiedAtIndex, object.realmGet$modifiedAt());
            builder.l(columnInfo.lastPlayedAtIndex, object.realmGet$lastPlayedAt());
            builder.j(columnInfo.playedCountIndex, object.realmGet$playedCount());
            builder.b(columnInfo.favoriteIndex, object.realmGet$favorite());
            builder.j(columnInfo.bitrateIndex, object.realmGet$bitrate());
            builder.j(columnInfo.trackNumberIndex, object.realmGet$trackNumber());
            builder.b(columnInfo.mediaStoreSupportedIndex, object.realmGet$mediaStoreSupported());
            // H() applies the collected values to the existing row; realmObject already wraps that
            // row, so the return value needs no further step.
            builder.H();
        } else {
            // Checks the cache again before creating a row.
            h3.b.i1.x cachedCopy = cache.get(object);
            if (cachedCopy != null) {
                realmObject = (MediaTrack) cachedCopy;
            } else {
                // create a new row and wrap it in a managed proxy
                Table table = realm.o.e(MediaTrack.class);
                // Same value sequence as the update branch, but finished with E(), which yields
                // the new row.
                OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndex, excludeFields);
                builder.v(columnInfo.idIndex, object.realmGet$id());
                builder.b(columnInfo.isCloudFileIndex, object.realmGet$isCloudFile());
                builder.v(columnInfo.cloudDriveIndex, object.realmGet$cloudDrive());
                builder.v(columnInfo.cloudFileIdIndex, object.realmGet$cloudFileId());
                builder.v(columnInfo.cloudFilePathIndex, object.realmGet$cloudFilePath());
                builder.v(columnInfo.titleIndex, object.realmGet$title());
                builder.v(columnInfo.urlIndex, object.realmGet$url());
                builder.v(columnInfo.artistOriginalNameIndex, object.realmGet$artistOriginalName());
                builder.v(columnInfo.artistIndex, object.realmGet$artist());
                builder.j(columnInfo.albumIdIndex, object.realmGet$albumId());
                builder.v(columnInfo.albumIndex, object.realmGet$album());
                builder.w(columnInfo.genresIndex, object.realmGet$genres());
                builder.v(columnInfo.coverImageIndex, object.realmGet$coverImage());
                builder.v(columnInfo.colorVibrantIndex, object.realmGet$colorVibrant());
                builder.v(columnInfo.colorDarkIndex, object.realmGet$colorDark());
                builder.v(columnInfo.colorDominantIndex, object.realmGet$colorDominant());
                builder.l(columnInfo.colorGenerationDateIndex, object.realmGet$colorGenerationDate());
                builder.b(columnInfo.containsArtworkIndex, object.realmGet$containsArtwork());
                builder.v(columnInfo.equalizerSettingsIndex, object.realmGet$equalizerSettings());
                builder.l(columnInfo.sizeIndex, object.realmGet$size());
                builder.l(columnInfo.durationIndex, object.realmGet$duration());
                builder.l(columnInfo.createdAtIndex, object.realmGet$createdAt());
                builder.l(columnInfo.modifiedAtIndex, object.realmGet$modifiedAt());
                builder.l(columnInfo.lastPlayedAtIndex, object.realmGet$lastPlayedAt());
                builder.j(columnInfo.playedCountIndex, object.realmGet$playedCount());
                builder.b(columnInfo.favoriteIndex, object.realmGet$favorite());
                builder.j(columnInfo.bitrateIndex, object.realmGet$bitrate());
                builder.j(columnInfo.trackNumberIndex, object.realmGet$trackNumber());
                builder.b(columnInfo.mediaStoreSupportedIndex, object.realmGet$mediaStoreSupported());
                // The row returned by E() becomes the row of the new instance.
                UncheckedRow row = builder.E();
                // A second handle to the shared context, filled here after the row exists.
                e.a newObjectContext = (e.a) e.n.get();
                v0 schema = realm.o;
                schema.a();
                // The column info for the new instance comes from the realm's schema rather than
                // from the columnInfo argument; schema.a() is called before f is used, the same
                // order insertOrUpdate follows.
                h3.b.i1.d newColumnInfo = schema.f.a(MediaTrack.class);
                List<String> excludedColumns = Collections.emptyList();
                newObjectContext.a = realm;
                newObjectContext.b = row;
                newObjectContext.c = newColumnInfo;
                newObjectContext.d = false;
                newObjectContext.e = excludedColumns;
                realmObject = new e1();
                // The context is reset right after construction; unlike the update branch this is
                // not in a finally block, so if new e1() throws the reset is skipped.
                newObjectContext.a();
                ((Map) cache).put(object, realmObject);
            }
        }
        // Holds either the wrapped existing row, the new row's instance or the cached copy.
        return realmObject;
    }

    /**
     * Writes object into a row without building a row-backed instance and returns the row index.
     * The row is found by id or created, then every column is written from the object's getters
     * with native calls whose last argument is false.
     */
    public static long insertOrUpdate(b0 realm, MediaTrack object, Map<m0, Long> cache) {
        if (object instanceof h3.b.i1.x) {
            h3.b.i1.x realmObjectProxy = (h3.b.i1.x) object;
            // A row-backed object of the same realm is not rewritten; its own row index from r()
            // is returned and the cache is not touched.
            if (realmObjectProxy.k0().c != null && realmObjectProxy.k0().c.d.c.equals(realm.d.c)) {
                return realmObjectProxy.k0().b.r();
            }
        }
        // Table and native pointer are resolved once and reused by every write below.
        Table table = realm.o.e(MediaTrack.class);
        long nativeTablePtr = table.b;
        v0 schema = realm.o;
        schema.a();
        // Column info comes from the realm schema; schema.a() runs before f is read.
        MediaEntityColumnInfo columnInfo = (MediaEntityColumnInfo) schema.f.a(MediaTrack.class);
        long pkColumnIndex = columnInfo.idIndex;
        // The object is read through f1, the accessor interface, so plain MediaTrack objects must
        // implement it too or the cast fails.
        String primaryKeyValue = ((f1) object).realmGet$id();
        long rowIndex = -1L;
        // With a null id the search is skipped and a new row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(nativeTablePtr, pkColumnIndex, primaryKeyValue);
        }
        // Example: an id that is not stored yet gives -1 here, so a row is created with that id
        // and the writes below fill it.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Recorded before the column writes, so the caller's cache already maps the object to its
        // row if a write throws.
        cache.put(object, rowIndex);
        // Booleans and numbers are always written; only strings, the Integer albumId and the list
        // need a null branch.
        Table.nativeSetBoolean(nativeTablePtr, columnInfo.isCloudFileIndex, rowIndex, ((f1) object).realmGet$isCloudFile(), false);
        // For strings, non-null values go through nativeSetString and null through nativeSetNull,
        // including the required columns whose setters reject null.
        String realmGet$cloudDrive = ((f1) object).realmGet$cloudDrive();
        if (realmGet$cloudDrive != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.cloudDriveIndex, rowIndex, realmGet$cloudDrive, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.cloudDriveIndex, rowIndex, false);
        }
        String realmGet$cloudFileId = ((f1) object).realmGet$cloudFileId();
        if (realmGet$cloudFileId != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.cloudFileIdIndex, rowIndex, realmGet$cloudFileId, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.cloudFileIdIndex, rowIndex, false);
        }
        String realmGet$cloudFilePath = ((f1) object).realmGet$cloudFilePath();
        if (realmGet$cloudFilePath != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.cloudFilePathIndex, rowIndex, realmGet$cloudFilePath, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.cloudFilePathIndex, rowIndex, false);
        }
        String realmGet$title = ((f1) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$url = ((f1) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.urlIndex, rowIndex, false);
        }
        String realmGet$artistOriginalName = ((f1) object).realmGet$artistOriginalName();
        if (realmGet$artistOriginalName != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.artistOriginalNameIndex, rowIndex, realmGet$artistOriginalName, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.artistOriginalNameIndex, rowIndex, false);
        }
        String realmGet$artist = ((f1) object).realmGet$artist();
        if (realmGet$artist != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.artistIndex, rowIndex, realmGet$artist, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.artistIndex, rowIndex, false);
        }
        // The Integer is widened with longValue(); null clears the column, as realmSet$albumId
        // does.
        Integer realmGet$albumId = ((f1) object).realmGet$albumId();
        if (realmGet$albumId != null) {
            Table.nativeSetLong(nativeTablePtr, columnInfo.albumIdIndex, rowIndex, realmGet$albumId.longValue(), false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.albumIdIndex, rowIndex, false);
        }
        String realmGet$album = ((f1) object).realmGet$album();
        if (realmGet$album != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.albumIndex, rowIndex, realmGet$album, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.albumIndex, rowIndex, false);
        }
        // A native list handle is opened on the row at genresIndex for the genres column.
        OsList genresOsList = new OsList(table.l(rowIndex), columnInfo.genresIndex);
        // Clearing first makes the stored list equal the source list, with no stale entries when
        // an existing row is updated.
        OsList.nativeRemoveAll(genresOsList.b);
        // A null source list leaves the stored list empty; null entries inside it are kept as
        // nulls.
        k0<String> genresList = ((f1) object).realmGet$genres();
        if (genresList != null) {
            for (String genresItem : genresList) {
                if (genresItem == null) {
                    OsList.nativeAddNull(genresOsList.b);
                } else {
                    OsList.nativeAddString(genresOsList.b, genresItem);
                }
            }
        }
        String realmGet$coverImage = ((f1) object).realmGet$coverImage();
        if (realmGet$coverImage != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.coverImageIndex, rowIndex, realmGet$coverImage, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.coverImageIndex, rowIndex, false);
        }
        String realmGet$colorVibrant = ((f1) object).realmGet$colorVibrant();
        if (realmGet$colorVibrant != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.colorVibrantIndex, rowIndex, realmGet$colorVibrant, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.colorVibrantIndex, rowIndex, false);
        }
        String realmGet$colorDark = ((f1) object).realmGet$colorDark();
        if (realmGet$colorDark != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.colorDarkIndex, rowIndex, realmGet$colorDark, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.colorDarkIndex, rowIndex, false);
        }
        String realmGet$colorDominant = ((f1) object).realmGet$colorDominant();
        if (realmGet$colorDominant != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.colorDominantIndex, rowIndex, realmGet$colorDominant, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.colorDominantIndex, rowIndex, false);
        }
        // A primitive long needs no null check and is written as is.
        Table.nativeSetLong(nativeTablePtr, columnInfo.colorGenerationDateIndex, rowIndex, ((f1) object).realmGet$colorGenerationDate(), false);
        Table.nativeSetBoolean(nativeTablePtr, columnInfo.containsArtworkIndex, rowIndex, ((f1) object).realmGet$containsArtwork(), false);
        String realmGet$equalizerSettings = ((f1) object).realmGet$equalizerSettings();
        if (realmGet$equalizerSettings != null) {
            Table.nativeSetString(nativeTablePtr, columnInfo.equalizerSettingsIndex, rowIndex, realmGet$equalizerSettings, false);
        } else {
            Table.nativeSetNull(nativeTablePtr, columnInfo.equalizerSettingsIndex, rowIndex, false);
        }
        Table.nativeSetLong(nativeTablePtr, columnInfo.sizeIndex, rowIndex, ((f1) object).realmGet$size(), false);
        Table.nativeSetLong(nativeTablePtr, columnInfo.durationIndex, rowIndex, ((f1) object).realmGet$duration(), false);
        Table.nativeSetLong(nativeTablePtr, columnInfo.createdAtIndex, rowIndex, ((f1) object).realmGet$createdAt(), false);
        Table.nativeSetLong(nativeTablePtr, columnInfo.modifiedAtIndex, rowIndex, ((f1) object).realmGet$modifiedAt(), false);
        Table.nativeSetLong(nativeTablePtr, columnInfo.lastPlayedAtIndex, rowIndex, ((f1) object).realmGet$lastPlayedAt(), false);
        // int fields widen to long for nativeSetLong; the getters cast them back to int.
        Table.nativeSetLong(nativeTablePtr, columnInfo.playedCountIndex, rowIndex, ((f1) object).realmGet$playedCount(), false);
        Table.nativeSetBoolean(nativeTablePtr, columnInfo.favoriteIndex, rowIndex, ((f1) object).realmGet$favorite(), false);
        Table.nativeSetLong(nativeTablePtr, columnInfo.bitrateIndex, rowIndex, ((f1) object).realmGet$bitrate(), false);
        Table.nativeSetLong(nativeTablePtr, columnInfo.trackNumberIndex, rowIndex, ((f1) object).realmGet$trackNumber(), false);
        Table.nativeSetBoolean(nativeTablePtr, columnInfo.mediaStoreSupportedIndex, rowIndex, ((f1) object).realmGet$mediaStoreSupported(), false);
        // The index is of the row found or created above.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate for many objects of this type. Table, column info and primary
     * key column are resolved once before the loop, and each object then follows the same
     * per-column writes as the single version.
     */
    public static void insertOrUpdate(b0 realm, Iterator<? extends m0> objects, Map<m0, Long> cache) {
        // Done once for the whole batch instead of once per object.
        Table table = realm.o.e(MediaTrack.class);
        long nativeTablePtr = table.b;
        v0 schema = realm.o;
        schema.a();
        MediaEntityColumnInfo columnInfo = (MediaEntityColumnInfo) schema.f.a(MediaTrack.class);
        long pkColumnIndex = columnInfo.idIndex;
        MediaTrack object = null;
        // An empty iterator writes nothing and leaves the cache unchanged.
        while (objects.hasNext()) {
            object = (MediaTrack) objects.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator is
            // written only once. Example: iterating A, B, A writes A and B and skips the second A.
            if(!cache.containsKey(object)) {
                if (object instanceof h3.b.i1.x) {
                    h3.b.i1.x realmObjectProxy = (h3.b.i1.x) object;
                    // A row-backed object of the same realm is recorded with its own row index and
                    // not rewritten.
                    if (realmObjectProxy.k0().c != null && realmObjectProxy.k0().c.d.c.equals(realm.d.c)) {
                        cache.put(object, realmObjectProxy.k0().b.r());
                        continue;
                    }
                }
                // The key lookup and row creation match the single-object version, including a new
                // row for a null id.
                String primaryKeyValue = ((f1) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(nativeTablePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before the column writes, as in the single-object version.
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(nativeTablePtr, columnInfo.isCloudFileIndex, rowIndex, ((f1) object).realmGet$isCloudFile(), false);
                String realmGet$cloudDrive = ((f1) object).realmGet$cloudDrive();
                if (realmGet$cloudDrive != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.cloudDriveIndex, rowIndex, realmGet$cloudDrive, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.cloudDriveIndex, rowIndex, false);
                }
                String realmGet$cloudFileId = ((f1) object).realmGet$cloudFileId();
                if (realmGet$cloudFileId != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.cloudFileIdIndex, rowIndex, realmGet$cloudFileId, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.cloudFileIdIndex, rowIndex, false);
                }
                String realmGet$cloudFilePath = ((f1) object).realmGet$cloudFilePath();
                if (realmGet$cloudFilePath != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.cloudFilePathIndex, rowIndex, realmGet$cloudFilePath, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.cloudFilePathIndex, rowIndex, false);
                }
                String realmGet$title = ((f1) object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$url = ((f1) object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.urlIndex, rowIndex, false);
                }
                String realmGet$artistOriginalName = ((f1) object).realmGet$artistOriginalName();
                if (realmGet$artistOriginalName != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.artistOriginalNameIndex, rowIndex, realmGet$artistOriginalName, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.artistOriginalNameIndex, rowIndex, false);
                }
                String realmGet$artist = ((f1) object).realmGet$artist();
                if (realmGet$artist != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.artistIndex, rowIndex, realmGet$artist, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.artistIndex, rowIndex, false);
                }
                Integer realmGet$albumId = ((f1) object).realmGet$albumId();
                if (realmGet$albumId != null) {
                    Table.nativeSetLong(nativeTablePtr, columnInfo.albumIdIndex, rowIndex, realmGet$albumId.longValue(), false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.albumIdIndex, rowIndex, false);
                }
                String realmGet$album = ((f1) object).realmGet$album();
                if (realmGet$album != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.albumIndex, rowIndex, realmGet$album, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.albumIndex, rowIndex, false);
                }
                // A new list handle is opened on each object's row; it is cleared and refilled as
                // in the single-object version.
                OsList genresOsList = new OsList(table.l(rowIndex), columnInfo.genresIndex);
                OsList.nativeRemoveAll(genresOsList.b);
                k0<String> genresList = ((f1) object).realmGet$genres();
                if (genresList != null) {
                    for (String genresItem : genresList) {
                        if (genresItem == null) {
                            OsList.nativeAddNull(genresOsList.b);
                        } else {
                            OsList.nativeAddString(genresOsList.b, genresItem);
                        }
                    }
                }
                String realmGet$coverImage = ((f1) object).realmGet$coverImage();
                if (realmGet$coverImage != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.coverImageIndex, rowIndex, realmGet$coverImage, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.coverImageIndex, rowIndex, false);
                }
                String realmGet$colorVibrant = ((f1) object).realmGet$colorVibrant();
                if (realmGet$colorVibrant != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.colorVibrantIndex, rowIndex, realmGet$colorVibrant, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.colorVibrantIndex, rowIndex, false);
                }
                String realmGet$colorDark = ((f1) object).realmGet$colorDark();
                if (realmGet$colorDark != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.colorDarkIndex, rowIndex, realmGet$colorDark, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.colorDarkIndex, rowIndex, false);
                }
                String realmGet$colorDominant = ((f1) object).realmGet$colorDominant();
                if (realmGet$colorDominant != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.colorDominantIndex, rowIndex, realmGet$colorDominant, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.colorDominantIndex, rowIndex, false);
                }
                Table.nativeSetLong(nativeTablePtr, columnInfo.colorGenerationDateIndex, rowIndex, ((f1) object).realmGet$colorGenerationDate(), false);
                Table.nativeSetBoolean(nativeTablePtr, columnInfo.containsArtworkIndex, rowIndex, ((f1) object).realmGet$containsArtwork(), false);
                String realmGet$equalizerSettings = ((f1) object).realmGet$equalizerSettings();
                if (realmGet$equalizerSettings != null) {
                    Table.nativeSetString(nativeTablePtr, columnInfo.equalizerSettingsIndex, rowIndex, realmGet$equalizerSettings, false);
                } else {
                    Table.nativeSetNull(nativeTablePtr, columnInfo.equalizerSettingsIndex, rowIndex, false);
                }
                Table.nativeSetLong(nativeTablePtr, columnInfo.sizeIndex, rowIndex, ((f1) object).realmGet$size(), false);
                Table.nativeSetLong(nativeTablePtr, columnInfo.durationIndex, rowIndex, ((f1) object).realmGet$duration(), false);
                Table.nativeSetLong(nativeTablePtr, columnInfo.createdAtIndex, rowIndex, ((f1) object).realmGet$createdAt(), false);
                Table.nativeSetLong(nativeTablePtr, columnInfo.modifiedAtIndex, rowIndex, ((f1) object).realmGet$modifiedAt(), false);
                Table.nativeSetLong(nativeTablePtr, columnInfo.lastPlayedAtIndex, rowIndex, ((f1) object).realmGet$lastPlayedAt(), false);
                Table.nativeSetLong(nativeTablePtr, columnInfo.playedCountIndex, rowIndex, ((f1) object).realmGet$playedCount(), false);
                Table.nativeSetBoolean(nativeTablePtr, columnInfo.favoriteIndex, rowIndex, ((f1) object).realmGet$favorite(), false);
                Table.nativeSetLong(nativeTablePtr, columnInfo.bitrateIndex, rowIndex, ((f1) object).realmGet$bitrate(), false);
                Table.nativeSetLong(nativeTablePtr, columnInfo.trackNumberIndex, rowIndex, ((f1) object).realmGet$trackNumber(), false);
                Table.nativeSetBoolean(nativeTablePtr, columnInfo.mediaStoreSupportedIndex, rowIndex, ((f1) object).realmGet$mediaStoreSupported(), false);
            }
        }
    }

    /**
     * Builds a plain MediaTrack with the values of realmObject, using cache to reuse copies and
     * keep the shallowest depth seen. The object is returned without writing anything to the
     * database.
     */
    public static MediaTrack createDetachedCopy(MediaTrack realmObject, int currentDepth, int maxDepth, Map<m0, h3.b.i1.x.a<m0>> cache) {
        // A null source, or a depth past maxDepth, yields null. Example: currentDepth 3 with
        // maxDepth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Cache entries hold the depth at which a copy was made (a) and the copy itself (b).
        h3.b.i1.x.a<m0> cachedObject = cache.get(realmObject);
        MediaTrack standaloneObject;
        // First visit: a new MediaTrack is cached with the current depth before its fields are
        // filled.
        if (cachedObject == null) {
            standaloneObject = new MediaTrack();
            cache.put(realmObject, new h3.b.i1.x.a<m0>(currentDepth, standaloneObject));
        } else {
            // A copy made at the same or a smaller depth is returned as is. Example: cached at
            // depth 1, now at depth 2, so the cached copy comes back.
            if (currentDepth >= cachedObject.a) {
                return (MediaTrack) cachedObject.b;
            }
            // A copy made deeper than now is reused, but its depth is lowered and all fields are
            // copied again. Example: cached at 3, now at 1, so the depth becomes 1.
            standaloneObject = (MediaTrack) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // The new MediaTrack is cast to f1, so MediaTrack must implement f1 for this copy to work.
        f1 standaloneObjectProxy = (f1) standaloneObject;
        f1 realmSource = (f1) realmObject;
        // Fields are copied in schema order from getters on the source to setters on the copy.
        standaloneObjectProxy.realmSet$id(realmSource.realmGet$id());
        standaloneObjectProxy.realmSet$isCloudFile(realmSource.realmGet$isCloudFile());
        standaloneObjectProxy.realmSet$cloudDrive(realmSource.realmGet$cloudDrive());
        standaloneObjectProxy.realmSet$cloudFileId(realmSource.realmGet$cloudFileId());
        standaloneObjectProxy.realmSet$cloudFilePath(realmSource.realmGet$cloudFilePath());
        standaloneObjectProxy.realmSet$title(realmSource.realmGet$title());
        standaloneObjectProxy.realmSet$url(realmSource.realmGet$url());
        standaloneObjectProxy.realmSet$artistOriginalName(realmSource.realmGet$artistOriginalName());
        standaloneObjectProxy.realmSet$artist(realmSource.realmGet$artist());
        standaloneObjectProxy.realmSet$albumId(realmSource.realmGet$albumId());
        standaloneObjectProxy.realmSet$album(realmSource.realmGet$album());
        // The copy gets its own new list, filled by addAll from the source list, so later changes
        // to one list do not change the other.
        standaloneObjectProxy.realmSet$genres(new k0<String>());
        standaloneObjectProxy.realmGet$genres().addAll(realmSource.realmGet$genres());
        standaloneObjectProxy.realmSet$coverImage(realmSource.realmGet$coverImage());
        standaloneObjectProxy.realmSet$colorVibrant(realmSource.realmGet$colorVibrant());
        standaloneObjectProxy.realmSet$colorDark(realmSource.realmGet$colorDark());
        standaloneObjectProxy.realmSet$colorDominant(realmSource.realmGet$colorDominant());
        standaloneObjectProxy.realmSet$colorGenerationDate(realmSource.realmGet$colorGenerationDate());
        standaloneObjectProxy.realmSet$containsArtwork(realmSource.realmGet$containsArtwork());
        standaloneObjectProxy.realmSet$equalizerSettings(realmSource.realmGet$equalizerSettings());
        standaloneObjectProxy.realmSet$size(realmSource.realmGet$size());
        standaloneObjectProxy.realmSet$duration(realmSource.realmGet$duration());
        standaloneObjectProxy.realmSet$createdAt(realmSource.realmGet$createdAt());
        standaloneObjectProxy.realmSet$modifiedAt(realmSource.realmGet$modifiedAt());
        standaloneObjectProxy.realmSet$lastPlayedAt(realmSource.realmGet$lastPlayedAt());
        standaloneObjectProxy.realmSet$playedCount(realmSource.realmGet$playedCount());
        standaloneObjectProxy.realmSet$favorite(realmSource.realmGet$favorite());
        standaloneObjectProxy.realmSet$bitrate(realmSource.realmGet$bitrate());
        standaloneObjectProxy.realmSet$trackNumber(realmSource.realmGet$trackNumber());
        standaloneObjectProxy.realmSet$mediaStoreSupported(realmSource.realmGet$mediaStoreSupported());
        // Returned whether new or reused; the cache keeps the same object.
        return standaloneObject;
    }

    /**
     * Builds a one-line description of every column, in schema order, for this row.
     */
    @Override
    public String toString() {
        // When o0.z0(this) is false, no column is read and the fixed text "Invalid object" is
        // returned.
        if (!o0.z0(this)) {
            return "Invalid object";
        }
        // The prefix uses the table name "MediaEntity", not the class name.
        StringBuilder stringBuilder = new StringBuilder("MediaEntity = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCloudFile:");
        stringBuilder.append(realmGet$isCloudFile());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cloudDrive:");
        stringBuilder.append(realmGet$cloudDrive());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cloudFileId:");
        stringBuilder.append(realmGet$cloudFileId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cloudFilePath:");
        // Nullable strings are printed as "null" when empty; each such getter is called twice,
        // once for the check and once for the value.
        stringBuilder.append(realmGet$cloudFilePath() != null ? realmGet$cloudFilePath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{artistOriginalName:");
        stringBuilder.append(realmGet$artistOriginalName() != null ? realmGet$artistOriginalName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{artist:");
        stringBuilder.append(realmGet$artist() != null ? realmGet$artist() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{albumId:");
        // albumId is printed as its number when set, otherwise as "null".
        stringBuilder.append(realmGet$albumId() != null ? realmGet$albumId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{album:");
        stringBuilder.append(realmGet$album() != null ? realmGet$album() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{genres:");
        // Only the list size is printed, not its entries. Example: three genres give
        // "{genres:RealmList<String>[3]}".
        stringBuilder.append("RealmList<String>[").append(realmGet$genres().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverImage:");
        stringBuilder.append(realmGet$coverImage() != null ? realmGet$coverImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{colorVibrant:");
        stringBuilder.append(realmGet$colorVibrant() != null ? realmGet$colorVibrant() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{colorDark:");
        stringBuilder.append(realmGet$colorDark() != null ? realmGet$colorDark() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{colorDominant:");
        stringBuilder.append(realmGet$colorDominant() != null ? realmGet$colorDominant() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{colorGenerationDate:");
        stringBuilder.append(realmGet$colorGenerationDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{containsArtwork:");
        stringBuilder.append(realmGet$containsArtwork());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{equalizerSettings:");
        stringBuilder.append(realmGet$equalizerSettings() != null ? realmGet$equalizerSettings() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(realmGet$size());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{modifiedAt:");
        stringBuilder.append(realmGet$modifiedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPlayedAt:");
        stringBuilder.append(realmGet$lastPlayedAt());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{playedCount:");
        stringBuilder.append(realmGet$playedCount());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{favorite:");
        stringBuilder.append(realmGet$favorite());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bitrate:");
        stringBuilder.append(realmGet$bitrate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackNumber:");
        stringBuilder.append(realmGet$trackNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediaStoreSupported:");
        stringBuilder.append(realmGet$mediaStoreSupported());
        stringBuilder.append("}");
        // Entries are separated by commas, with no comma after the last entry before the closing
        // bracket.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState; copyOrUpdate and insertOrUpdate use it to reach the owning realm (c) and
     * row (b) of objects passed to them.
     */
    @Override
    public z<?> k0() {
        return proxyState;
    }
}
