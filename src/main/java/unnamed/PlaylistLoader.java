/*
 * Builds one of three default display lists from a LibraryLoader's data, chosen by kind: 0 the
 * favorites playlist, 1 the top artists list and 2 the top genres button list. Favorites are
 * reordered using a comma-separated list of ids saved in preferences. Their background comes from
 * the first song that has any extracted color. Top artists come from the loader's cached artists,
 * or else from top_artist_list.json matched against library media by id. An exception while
 * reading the saved order or the JSON file is logged, and the list is still returned, unordered or
 * empty.
 */
package unnamed;

import app.util.KeyedCollectionsKt;
import app.util.PreferenceStoreKt;
import android.content.Context;
import android.util.SparseArray;

import app.config.ConfigFileStore;
import app.di.factory.session.IntUnboxer;
import app.di.factory.session.LibraryLoader;
import app.factory.core.ArtistModel;
import app.factory.core.MediaThemeUtils;
import app.factory.core.TopArtistModel;
import app.logging.Timber;
import com.code.domain.app.model.DisplayModel;
import com.code.domain.app.model.MediaArtist;
import com.code.domain.app.model.MediaData;
import com.code.domain.app.model.MediaPlaylist;
import com.flowiemusic.tiles.mp3.player.magictiles.R;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PlaylistLoader extends Lambda<DisplayModel> implements Function0<DisplayModel> {
   // Selects which default list is built: favorites, top artists or top genres.
   public final int kind;
   public final Object loader;
   public final Object context;

   public PlaylistLoader(int kind, Object loader, Object context) {
      super(0);
      this.kind = kind;
      this.loader = loader;
      this.context = context;
   }

   @Override
   public final DisplayModel invoke() {
      int kind = this.kind;
      // artists holds the list built from JSON for kind 1, and found ends up holding the
      // background song for kind 0.
      ArrayList artists = null;
      Object found = null;
      if(kind != 0) {
         if(kind != 1) {
            if(kind == 2) {
               String name = ((LibraryLoader)this.loader).resources.getString(R.string.default_playlist_top_genres);
               MediaPlaylist playlist = new MediaPlaylist(name);
               playlist.id = R.string.default_playlist_top_genres;
               playlist.isSmartPlaylist = true;
               playlist.isButtonList = true;
               ArrayList genres = MediaThemeUtils.INSTANCE.groupGenres((Context)this.context, ((LibraryLoader)this.loader).mediaData);
               // Sorting is skipped when there are zero or one genres.
               if(genres.size() > 1) {
                  kotlin.collections.CollectionsKt.sortWith(genres, new ItemSortComparator<>(30));
               }

               playlist.setDisplayItems(genres);
               return playlist;
            } else {
               // Any kind outside 0–2 throws NullPointerException.
               throw null;
            }
         } else {
            DisplayModel model = MediaThemeUtils.INSTANCE.createTopArtistsPlaylist(((LibraryLoader)this.loader).resources);
            Collection topArtists = ((LibraryLoader)this.loader).artists;
            List items;
            // The cached artists are used only when the collection is non-null and non-empty and
            // getTopArtists returns a list. In every other case the code falls through to the JSON
            // file.
            if(topArtists != null) {
               if(!topArtists.isEmpty()) {
                  items = MediaThemeUtils.INSTANCE.getTopArtists(((LibraryLoader)this.loader).artists);
               } else {
                  items = null;
               }

               if(items != null) {
                  model.setDisplayItems(CollectionsKt.toMutableList(items == null ? EmptyList.INSTANCE : items));
                  return model;
               }
            }

            LibraryLoader library = (LibraryLoader)this.loader;
            Context context = (Context)this.context;
            List mediaData = library.mediaData;
            try {
               TopArtistModel topArtistModel = ConfigFileStore.loadJson(context, "top_artist_list.json", TopArtistModel.class);
               SparseArray mediaById = KeyedCollectionsKt.toSparseArray(mediaData, MediaIdSelector.idSelectorTopArtist);
               if(topArtistModel != null) {
                  Iterable entries = topArtistModel.artists;
                  if(entries != null) {
                     int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(entries, 10);
                     ArrayList result = new ArrayList<>(capacity);
                     for(ArtistModel entry : (Iterable<ArtistModel>)entries) {
                        Iterable mediaIds = entry.mediaIds;
                        // An entry without mediaIds yields an artist with an empty song list
                        // instead of failing.
                        if(mediaIds == null) {
                           mediaIds = new ArrayList<>();
                        }

                        ArrayList<MediaData> artistMedia = new ArrayList<>();
                        for(Number mediaId : (Iterable<Number>)mediaIds) {
                           MediaData data = (MediaData)mediaById.get(mediaId.intValue());
                           if(data != null) {
                              artistMedia.add(data);
                           }
                        }

                        String artistName = entry.name;
                        MediaArtist artist = new MediaArtist(artistName);
                        artist.setSongs(artistMedia);
                        // The thumbnail is cast to String, so a value of another type throws and
                        // is caught below.
                        artist.artistArt = (String) entry.thumbnail;
                        result.add(artist);
                     }

                     artists = result;
                     found = artists;
                  }
               }
            } catch (Throwable e) {
               // artists is assigned only after every entry has been built. So any exception here
               // leaves it null, and the model gets an empty list.
               Timber.ROOT.error(e);
            }

            items = artists;
            // A null list becomes an empty mutable list, so the model always receives a list.
            model.setDisplayItems(CollectionsKt.toMutableList(items == null ? EmptyList.INSTANCE : items));
            return model;
         }
      } else {
         String name = ((LibraryLoader)this.loader).resources.getString(R.string.default_playlist_favorite);
         MediaPlaylist playlist = new MediaPlaylist(name);
         playlist.id = R.string.default_playlist_favorite;
         Iterable allMedia = ((LibraryLoader)this.loader).mediaData;
         ArrayList favorites = new ArrayList<>();
         // Keeps only the library media whose isFavorite flag is set, in library order.
         for(Object item : allMedia) {
            if(((MediaData)item).isFavorite) {
               favorites.add(item);
            }
         }

         playlist.mediaList = new ArrayList<>(favorites);
         playlist.isFavoriteList = true;

         Context context = (Context)this.context;
         try {
            // The saved order is a comma-separated string of media ids stored under
            // favorite_list_orders.
            String savedOrder = PreferenceStoreKt.preferenceStore(context).getPreferences().getString("favorite_list_orders", null);
            ArrayList order;
            if(savedOrder != null) {
               Iterable parts = StringsKt.split(savedOrder, new String[]{","}, false, 0);
               order = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parts, 10));
               for(String part : (Iterable<String>)parts) {
                  // A part that is not a number, which includes an empty saved string, throws
                  // NumberFormatException. The handler at 674 then logs it, and the favorites stay
                  // in library order.
                  order.add(Integer.valueOf(Integer.parseInt(part)));
               }
            } else {
               order = null;
            }

            // Saved ids come last in their saved order; the rest are sorted in front of them.
            if(order != null && !order.isEmpty()) {
               SparseArray mediaById = KeyedCollectionsKt.toSparseArray(playlist.mediaList, MediaIdSelector.idSelectorMedia);
               LinkedList ordered = new LinkedList<>();
               Iterator iterator = order.iterator();
               while(iterator.hasNext()) {
                  MediaData data = (MediaData)mediaById.get(((Number)iterator.next()).intValue());
                  if(data != null) {
                     ordered.add(data);
                  }
               }

               // Indexing the saved ids themselves lets each favorite be checked for membership in
               // the saved order by its id.
               SparseArray orderedIds = KeyedCollectionsKt.toSparseArray(order, IntUnboxer.INSTANCE);
               LinkedList unordered = new LinkedList<>();
               for(MediaData data : playlist.mediaList) {
                  if(orderedIds.get(data.id) == null) {
                     unordered.add(data);
                  }
               }

               // Sorting is skipped when there are zero or one unsaved favorites.
               if(unordered.size() > 1) {
                  kotlin.collections.CollectionsKt.sortWith(unordered, new ItemSortComparator<>(26));
               }

               unordered.addAll(ordered);
               playlist.mediaList = new ArrayList<>(unordered);
            }
         } catch (Throwable e) {
            Timber.ROOT.error(e);
         }

         Iterator<MediaData> iterator = playlist.mediaList.iterator();
         while(iterator.hasNext()) {
            MediaData data = iterator.next();
            // The first song with at least one of the dark, dominant or vibrant colors becomes the
            // background. If no song has one, playlistArt and the background media are left unset.
            if(!(data.colorDark == null && data.colorDominant == null && data.colorVibrant == null)) {
               found = data;
               break;
            }
         }

         MediaData background = (MediaData)found;
         if(background != null) {
            playlist.playlistArt = background.coverImage;
            playlist.setBgMedia(background);
         }

         return playlist;
      }
   }
}
