/*
 * Builds one of four smart playlists from a LibraryLoader's media list, with the playlist chosen
 * by caseIndex. Each case follows the same steps. It takes the title from a string resource and
 * uses that resource id as the playlist id. It sorts the items with an ItemSortComparator using a
 * case-specific code, stores the sorted copy through updateMediaList and sets the smart flag. Then
 * it takes the art from the first stored item that carries any extracted color. Only case 1
 * filters first, dropping cloud files.
 */
package unnamed;

import app.di.factory.session.LibraryLoader;
import com.code.domain.app.model.MediaData;
import com.code.domain.app.model.MediaPlaylist;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SmartPlaylistFactory extends Lambda<MediaPlaylist> implements Function0<MediaPlaylist> {
    public final int caseIndex;
    public final Object holder;
    public SmartPlaylistFactory (final int i, final Object obj){
        super(0);
        this.caseIndex=i;
        this.holder=obj;
    }

    @Override public final MediaPlaylist invoke() {
        switch (caseIndex){
          // Variables declared in this case share the scope of the whole switch block and are
          // reassigned by cases 1 to 3, so their declarations must stay here.
          case 0: LibraryLoader loader = (LibraryLoader)holder;
              String playlistName = loader.resources.getString(R.string.default_playlist_never_play);
              MediaPlaylist playlist = new MediaPlaylist(playlistName);
              // Using the string resource id as the playlist id gives each smart playlist a fixed
              // id that does not depend on the language of its title.
              playlist.id = R.string.default_playlist_never_play;
              // sortedWith returns a new list and leaves mediaData unchanged. Comparator code 27
              // picks the ordering, and copying into an ArrayList gives updateMediaList a mutable
              // list of its own.
              List sortedMediaData =  CollectionsKt.sortedWith(((LibraryLoader)holder).mediaData, new ItemSortComparator<>(27));
              playlist.updateMediaList(new ArrayList(sortedMediaData));
              playlist.isSmartPlaylist = true;
              // the first track with any extracted color provides the playlist art
              MediaData firstDominant = null;
              // This scans the list the playlist holds after updateMediaList. For a sorted list [X
              // with no colors, Y with only colorVibrant, Z with colorDark], Y is chosen, because
              // one non-null color out of the three is enough.
              Iterator<MediaData> mediaIterator = playlist.mediaList.iterator();
              while (mediaIterator.hasNext()) {
                  MediaData candidate = mediaIterator.next();
                  if (candidate.colorDark != null || candidate.colorDominant != null || candidate.colorVibrant != null) {
                      firstDominant = candidate;
                      break;
                  }
              }
              // With an empty library, or no item that has a color, playlistArt and the background
              // media keep whatever the constructor gave them.
              if (firstDominant!=null) {
                  playlist.playlistArt = firstDominant.coverImage;
                  playlist.setBgMedia(firstDominant);
              }
              return playlist;
          case 1:loader = (LibraryLoader)holder;
          playlistName = loader.resources.getString(R.string.default_playlist_newly_added);
           playlist = new MediaPlaylist(playlistName);
          playlist.id = R.string.default_playlist_newly_added;
          Iterable allMedia = ((LibraryLoader)holder).mediaData;
          ArrayList localMedia = new ArrayList();
          // Keeps only items whose isCloudFile is false; from [A cloud, B local, C local], only B
          // and C are sorted with code 28 and stored.
          for (Object element : allMedia) {
              if (!((MediaData) element).isCloudFile) {
                  localMedia.add(element);
              }
          }

          sortedMediaData=  CollectionsKt.sortedWith(localMedia, new ItemSortComparator<>(28));
          playlist.updateMediaList(new ArrayList(sortedMediaData));
          playlist.isSmartPlaylist = true;
          firstDominant = null;
          mediaIterator = playlist.mediaList.iterator();
          while (mediaIterator.hasNext()) {
              MediaData candidate = mediaIterator.next();
              if (candidate.colorDark != null || candidate.colorDominant != null || candidate.colorVibrant != null) {
                  firstDominant = candidate;
                  break;
              }
          }
          if (firstDominant!=null) {
          playlist.playlistArt = firstDominant.coverImage;
          playlist.setBgMedia(firstDominant);
          }
          return playlist;
          case 2: loader = (LibraryLoader)holder;
              playlistName = loader.resources.getString(R.string.default_playlist_recently_played);
          playlist = new MediaPlaylist(playlistName);
        playlist.id = R.string.default_playlist_recently_played;
        // Follows the same steps as case 0, with comparator code 29 over the whole library, cloud
        // files included.
        sortedMediaData =  CollectionsKt.sortedWith(((LibraryLoader)holder).mediaData, new ItemSortComparator<>(29));
          playlist.updateMediaList(new ArrayList(sortedMediaData));
          playlist.isSmartPlaylist = true;
          firstDominant = null;
          mediaIterator = playlist.mediaList.iterator();
          while (mediaIterator.hasNext()) {
              MediaData candidate = mediaIterator.next();
              if (candidate.colorDark != null || candidate.colorDominant != null || candidate.colorVibrant != null) {
                  firstDominant = candidate;
                  break;
              }
          }
          if (firstDominant!=null) {
          playlist.playlistArt = firstDominant.coverImage;
          playlist.setBgMedia(firstDominant);
          }
          return playlist;
          case 3: loader = (LibraryLoader)holder;
              playlistName = loader.resources.getString(R.string.default_playlist_most_played);
          playlist = new MediaPlaylist(playlistName);
          playlist.id = R.string.default_playlist_most_played;
          // Comparator code 31 orders the whole library, cloud files included, for this last case.
          sortedMediaData =  CollectionsKt.sortedWith(((LibraryLoader)holder).mediaData, new ItemSortComparator<>(31));
          playlist.updateMediaList(new ArrayList(sortedMediaData));
          playlist.isSmartPlaylist = true;
          firstDominant = null;
          mediaIterator = playlist.mediaList.iterator();
          while (mediaIterator.hasNext()) {
              MediaData candidate = mediaIterator.next();
              if (candidate.colorDark != null || candidate.colorDominant != null || candidate.colorVibrant != null) {
                  firstDominant = candidate;
                  break;
              }
          }
          if (firstDominant!=null) {
          playlist.playlistArt = firstDominant.coverImage;
          playlist.setBgMedia(firstDominant);
          }
          return playlist;
          default:
              // An index outside 0 to 3 raises a NullPointerException through throw null.
              throw null;
        }
    }
}
