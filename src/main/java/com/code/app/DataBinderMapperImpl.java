/*
 * Maps inflated layout roots to their binding objects for the androidx data binding runtime. A
 * layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant
 * from 1 to 57. getDataBinder then switches on that constant, checks the root view's tag against
 * the expected "layout/<name>_0" string and constructs the matching binding class. getLayoutId
 * goes the other way, turning such a tag string back into a resource id through
 * InnerLayoutIdLookup, while convertBrIdToString turns a numeric bindable-property id into its
 * name through InnerBrLookup. All lookup tables are static and filled once in static initializers,
 * so no instance state is shared between calls.
 */
package com.code.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ArtistItemBinding;
import app.databinding.ActivityLockScreenPlayerBinding;
import app.databinding.BuyItemBinding;
import app.databinding.ChildListBinding;
import app.databinding.ChildrenListBindingImpl;
import app.databinding.CloudDriveBinding;
import app.databinding.DisplayCardBinding;
import app.databinding.DisplayCardBindingImpl;
import app.databinding.DisplayHeaderBinding;
import app.databinding.DisplayInfoBindingImpl;
import app.databinding.DisplayItemBinding2;
import app.databinding.DisplayItemBinding4;
import app.databinding.DisplayItemBinding5;
import app.databinding.DisplayItemBindingImpl;
import app.databinding.DisplayItemBindingImpl2;
import app.databinding.DisplayItemBindingImpl3;
import app.databinding.DisplayItemCompactBinding;
import app.databinding.DisplayItemHandleBinding;
import app.databinding.DisplayModelBinding2;
import app.databinding.FileItemBinding;
import app.databinding.FileItemBindingImpl;
import app.databinding.FullPlayerBindingImpl;
import app.databinding.GenreItemBindingImpl;
import app.databinding.ItemDeleteBindingImpl;
import app.databinding.ItemDisplayBindingImpl;
import app.databinding.ItemSongBindingImpl;
import app.databinding.LrcBinding;
import app.databinding.LyricTimelineBinding;
import app.databinding.MediaEditBinding;
import app.databinding.MediaItemBindingImpl;
import app.databinding.MoreAppsBinding;
import app.databinding.NativeAdBindingImpl;
import app.databinding.PlayerBinding2;
import app.databinding.PlayerBindingImpl;
import app.databinding.PlayerBindingImpl2;
import app.databinding.PlayerBindingImpl3;
import app.databinding.PlayerContentBinding;
import app.databinding.PlayerContentBinding2;
import app.databinding.PlayerSkinItemBinding;
import app.databinding.PlayerViewBinding;
import app.databinding.PlaylistEditBinding;
import app.databinding.QueueBinding;
import app.databinding.QueueItemBindingImpl;
import app.databinding.RewardBindingImpl;
import app.databinding.RewardItemBinding;
import app.databinding.SearchBarBindingImpl2;
import app.databinding.SearchFragmentBindingImpl;
import app.databinding.SearchItemBindingImpl;
import app.databinding.SectionHeaderBinding;
import app.databinding.SectionItemBinding;
import app.databinding.SelectableTileBinding;
import app.databinding.SongItemBindingImpl;
import app.databinding.ThemeColorItemBindingImpl;
import app.databinding.TrackItemBindingImpl;
import app.databinding.UsageItemViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields, so any number of instances behave identically and every method answers
 * purely from the static tables below. The 57 layout constants, the 57 entries of
 * INTERNAL_LAYOUT_ID_LOOKUP, the 57 switch cases and the 57 entries of InnerLayoutIdLookup must
 * stay in step. Adding a layout means adding one of each, with the same tag string in the switch
 * and in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run from 1 to 57 with no gaps or repeats, in alphabetical order of the
   * layout names. They must stay above zero, because getDataBinder treats a lookup result of 0 as
   * "layout not handled here": SparseIntArray.get returns 0 for a missing key, so a constant of 0
   * would make its layout unreachable.
   */
  public static final int LAYOUT_ACTIVITYLOCKSCREENPLAYER = 1;

  /**
   * Constants 2 to 10 cover the fragment layouts. Their values matter only as switch labels and as
   * the values stored in INTERNAL_LAYOUT_ID_LOOKUP, never as resource ids.
   */
  public static final int LAYOUT_FRAGMENTLIBRARY = 2;

  public static final int LAYOUT_FRAGMENTLISTDETAILS = 3;

  public static final int LAYOUT_FRAGMENTLYRICVIEWER = 4;

  public static final int LAYOUT_FRAGMENTMEDIAEDIT = 5;

  public static final int LAYOUT_FRAGMENTPLAYLISTCREATION = 6;

  public static final int LAYOUT_FRAGMENTQUEUE = 7;

  public static final int LAYOUT_FRAGMENTREDEEMCONFIRMATION = 8;

  public static final int LAYOUT_FRAGMENTREWARDPROFILE = 9;

  public static final int LAYOUT_FRAGMENTSEARCHMEDIAINFO = 10;

  /**
   * Constants 11 to 20 cover the ten player view layouts: eight numbered ones plus the empty and
   * lyric variants.
   */
  public static final int LAYOUT_LAYOUTPLAYERVIEW1 = 11;

  public static final int LAYOUT_LAYOUTPLAYERVIEW2 = 12;

  public static final int LAYOUT_LAYOUTPLAYERVIEW3 = 13;

  public static final int LAYOUT_LAYOUTPLAYERVIEW4 = 14;

  public static final int LAYOUT_LAYOUTPLAYERVIEW5 = 15;

  public static final int LAYOUT_LAYOUTPLAYERVIEW6 = 16;

  public static final int LAYOUT_LAYOUTPLAYERVIEW7 = 17;

  public static final int LAYOUT_LAYOUTPLAYERVIEW8 = 18;

  public static final int LAYOUT_LAYOUTPLAYERVIEWEMPTY = 19;

  public static final int LAYOUT_LAYOUTPLAYERVIEWLYRIC = 20;

  /**
   * Constants 21 to 57 cover the list item layouts, continuing the alphabetical order by resource
   * name.
   */
  public static final int LAYOUT_LISTITEMALBUM = 21;

  public static final int LAYOUT_LISTITEMALBUMGRID = 22;

  public static final int LAYOUT_LISTITEMAPP = 23;

  public static final int LAYOUT_LISTITEMARTIST = 24;

  public static final int LAYOUT_LISTITEMBLACKLIST = 25;

  public static final int LAYOUT_LISTITEMCLOUDDRIVE = 26;

  public static final int LAYOUT_LISTITEMCLOUDFILE = 27;

  public static final int LAYOUT_LISTITEMDEFAULT = 28;

  public static final int LAYOUT_LISTITEMDETAILSHEADER = 29;

  public static final int LAYOUT_LISTITEMDETAILSHEADERALBUM = 30;

  public static final int LAYOUT_LISTITEMDETAILSHEADERARTIST = 31;

  public static final int LAYOUT_LISTITEMDETAILSHEADERARTISTFULL = 32;

  public static final int LAYOUT_LISTITEMDETAILSHEADERFAVORITE = 33;

  public static final int LAYOUT_LISTITEMDETAILSHEADERGENRE = 34;

  public static final int LAYOUT_LISTITEMDETAILSHEADERPLAYLIST = 35;

  public static final int LAYOUT_LISTITEMDOWNLOAD = 36;

  public static final int LAYOUT_LISTITEMFILE = 37;

  public static final int LAYOUT_LISTITEMFOLDER = 38;

  public static final int LAYOUT_LISTITEMGENRE = 39;

  public static final int LAYOUT_LISTITEMHOMEARTISTITEM = 40;

  public static final int LAYOUT_LISTITEMHOMEARTISTLIST = 41;

  public static final int LAYOUT_LISTITEMHOMEGENREITEM = 42;

  public static final int LAYOUT_LISTITEMHOMEGENRELIST = 43;

  public static final int LAYOUT_LISTITEMLISTSORT = 44;

  public static final int LAYOUT_LISTITEMMORE = 45;

  public static final int LAYOUT_LISTITEMMOREAPP = 46;

  public static final int LAYOUT_LISTITEMPICKER = 47;

  public static final int LAYOUT_LISTITEMPLAYLISTCREATIONITEM = 48;

  public static final int LAYOUT_LISTITEMPLAYLISTITEM = 49;

  public static final int LAYOUT_LISTITEMQUEUEITEM = 50;

  public static final int LAYOUT_LISTITEMQUEUEITEMCONTENT = 51;

  public static final int LAYOUT_LISTITEMREDEEM = 52;

  public static final int LAYOUT_LISTITEMROWLIST = 53;

  public static final int LAYOUT_LISTITEMSEARCH = 54;

  public static final int LAYOUT_LISTITEMTHEMEPICKER = 55;

  public static final int LAYOUT_LISTITEMTHEMEPLAYERSKIN = 56;

  /**
   * The highest constant, 57, equals the number of handled layouts and the initial capacity used
   * for both layout lookup tables.
   */
  public static final int LAYOUT_LISTITEMUSAGE = 57;

  /**
   * Keys are the app's R.layout resource ids and values are the local constants above; for
   * example, the resource id of list_item_usage maps to 57. Because the field is public and
   * static, every instance shares it, and it is filled once when the class initializes.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(57);

  static {
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // put calls has no effect on lookups. A second put with the same resource id would replace the
    // earlier value rather than add an entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.activity_lock_screen_player, LAYOUT_ACTIVITYLOCKSCREENPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_library, LAYOUT_FRAGMENTLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_list_details, LAYOUT_FRAGMENTLISTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_lyric_viewer, LAYOUT_FRAGMENTLYRICVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_media_edit, LAYOUT_FRAGMENTMEDIAEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_playlist_creation, LAYOUT_FRAGMENTPLAYLISTCREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_queue, LAYOUT_FRAGMENTQUEUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_redeem_confirmation, LAYOUT_FRAGMENTREDEEMCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_reward_profile, LAYOUT_FRAGMENTREWARDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_search_media_info, LAYOUT_FRAGMENTSEARCHMEDIAINFO);
    // The eight numbered player views map to 11 through 18 in numeric order, matching the
    // LAYOUT_LAYOUTPLAYERVIEW1 to LAYOUT_LAYOUTPLAYERVIEW8 constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_1, LAYOUT_LAYOUTPLAYERVIEW1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_2, LAYOUT_LAYOUTPLAYERVIEW2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_3, LAYOUT_LAYOUTPLAYERVIEW3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_4, LAYOUT_LAYOUTPLAYERVIEW4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_5, LAYOUT_LAYOUTPLAYERVIEW5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_6, LAYOUT_LAYOUTPLAYERVIEW6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_7, LAYOUT_LAYOUTPLAYERVIEW7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_8, LAYOUT_LAYOUTPLAYERVIEW8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_empty, LAYOUT_LAYOUTPLAYERVIEWEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_lyric, LAYOUT_LAYOUTPLAYERVIEWLYRIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_album, LAYOUT_LISTITEMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_album_grid, LAYOUT_LISTITEMALBUMGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_app, LAYOUT_LISTITEMAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_artist, LAYOUT_LISTITEMARTIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_blacklist, LAYOUT_LISTITEMBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_cloud_drive, LAYOUT_LISTITEMCLOUDDRIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_cloud_file, LAYOUT_LISTITEMCLOUDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_default, LAYOUT_LISTITEMDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header, LAYOUT_LISTITEMDETAILSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_album, LAYOUT_LISTITEMDETAILSHEADERALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_artist, LAYOUT_LISTITEMDETAILSHEADERARTIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_artist_full, LAYOUT_LISTITEMDETAILSHEADERARTISTFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_favorite, LAYOUT_LISTITEMDETAILSHEADERFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_genre, LAYOUT_LISTITEMDETAILSHEADERGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_playlist, LAYOUT_LISTITEMDETAILSHEADERPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_download, LAYOUT_LISTITEMDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_file, LAYOUT_LISTITEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_folder, LAYOUT_LISTITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_genre, LAYOUT_LISTITEMGENRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_home_artist_item, LAYOUT_LISTITEMHOMEARTISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_home_artist_list, LAYOUT_LISTITEMHOMEARTISTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_home_genre_item, LAYOUT_LISTITEMHOMEGENREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_home_genre_list, LAYOUT_LISTITEMHOMEGENRELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_list_sort, LAYOUT_LISTITEMLISTSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_more, LAYOUT_LISTITEMMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_more_app, LAYOUT_LISTITEMMOREAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_picker, LAYOUT_LISTITEMPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_playlist_creation_item, LAYOUT_LISTITEMPLAYLISTCREATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_playlist_item, LAYOUT_LISTITEMPLAYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_queue_item, LAYOUT_LISTITEMQUEUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_queue_item_content, LAYOUT_LISTITEMQUEUEITEMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_redeem, LAYOUT_LISTITEMREDEEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_row_list, LAYOUT_LISTITEMROWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_search, LAYOUT_LISTITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_theme_picker, LAYOUT_LISTITEMTHEMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_theme_player_skin, LAYOUT_LISTITEMTHEMEPLAYERSKIN);
    // This is the last registration; after this block the array holds 57 entries, one per
    // constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_usage, LAYOUT_LISTITEMUSAGE);
  }

  /**
   * Returns the mappers this one depends on, which the data binding runtime can also consult for
   * layouts and property ids that this class does not know. Only the base adapters mapper from the
   * androidx data binding library is listed.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below. A new list is built on every call, so
    // a caller that modifies it does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh base adapters mapper is created on each call; this class keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. The result is non-null only when layoutId
   * is one of the 57 registered layouts and the view's tag is exactly the expected
   * "layout/<name>_0" string. An unregistered layoutId yields null, while a registered one with a
   * missing or wrong tag throws instead of returning null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the resource id was never registered, which is why every
    // local constant starts at 1. For example, passing the resource id of fragment_queue yields 7.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unregistered ids skip the tag check entirely, so a view without a tag causes an exception
    // only for layouts this mapper registers.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused both for the null check and for the string comparison in
      // the chosen case.
      final Object tag = view.getTag();
      // A null tag fails here with a plain RuntimeException before any case runs, so the
      // IllegalArgumentException messages below never report a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: match the exact tag, construct that layout's binding class
      // with the given component and view, and otherwise throw. Since each case ends in a return
      // or a throw, no case falls through to the next. A local id outside 1 to 57 cannot arise
      // here, because only values put into INTERNAL_LAYOUT_ID_LOOKUP come back from it.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOCKSCREENPLAYER: {
          // The literal is the receiver of equals, and String.equals returns false for any
          // non-String object, so a tag of another type lands in the throw below. The trailing _0
          // is part of the required value: a tag of "layout/activity_lock_screen_player" alone
          // does not match.
          if ("layout/activity_lock_screen_player_0".equals(tag)) {
            return new ActivityLockScreenPlayerBinding(component, view);
          }
          // The message names the expected layout and appends the received tag through string
          // concatenation, which calls its toString.
          throw new IllegalArgumentException("The tag for activity_lock_screen_player is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARY: {
          if ("layout/fragment_library_0".equals(tag)) {
            // Binding class names do not follow the layout names; here fragment_library builds a
            // SearchFragmentBindingImpl. The pairing of layout to class has to be read from these
            // cases rather than inferred from a class name.
            return new SearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTDETAILS: {
          if ("layout/fragment_list_details_0".equals(tag)) {
            // Same bound views as fragment_search_media_info: the toolbar and the search bar.
            return new SearchBarBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLYRICVIEWER: {
          if ("layout/fragment_lyric_viewer_0".equals(tag)) {
            return new LyricTimelineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lyric_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIAEDIT: {
          if ("layout/fragment_media_edit_0".equals(tag)) {
            return new MediaEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLISTCREATION: {
          if ("layout/fragment_playlist_creation_0".equals(tag)) {
            return new PlaylistEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist_creation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUEUE: {
          if ("layout/fragment_queue_0".equals(tag)) {
            return new QueueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_queue is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREDEEMCONFIRMATION: {
          if ("layout/fragment_redeem_confirmation_0".equals(tag)) {
            // fragment_redeem_confirmation and fragment_reward_profile build two different
            // classes, RewardItemBinding and RewardBindingImpl. Swapping them would construct a
            // binding for the other layout's view hierarchy.
            return new RewardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redeem_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREWARDPROFILE: {
          if ("layout/fragment_reward_profile_0".equals(tag)) {
            return new RewardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reward_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHMEDIAINFO: {
          if ("layout/fragment_search_media_info_0".equals(tag)) {
            return new SearchBarBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_media_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEW1: {
          if ("layout/layout_player_view_1_0".equals(tag)) {
            // Player views 1 and 2 use PlayerBindingImpl2 and PlayerBindingImpl3, while view 6
            // uses PlayerBindingImpl, so the numeric suffix of these class names does not line up
            // with the view number.
            return new PlayerBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEW2: {
          if ("layout/layout_player_view_2_0".equals(tag)) {
            return new PlayerBindingImpl3(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEW3: {
          if ("layout/layout_player_view_3_0".equals(tag)) {
            return new PlayerViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEW4: {
          if ("layout/layout_player_view_4_0".equals(tag)) {
            // Skins 4 and 5 lay out the same bound views, so they share one binding class.
            return new FullPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEW5: {
          if ("layout/layout_player_view_5_0".equals(tag)) {
            return new FullPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_5 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEW6: {
          if ("layout/layout_player_view_6_0".equals(tag)) {
            return new PlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_6 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEW7: {
          if ("layout/layout_player_view_7_0".equals(tag)) {
            // Views 7 and 8 use the two PlayerContentBinding classes: the plain one for 7 and
            // PlayerContentBinding2 for 8.
            return new PlayerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_7 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEW8: {
          if ("layout/layout_player_view_8_0".equals(tag)) {
            return new PlayerContentBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_8 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEWEMPTY: {
          if ("layout/layout_player_view_empty_0".equals(tag)) {
            // layout_player_view_empty is registered like the numbered player views, so a view
            // inflated from it with the right tag also receives a binding instead of null.
            return new PlayerBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPLAYERVIEWLYRIC: {
          if ("layout/layout_player_view_lyric_0".equals(tag)) {
            return new LrcBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_player_view_lyric is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMALBUM: {
          if ("layout/list_item_album_0".equals(tag)) {
            // The album list row and the album grid cell build different classes,
            // DisplayItemBinding5 and DisplayItemBindingImpl2.
            return new DisplayItemBinding5(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_album is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMALBUMGRID: {
          if ("layout/list_item_album_grid_0".equals(tag)) {
            return new DisplayItemBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_album_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAPP: {
          if ("layout/list_item_app_0".equals(tag)) {
            return new NativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMARTIST: {
          if ("layout/list_item_artist_0".equals(tag)) {
            return new DisplayItemBindingImpl3(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBLACKLIST: {
          if ("layout/list_item_blacklist_0".equals(tag)) {
            return new ItemDeleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_blacklist is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCLOUDDRIVE: {
          if ("layout/list_item_cloud_drive_0".equals(tag)) {
            return new CloudDriveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cloud_drive is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCLOUDFILE: {
          if ("layout/list_item_cloud_file_0".equals(tag)) {
            // list_item_cloud_file builds FileItemBinding, whereas list_item_file further down
            // builds FileItemBindingImpl. The two similarly named classes are not interchangeable
            // here.
            return new FileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cloud_file is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEFAULT: {
          if ("layout/list_item_default_0".equals(tag)) {
            return new SongItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_default is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDETAILSHEADER: {
          if ("layout/list_item_details_header_0".equals(tag)) {
            // The seven details header layouts, constants 29 to 35, each map to a separate binding
            // class, from DisplayItemBinding4 for the plain header to DisplayCardBindingImpl for
            // the playlist header.
            return new DisplayItemBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_details_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDETAILSHEADERALBUM: {
          if ("layout/list_item_details_header_album_0".equals(tag)) {
            return new DisplayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_details_header_album is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDETAILSHEADERARTIST: {
          if ("layout/list_item_details_header_artist_0".equals(tag)) {
            return new DisplayItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_details_header_artist is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDETAILSHEADERARTISTFULL: {
          if ("layout/list_item_details_header_artist_full_0".equals(tag)) {
            return new DisplayHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_details_header_artist_full is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDETAILSHEADERFAVORITE: {
          if ("layout/list_item_details_header_favorite_0".equals(tag)) {
            return new DisplayItemCompactBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_details_header_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDETAILSHEADERGENRE: {
          if ("layout/list_item_details_header_genre_0".equals(tag)) {
            return new DisplayCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_details_header_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDETAILSHEADERPLAYLIST: {
          if ("layout/list_item_details_header_playlist_0".equals(tag)) {
            return new DisplayCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_details_header_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOWNLOAD: {
          if ("layout/list_item_download_0".equals(tag)) {
            return new TrackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_download is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFILE: {
          if ("layout/list_item_file_0".equals(tag)) {
            return new FileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_file is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFOLDER: {
          if ("layout/list_item_folder_0".equals(tag)) {
            return new ItemDisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGENRE: {
          if ("layout/list_item_genre_0".equals(tag)) {
            return new DisplayModelBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMHOMEARTISTITEM: {
          if ("layout/list_item_home_artist_item_0".equals(tag)) {
            // The home layouts pair an item layout with a list layout for artists and for genres.
            // The items build ArtistItemBinding and GenreItemBindingImpl, and the lists build
            // ChildrenListBindingImpl and ChildListBinding.
            return new ArtistItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_artist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMHOMEARTISTLIST: {
          if ("layout/list_item_home_artist_list_0".equals(tag)) {
            return new ChildrenListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_artist_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMHOMEGENREITEM: {
          if ("layout/list_item_home_genre_item_0".equals(tag)) {
            return new GenreItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_genre_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMHOMEGENRELIST: {
          if ("layout/list_item_home_genre_list_0".equals(tag)) {
            return new ChildListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_home_genre_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLISTSORT: {
          if ("layout/list_item_list_sort_0".equals(tag)) {
            return new DisplayItemHandleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_list_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMORE: {
          if ("layout/list_item_more_0".equals(tag)) {
            return new SectionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMOREAPP: {
          if ("layout/list_item_more_app_0".equals(tag)) {
            return new MoreAppsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_more_app is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPICKER: {
          if ("layout/list_item_picker_0".equals(tag)) {
            return new SelectableTileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLAYLISTCREATIONITEM: {
          if ("layout/list_item_playlist_creation_item_0".equals(tag)) {
            return new DisplayInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_playlist_creation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPLAYLISTITEM: {
          if ("layout/list_item_playlist_item_0".equals(tag)) {
            return new MediaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_playlist_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMQUEUEITEM: {
          if ("layout/list_item_queue_item_0".equals(tag)) {
            // The queue row and its content layout are separate registrations, constants 50 and
            // 51, with different classes, so inflating one never produces the other's binding.
            return new QueueItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_queue_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMQUEUEITEMCONTENT: {
          if ("layout/list_item_queue_item_content_0".equals(tag)) {
            return new ItemSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_queue_item_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREDEEM: {
          if ("layout/list_item_redeem_0".equals(tag)) {
            return new BuyItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_redeem is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMROWLIST: {
          if ("layout/list_item_row_list_0".equals(tag)) {
            return new SectionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_row_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCH: {
          if ("layout/list_item_search_0".equals(tag)) {
            return new SearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTHEMEPICKER: {
          if ("layout/list_item_theme_picker_0".equals(tag)) {
            // The theme picker item and the player skin item, constants 55 and 56, build
            // ThemeColorItemBindingImpl and PlayerSkinItemBinding respectively.
            return new ThemeColorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_theme_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTHEMEPLAYERSKIN: {
          if ("layout/list_item_theme_player_skin_0".equals(tag)) {
            return new PlayerSkinItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_theme_player_skin is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUSAGE: {
          if ("layout/list_item_usage_0".equals(tag)) {
            // This is the last case, constant 57. A layout added after it needs its constant, its
            // lookup entry and its tag string added in the same way.
            return new UsageItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_usage is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every
    // registered id either returns or throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts whose root is given as several views. For a registered layout it checks
   * that the first view carries a tag but builds no binding: every path that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, which would otherwise fail with a
    // NullPointerException or an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource id to local constant translation as the single-view method, with 0
    // meaning unregistered.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined and the other array entries are not read; a null
      // element at index 0 fails on getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root view tag such as "layout/fragment_queue_0" back into the layout's resource id. It
   * returns 0 for a null tag or for any string that is not one of the 57 registered tags. The
   * match is exact, so a tag without the _0 suffix or with different letter case also gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys triggers the nested holder class's static initializer on first access, so the
    // map is built once, the first time any code reads it, and not when DataBinderMapperImpl
    // itself loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before returning avoids unboxing a missing entry, which would throw a
    // NullPointerException. Android resource ids are never 0, so callers can treat 0 as "not
    // found".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable-property id to its name; for example, 6 gives "model" and 17 gives "title".
   * Ids outside 0 to 18 give null, because SparseArray.get returns null for a missing key, and no
   * default name is substituted.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the property id to name table. Being abstract and static, it is never instantiated and
   * needs no outer instance. Its table is set up the first time sKeys is accessed, not when the
   * outer class loads.
   */
  public abstract static class InnerBrLookup {
    /**
     * Capacity 19 equals the number of entries, ids 0 through 18.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      // Ids are contiguous, from 0 for "_all" to 18 for "titleTextColor", and the names after
      // "_all" are in alphabetical order, so every id from 0 to 18 resolves to a name.
      sKeys.put(0, "_all");
      sKeys.put(1, "alignment");
      sKeys.put(2, "background");
      sKeys.put(3, "bodyTextColor");
      sKeys.put(4, "completed");
      sKeys.put(5, "deleted");
      sKeys.put(6, "model");
      sKeys.put(7, "percentage");
      sKeys.put(8, "progress");
      sKeys.put(9, "reward");
      sKeys.put(10, "showBg");
      sKeys.put(11, "showCC");
      sKeys.put(12, "size");
      sKeys.put(13, "sizeString");
      sKeys.put(14, "status");
      sKeys.put(15, "statusColor");
      sKeys.put(16, "theme");
      sKeys.put(17, "title");
      // 18 is the highest id, so convertBrIdToString(19) returns null.
      sKeys.put(18, "titleTextColor");
    }
  }

  /**
   * Inverse companion of INTERNAL_LAYOUT_ID_LOOKUP: keys are tag strings and values are resource
   * ids. It covers the same 57 layouts, so any tag found here yields a resource id that
   * INTERNAL_LAYOUT_ID_LOOKUP maps to a positive constant. Like InnerBrLookup, its map is built on
   * first access to sKeys.
   */
  public abstract static class InnerLayoutIdLookup {
    /**
     * Keyed by String through a HashMap, so lookups are exact and case-sensitive; 57 is the number
     * of entries below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(57);

    static {
      // Each key wraps the layout name as "layout/<name>_0" and is identical to the literal its
      // switch case in getDataBinder compares against. Changing one without the other makes
      // getLayoutId and getDataBinder disagree about the same view.
      sKeys.put("layout/activity_lock_screen_player_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.activity_lock_screen_player);
      sKeys.put("layout/fragment_library_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_library);
      sKeys.put("layout/fragment_list_details_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_list_details);
      sKeys.put("layout/fragment_lyric_viewer_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_lyric_viewer);
      sKeys.put("layout/fragment_media_edit_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_media_edit);
      sKeys.put("layout/fragment_playlist_creation_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_playlist_creation);
      sKeys.put("layout/fragment_queue_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_queue);
      sKeys.put("layout/fragment_redeem_confirmation_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_redeem_confirmation);
      sKeys.put("layout/fragment_reward_profile_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_reward_profile);
      sKeys.put("layout/fragment_search_media_info_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.fragment_search_media_info);
      // The player views follow the same pattern, with the view number placed before the _0
      // suffix, as in "layout/layout_player_view_1_0".
      sKeys.put("layout/layout_player_view_1_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_1);
      sKeys.put("layout/layout_player_view_2_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_2);
      sKeys.put("layout/layout_player_view_3_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_3);
      sKeys.put("layout/layout_player_view_4_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_4);
      sKeys.put("layout/layout_player_view_5_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_5);
      sKeys.put("layout/layout_player_view_6_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_6);
      sKeys.put("layout/layout_player_view_7_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_7);
      sKeys.put("layout/layout_player_view_8_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_8);
      sKeys.put("layout/layout_player_view_empty_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_empty);
      sKeys.put("layout/layout_player_view_lyric_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.layout_player_view_lyric);
      sKeys.put("layout/list_item_album_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_album);
      sKeys.put("layout/list_item_album_grid_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_album_grid);
      sKeys.put("layout/list_item_app_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_app);
      sKeys.put("layout/list_item_artist_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_artist);
      sKeys.put("layout/list_item_blacklist_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_blacklist);
      sKeys.put("layout/list_item_cloud_drive_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_cloud_drive);
      sKeys.put("layout/list_item_cloud_file_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_cloud_file);
      sKeys.put("layout/list_item_default_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_default);
      sKeys.put("layout/list_item_details_header_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header);
      sKeys.put("layout/list_item_details_header_album_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_album);
      sKeys.put("layout/list_item_details_header_artist_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_artist);
      sKeys.put("layout/list_item_details_header_artist_full_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_artist_full);
      sKeys.put("layout/list_item_details_header_favorite_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_favorite);
      sKeys.put("layout/list_item_details_header_genre_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_genre);
      sKeys.put("layout/list_item_details_header_playlist_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_details_header_playlist);
      sKeys.put("layout/list_item_download_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_download);
      sKeys.put("layout/list_item_file_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_file);
      sKeys.put("layout/list_item_folder_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_folder);
      sKeys.put("layout/list_item_genre_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_genre);
      sKeys.put("layout/list_item_home_artist_item_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_home_artist_item);
      sKeys.put("layout/list_item_home_artist_list_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_home_artist_list);
      sKeys.put("layout/list_item_home_genre_item_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_home_genre_item);
      sKeys.put("layout/list_item_home_genre_list_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_home_genre_list);
      sKeys.put("layout/list_item_list_sort_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_list_sort);
      sKeys.put("layout/list_item_more_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_more);
      sKeys.put("layout/list_item_more_app_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_more_app);
      sKeys.put("layout/list_item_picker_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_picker);
      sKeys.put("layout/list_item_playlist_creation_item_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_playlist_creation_item);
      sKeys.put("layout/list_item_playlist_item_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_playlist_item);
      sKeys.put("layout/list_item_queue_item_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_queue_item);
      sKeys.put("layout/list_item_queue_item_content_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_queue_item_content);
      sKeys.put("layout/list_item_redeem_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_redeem);
      sKeys.put("layout/list_item_row_list_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_row_list);
      sKeys.put("layout/list_item_search_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_search);
      sKeys.put("layout/list_item_theme_picker_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_theme_picker);
      sKeys.put("layout/list_item_theme_player_skin_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_theme_player_skin);
      // This is the last of the 57 entries. getLayoutId("layout/list_item_usage_0") returns the
      // resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to LAYOUT_LISTITEMUSAGE, which is 57.
      sKeys.put("layout/list_item_usage_0", com.flowiemusic.tiles.mp3.player.magictiles.R.layout.list_item_usage);
    }
  }
}
