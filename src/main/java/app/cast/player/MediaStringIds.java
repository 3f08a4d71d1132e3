/*
 * Holds named int ids for strings used by cast controls, playback and download controls, track
 * choosers, route chooser dialogs, notifications and platform service prompts, all as public
 * static final fields with no instance members, so callers only read them statically. Most fields
 * carry their value in the declaration and are compile-time constants, which the compiler copies
 * into every class that reads them. Four blank finals instead get their values in the static block
 * at the end, so reading one of them is a real field access on this class and runs its one-time
 * initialization first.
 */
package app.cast.player;

/**
 * Declared abstract with only static fields, so the type acts as a namespace; abstract stops
 * direct instantiation with new but does not stop a subclass from being declared.
 */
public abstract class MediaStringIds {
	/**
	 * From here down to v7_preference_on the names run in alphabetical order and the values rise
	 * with them, e.g. abc_action_bar_home_description 2131951630 then
	 * abc_action_bar_up_description 2131951631; keeping that order makes the place for a new entry
	 * and any repeated value easy to find.
	 */
	public static final int abc_action_bar_home_description = 2131951630;
	public static final int abc_action_bar_up_description = 2131951631;
	public static final int abc_action_menu_overflow_description = 2131951632;
	public static final int abc_action_mode_done = 2131951633;
	public static final int abc_activity_chooser_view_see_all = 2131951634;
	public static final int abc_activitychooserview_choose_application = 2131951635;
	public static final int abc_capital_off = 2131951636;
	public static final int abc_capital_on = 2131951637;
	public static final int abc_menu_alt_shortcut_label = 2131951638;
	public static final int abc_menu_ctrl_shortcut_label = 2131951639;
	public static final int abc_menu_delete_shortcut_label = 2131951640;
	public static final int abc_menu_enter_shortcut_label = 2131951641;
	public static final int abc_menu_function_shortcut_label = 2131951642;
	public static final int abc_menu_meta_shortcut_label = 2131951643;
	public static final int abc_menu_shift_shortcut_label = 2131951644;
	public static final int abc_menu_space_shortcut_label = 2131951645;

	/**
	 * Every abc_ field here has the same name and value as its counterpart in PermissionStringIds,
	 * so a change to one of them has to be repeated in the other class to keep the two equal.
	 */
	public static final int abc_menu_sym_shortcut_label = 2131951646;
	public static final int abc_prepend_shortcut_label = 2131951647;
	public static final int abc_search_hint = 2131951648;
	public static final int abc_searchview_description_clear = 2131951649;
	public static final int abc_searchview_description_query = 2131951650;
	public static final int abc_searchview_description_search = 2131951651;
	public static final int abc_searchview_description_submit = 2131951652;
	public static final int abc_searchview_description_voice = 2131951653;
	public static final int abc_shareactionprovider_share_with = 2131951654;
	public static final int abc_shareactionprovider_share_with_application = 2131951655;
	public static final int abc_toolbar_collapse_description = 2131951656;
	/**
	 * Values are not contiguous: btn_got_it at 2131951816 follows abc_toolbar_collapse_description
	 * at 2131951656, so no value can be worked out from a neighbour and each must be copied
	 * exactly.
	 */
	public static final int btn_got_it = 2131951816;
	public static final int cast_ad_label = 2131951854;
	public static final int cast_casting_to_device = 2131951855;
	public static final int cast_closed_captions = 2131951856;
	public static final int cast_closed_captions_unavailable = 2131951857;
	public static final int cast_connecting_to_device = 2131951858;

	/**
	 * cast_disconnect is 2131951859 and the next field is 2131951861, so 2131951860 belongs to no
	 * field in this class.
	 */
	public static final int cast_disconnect = 2131951859;
	public static final int cast_expanded_controller_ad_image_description = 2131951861;
	public static final int cast_expanded_controller_ad_in_progress = 2131951862;
	public static final int cast_expanded_controller_background_image = 2131951863;
	public static final int cast_expanded_controller_live_head_description = 2131951864;
	public static final int cast_expanded_controller_live_stream_indicator = 2131951865;
	public static final int cast_expanded_controller_loading = 2131951866;
	public static final int cast_expanded_controller_skip_ad_label = 2131951867;
	public static final int cast_expanded_controller_skip_ad_text = 2131951868;
	/**
	 * The three forward ids take consecutive values 2131951869, 2131951870 and 2131951871, and the
	 * three rewind ids below follow the same pattern with 2131951883 to 2131951885.
	 */
	public static final int cast_forward = 2131951869;
	public static final int cast_forward_10 = 2131951870;
	public static final int cast_forward_30 = 2131951871;
	public static final int cast_intro_overlay_button_text = 2131951872;
	public static final int cast_invalid_stream_duration_text = 2131951873;
	public static final int cast_invalid_stream_position_text = 2131951874;

	public static final int cast_live_label = 2131951875;

	public static final int cast_mute = 2131951876;

	public static final int cast_notification_connected_message = 2131951877;
	public static final int cast_notification_connecting_message = 2131951878;
	public static final int cast_notification_default_channel_name = 2131951879;
	public static final int cast_notification_disconnect = 2131951880;
	public static final int cast_pause = 2131951881;
	public static final int cast_play = 2131951882;
	public static final int cast_rewind = 2131951883;
	public static final int cast_rewind_10 = 2131951884;
	public static final int cast_rewind_30 = 2131951885;
	public static final int cast_seek_bar = 2131951886;
	public static final int cast_skip_next = 2131951887;
	public static final int cast_skip_prev = 2131951888;
	public static final int cast_stop = 2131951889;
	public static final int cast_stop_live_stream = 2131951890;
	public static final int cast_tracks_chooser_dialog_audio = 2131951891;
	public static final int cast_tracks_chooser_dialog_cancel = 2131951892;
	public static final int cast_tracks_chooser_dialog_closed_captions = 2131951893;
	public static final int cast_tracks_chooser_dialog_default_track_name = 2131951894;
	public static final int cast_tracks_chooser_dialog_none = 2131951895;
	public static final int cast_tracks_chooser_dialog_ok = 2131951896;
	public static final int cast_tracks_chooser_dialog_subtitles = 2131951897;
	public static final int cast_unmute = 2131951898;
	public static final int cd_next = 2131951899;
	public static final int cd_play = 2131951900;
	public static final int cd_previous = 2131951901;
	public static final int cd_repeat = 2131951902;
	public static final int common_google_play_services_enable_button = 2131951913;
	public static final int common_google_play_services_enable_text = 2131951914;
	public static final int common_google_play_services_enable_title = 2131951915;
	public static final int common_google_play_services_install_button = 2131951916;
	public static final int common_google_play_services_install_text = 2131951917;
	public static final int common_google_play_services_install_title = 2131951918;
	public static final int common_google_play_services_notification_channel_name = 2131951919;
	public static final int common_google_play_services_notification_ticker = 2131951920;
	public static final int common_google_play_services_unknown_issue = 2131951921;
	public static final int common_google_play_services_unsupported_text = 2131951922;
	public static final int common_google_play_services_update_button = 2131951923;
	public static final int common_google_play_services_update_text = 2131951924;
	public static final int common_google_play_services_update_title = 2131951925;
	public static final int common_google_play_services_updating_text = 2131951926;
	public static final int common_google_play_services_wear_update_text = 2131951927;
	public static final int common_open_on_phone = 2131951928;
	public static final int common_signin_button_text = 2131951929;
	public static final int common_signin_button_text_long = 2131951930;
	public static final int copy = 2131951931;
	/**
	 * The error_cast ids run from 2131951974 to 2131951978, and error_no_cast_devices then jumps
	 * to 2131952010, another gap in the sequence.
	 */
	public static final int error_cast_fail = 2131951974;
	public static final int error_cast_network = 2131951975;
	public static final int error_cast_request = 2131951976;
	public static final int error_cast_request_not_allow = 2131951977;
	public static final int error_cast_request_timeout = 2131951978;
	public static final int error_no_cast_devices = 2131952010;
	public static final int exo_controls_cc_disabled_description = 2131952041;
	public static final int exo_controls_cc_enabled_description = 2131952042;
	public static final int exo_controls_custom_playback_speed = 2131952043;
	public static final int exo_controls_fastforward_by_amount_description = 2131952044;
	public static final int exo_controls_fastforward_description = 2131952045;
	public static final int exo_controls_fullscreen_enter_description = 2131952046;
	public static final int exo_controls_fullscreen_exit_description = 2131952047;
	public static final int exo_controls_hide = 2131952048;
	public static final int exo_controls_next_description = 2131952049;
	public static final int exo_controls_overflow_hide_description = 2131952050;
	public static final int exo_controls_overflow_show_description = 2131952051;
	public static final int exo_controls_pause_description = 2131952052;
	public static final int exo_controls_play_description = 2131952053;
	public static final int exo_controls_playback_speed = 2131952054;
	public static final int exo_controls_playback_speed_normal = 2131952055;
	public static final int exo_controls_previous_description = 2131952056;
	public static final int exo_controls_repeat_all_description = 2131952057;
	public static final int exo_controls_repeat_off_description = 2131952058;
	public static final int exo_controls_repeat_one_description = 2131952059;
	public static final int exo_controls_rewind_by_amount_description = 2131952060;
	public static final int exo_controls_rewind_description = 2131952061;

	public static final int exo_controls_seek_bar_description = 2131952062;
	public static final int exo_controls_settings_description = 2131952063;
	public static final int exo_controls_show = 2131952064;
	public static final int exo_controls_shuffle_off_description = 2131952065;
	public static final int exo_controls_shuffle_on_description = 2131952066;
	public static final int exo_controls_stop_description = 2131952067;
	public static final int exo_controls_time_placeholder = 2131952068;
	public static final int exo_controls_vr_description = 2131952069;
	public static final int exo_download_completed = 2131952070;
	public static final int exo_download_description = 2131952071;
	public static final int exo_download_downloading = 2131952072;
	public static final int exo_download_failed = 2131952073;
	public static final int exo_download_notification_channel_name = 2131952074;
	public static final int exo_download_removing = 2131952075;
	public static final int exo_item_list = 2131952076;
	public static final int exo_media_action_repeat_all_description = 2131952077;
	public static final int exo_media_action_repeat_off_description = 2131952078;
	public static final int exo_media_action_repeat_one_description = 2131952079;
	public static final int exo_track_bitrate = 2131952080;
	public static final int exo_track_mono = 2131952081;
	public static final int exo_track_resolution = 2131952082;
	public static final int exo_track_role_alternate = 2131952083;
	public static final int exo_track_role_closed_captions = 2131952084;
	public static final int exo_track_role_commentary = 2131952085;
	public static final int exo_track_role_supplementary = 2131952086;
	public static final int exo_track_selection_auto = 2131952087;
	public static final int exo_track_selection_none = 2131952088;
	public static final int exo_track_selection_title_audio = 2131952089;
	public static final int exo_track_selection_title_text = 2131952090;
	public static final int exo_track_selection_title_video = 2131952091;
	public static final int exo_track_stereo = 2131952092;
	public static final int exo_track_surround = 2131952093;
	public static final int exo_track_surround_5_point_1 = 2131952094;
	public static final int exo_track_surround_7_point_1 = 2131952095;
	public static final int exo_track_unknown = 2131952096;
	public static final int expand_button_title = 2131952097;
	public static final int mr_button_content_description = 2131952353;
	public static final int mr_cast_button_connected = 2131952354;
	public static final int mr_cast_button_connecting = 2131952355;
	public static final int mr_cast_button_disconnected = 2131952356;
	public static final int mr_cast_dialog_title_view_placeholder = 2131952357;
	public static final int mr_chooser_searching = 2131952358;
	public static final int mr_chooser_title = 2131952359;
	public static final int mr_controller_album_art = 2131952360;

	public static final int mr_controller_casting_screen = 2131952361;
	public static final int mr_controller_close_description = 2131952362;
	public static final int mr_controller_collapse_group = 2131952363;
	public static final int mr_controller_disconnect = 2131952364;
	public static final int mr_controller_expand_group = 2131952365;
	public static final int mr_controller_no_info_available = 2131952366;
	public static final int mr_controller_no_media_selected = 2131952367;
	public static final int mr_controller_pause = 2131952368;
	public static final int mr_controller_play = 2131952369;
	public static final int mr_controller_stop = 2131952370;
	public static final int mr_controller_stop_casting = 2131952371;
	public static final int mr_controller_volume_slider = 2131952372;
	public static final int mr_system_route_name = 2131952375;
	public static final int mr_user_route_category_name = 2131952376;
	/**
	 * not_set at 2131952414 sits directly below notification_channel_id_lock_screen_player at
	 * 2131952415, which is declared out of alphabetical order further down.
	 */
	public static final int not_set = 2131952414;
	public static final int preference_copied = 2131952550;
	public static final int price_and_rating_label = 2131952551;
	public static final int rating_label = 2131952553;
	public static final int search_menu_title = 2131952584;
	public static final int status_bar_notification_info_overflow = 2131952590;
	public static final int summary_collapsed_preference_list = 2131952611;
	public static final int text_ad = 2131952612;
	public static final int text_ad_sponsored = 2131952613;
	/**
	 * user_agent_string_pc (2131952712) is a separate id from user_agent_string (2131952711),
	 * which is declared with the late fields below and gets its value in the static block.
	 */
	public static final int user_agent_string_pc = 2131952712;
	public static final int v7_preference_off = 2131952713;
	public static final int v7_preference_on = 2131952714;
	/**
	 * From here the fields are no longer sorted, and app_name, message_media_player_init,
	 * notification_channel_id_player and user_agent_string are blank finals: Java requires each to
	 * be assigned exactly once in the static block, and leaving one out or assigning it twice
	 * fails compilation.
	 */
	public static final int app_name;

	public static final int message_media_player_init;

	/**
	 * Unlike its neighbours this channel id has an initializer, so it is a compile-time constant
	 * copied into the classes that read it; a new value only reaches those classes once they are
	 * recompiled.
	 */
	public static final int notification_channel_id_lock_screen_player = 2131952415;

	/**
	 * As a blank final this is not a constant expression, so it cannot serve as a switch case
	 * label or an annotation value, and readers fetch its value from this class at run time.
	 */
	public static final int notification_channel_id_player;

	/**
	 * Both title ids are constants while notification_channel_id_player is not, so changing the
	 * player channel id and changing its title affect already compiled callers differently.
	 */
	public static final int title_notification_channel_lock_screen_player = 2131952661;

	public static final int title_notification_channel_player = 2131952662;

	public static final int user_agent_string;

	// Assigned here so the ids are not compile-time constants
	static {
		// app_name receives 2131951737, the same value PermissionStringIds gives its app_name as a
		// constant initializer; here it is set at class initialization, so callers of this field
		// do not inline the number while callers of the other one do.
		app_name = 2131951737;
		// The static block runs once, on the first active use of the class such as reading one of
		// these four fields; reading a field that has a constant initializer does not trigger it.
		message_media_player_init = 2131952300;
		// notification_channel_id_player is 2131952416, one above
		// notification_channel_id_lock_screen_player at 2131952415.
		notification_channel_id_player = 2131952416;
		user_agent_string = 2131952711;
	}

}
