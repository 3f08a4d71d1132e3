/*
 * Maps a MediaAlbum to its title as a Kotlin one-argument function, so it can be used as a key
 * selector. Both shared instances, kinds 0 and 1, return getTitle() the same way, and any other
 * kind throws NullPointerException from throw null.
 */
package unnamed;

import com.code.domain.app.model.MediaAlbum;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlbumTitleSelector extends Lambda<String> implements Function1<MediaAlbum, String> {
   public static final AlbumTitleSelector DEFAULT_SELECTOR = new AlbumTitleSelector(0);
   public static final AlbumTitleSelector ALT_SELECTOR = new AlbumTitleSelector(1);
   public final int kind;
   
   public AlbumTitleSelector(int v) {
      super(1);
      this.kind = v;
   }
   
   @Override
   public final String invoke(MediaAlbum a) {
      switch (this.kind) {
        case 0: {
         MediaAlbum it;
         it = a;
         return it.getTitle();
      }    case 1: {
         MediaAlbum it;
         it = a;
         return it.getTitle();
      }    default: {
         throw null;
      }
   }
}
}
