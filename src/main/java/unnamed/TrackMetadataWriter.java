/*
 * Four shared instances, each bound to one branch of a, that write a fixed field value into a
 * record. COLOR_DATE writes a colour date that depends on three colour fields. ARTWORK sets
 * containsArtwork. BITRATE writes 0 to bitrate. TRACK_NUMBER writes -1 to trackNumber.
 */
package unnamed;

public final class TrackMetadataWriter implements h3.b.s0 {
    /**
     * The constants use classIds 0 to 3. A writer built with any other id throws
     * NullPointerException in a.
     */
    public static final TrackMetadataWriter COLOR_DATE = new TrackMetadataWriter(0);
    public static final TrackMetadataWriter ARTWORK = new TrackMetadataWriter(1);
    public static final TrackMetadataWriter BITRATE = new TrackMetadataWriter(2);
    public static final TrackMetadataWriter TRACK_NUMBER = new TrackMetadataWriter(3);
    public final int $r8$classId;

    public TrackMetadataWriter(int classId) {
        this.$r8$classId = classId;
    }

    @Override // h3.b.s0
    public final void a(h3.b.m record) {
        switch (this.$r8$classId) {
            case 0:
                // colorGenerationDate is 0 only when record.B0 returns null for all three colour
                // names. If any one is non-null, it gets the current time in milliseconds.
                if (record.B0("colorVibrant") == null && record.B0("colorDark") == null && record.B0("colorDominant") == null) {
                    record.D0("colorGenerationDate", 0L);
                    return;
                } else {
                    record.D0("colorGenerationDate", System.currentTimeMillis());
                    return;
                }
            case 1:
                // sets "containsArtwork" to true
                record.b.c.j();
                long columnKey = record.b.b.f("containsArtwork");
                record.b.b.c(columnKey, true);
                return;
            case 2:
                // bitrate is set to 0. Case 3 sets trackNumber to -1 in the same way.
                record.C0("bitrate", 0);
                return;
            case 3:
                record.C0("trackNumber", -1);
                return;
            default:
                throw null;
        }
    }
}
