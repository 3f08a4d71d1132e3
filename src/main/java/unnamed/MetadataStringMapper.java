/*
 * Maps a MediaTrack to one of its string fields for use as a key. Kind 2 returns getUrl(). Kinds
 * 0, 1, 3, 4 and 5 all return getId(), so those five instances give equal results. Any other kind
 * throws NullPointerException.
 */
package unnamed;

import app.library.model.MediaTrack;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MetadataStringMapper extends Lambda<String> implements Function1<MediaTrack, String> {
   public static final MetadataStringMapper BY_ID = new MetadataStringMapper(0);
   public static final MetadataStringMapper BY_ID_IT = new MetadataStringMapper(1);
   /**
    * This is the only instance that reads getUrl(), so its keys are not comparable with the ids
    * the other instances return.
    */
   public static final MetadataStringMapper BY_URL = new MetadataStringMapper(2);
   public static final MetadataStringMapper BY_ID_ITEM = new MetadataStringMapper(3);
   public static final MetadataStringMapper BY_ID_M = new MetadataStringMapper(4);
   public static final MetadataStringMapper BY_ID_ALT = new MetadataStringMapper(5);
   public final int kind;
   
   public MetadataStringMapper(int v) {
      super(1);
      this.kind = v;
   }
   
   @Override
   public final String invoke(MediaTrack m) {
      switch (this.kind) {
        case 0: {
         return m.getId();
      }    case 1: {
         MediaTrack it;
         it = m;
         return it.getId();
      }    case 2: {
         MediaTrack it;
         it = m;
         return it.getUrl();
      }    case 3: {
         MediaTrack it;
         it = m;
         return it.getId();
      }    case 4: {
         return m.getId();
      }    case 5: {
         return m.getId();
      }    default: {
         throw null;
      }
   }
}
}
