/*
 * Holds fixed integer identifiers as static final int fields, with no methods or instance state.
 * Most fields have compile-time constant initializers. Twenty are blank finals that get their
 * values in the static initializer at the end, so the two kinds differ in when their values become
 * fixed and in whether other classes copy the values in. The class is abstract but has no abstract
 * members, so it cannot be instantiated directly, and a subclass could not reassign any of the
 * final fields.
 */
package app.download.inject;

/**
 * Resource ids class
 */
public abstract class ResourceIds {

    /**
     * Each field in this run is a constant variable: static, final, primitive and set from a
     * constant expression. The Java compiler copies such values straight into every class that
     * reads them. Changing a number here therefore has no effect on callers that are already
     * compiled until they are rebuilt too. These fields can also serve as switch case labels and
     * annotation element values, which the blank finals further down cannot.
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
     * The numbering is not contiguous across prefixes: abc_toolbar_collapse_description is
     * 2131951656 while this entry is 2131951739, a gap of 83. Code must not derive one identifier
     * from another by adding an offset; each has to be read from its own field.
     */
    public static final int appbar_scrolling_view_behavior = 2131951739;
    public static final int bottom_sheet_behavior = 2131951741;
    public static final int bottomsheet_action_expand_halfway = 2131951742;
    public static final int character_counter_content_description = 2131951903;
    public static final int character_counter_overflowed_content_description = 2131951904;
    public static final int character_counter_pattern = 2131951905;
    public static final int chip_text = 2131951906;
    public static final int clear_text_end_icon_content_description = 2131951910;
    public static final int copy = 2131951931;
    public static final int error_icon_content_description = 2131952002;
    public static final int expand_button_title = 2131952097;
    public static final int exposed_dropdown_menu_content_description = 2131952098;
    public static final int fab_transformation_scrim_behavior = 2131952100;
    public static final int fab_transformation_sheet_behavior = 2131952101;
    /**
     * The fetch_notification_ entries run consecutively from 2131952103 to 2131952116, fourteen
     * values with no gaps. That run is only a property of the current numbers and nothing in the
     * class enforces it, so treat each field as independent.
     */
    public static final int fetch_notification_default_channel_id = 2131952103;
    public static final int fetch_notification_default_channel_name = 2131952104;
    public static final int fetch_notification_download_cancel = 2131952105;
    public static final int fetch_notification_download_complete = 2131952106;
    public static final int fetch_notification_download_downloading = 2131952107;
    public static final int fetch_notification_download_eta_hrs = 2131952108;
    public static final int fetch_notification_download_eta_min = 2131952109;
    public static final int fetch_notification_download_eta_sec = 2131952110;
    public static final int fetch_notification_download_failed = 2131952111;
    public static final int fetch_notification_download_pause = 2131952112;
    public static final int fetch_notification_download_paused = 2131952113;
    public static final int fetch_notification_download_resume = 2131952114;
    public static final int fetch_notification_download_retry = 2131952115;
    public static final int fetch_notification_download_starting = 2131952116;
    public static final int hide_bottom_view_on_scroll_behavior = 2131952123;
    public static final int icon_content_description = 2131952138;
    public static final int item_view_role_description = 2131952139;
    /**
     * label_step_1 through label_step_4 and label_step_or hold 2131952150 to 2131952154. Computing
     * label_step_1 + n would land on the right field for n from 0 to 3 today, but it would
     * silently break if any value here changed, so refer to each step by name.
     */
    public static final int label_step_1 = 2131952150;
    public static final int label_step_2 = 2131952151;
    public static final int label_step_3 = 2131952152;
    public static final int label_step_4 = 2131952153;
    public static final int label_step_or = 2131952154;
    public static final int material_clock_display_divider = 2131952178;
    public static final int material_clock_toggle_content_description = 2131952179;
    public static final int material_hour_selection = 2131952180;
    public static final int material_hour_suffix = 2131952181;
    public static final int material_minute_selection = 2131952182;
    public static final int material_minute_suffix = 2131952183;
    public static final int material_slider_range_end = 2131952184;
    public static final int material_slider_range_start = 2131952185;
    public static final int material_timepicker_am = 2131952186;
    public static final int material_timepicker_clock_mode_description = 2131952187;
    public static final int material_timepicker_hour = 2131952188;
    public static final int material_timepicker_minute = 2131952189;
    public static final int material_timepicker_pm = 2131952190;
    public static final int material_timepicker_select_time = 2131952191;
    public static final int material_timepicker_text_input_mode_description = 2131952192;
    /**
     * The mtrl_ entries are consecutive from 2131952377 to 2131952411 and follow
     * material_timepicker_text_input_mode_description at 2131952192 after a gap, again showing
     * that prefix groups are numbered in separate ranges.
     */
    public static final int mtrl_badge_numberless_content_description = 2131952377;
    public static final int mtrl_chip_close_icon_content_description = 2131952378;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131952379;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131952380;
    public static final int mtrl_picker_a11y_next_month = 2131952381;
    public static final int mtrl_picker_a11y_prev_month = 2131952382;
    public static final int mtrl_picker_announce_current_selection = 2131952383;
    public static final int mtrl_picker_cancel = 2131952384;
    public static final int mtrl_picker_confirm = 2131952385;
    public static final int mtrl_picker_date_header_selected = 2131952386;
    public static final int mtrl_picker_date_header_title = 2131952387;
    public static final int mtrl_picker_date_header_unselected = 2131952388;
    public static final int mtrl_picker_day_of_week_column_header = 2131952389;
    public static final int mtrl_picker_invalid_format = 2131952390;
    public static final int mtrl_picker_invalid_format_example = 2131952391;
    public static final int mtrl_picker_invalid_format_use = 2131952392;
    public static final int mtrl_picker_invalid_range = 2131952393;
    public static final int mtrl_picker_navigate_to_year_description = 2131952394;
    public static final int mtrl_picker_out_of_range = 2131952395;
    public static final int mtrl_picker_range_header_only_end_selected = 2131952396;
    public static final int mtrl_picker_range_header_only_start_selected = 2131952397;
    public static final int mtrl_picker_range_header_selected = 2131952398;
    public static final int mtrl_picker_range_header_title = 2131952399;
    public static final int mtrl_picker_range_header_unselected = 2131952400;
    public static final int mtrl_picker_save = 2131952401;
    public static final int mtrl_picker_text_input_date_hint = 2131952402;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131952403;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131952404;
    public static final int mtrl_picker_text_input_day_abbr = 2131952405;
    public static final int mtrl_picker_text_input_month_abbr = 2131952406;
    public static final int mtrl_picker_text_input_year_abbr = 2131952407;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952408;
    public static final int mtrl_picker_toggle_to_day_selection = 2131952409;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131952410;
    public static final int mtrl_picker_toggle_to_year_selection = 2131952411;
    public static final int password_toggle_content_description = 2131952417;
    public static final int path_password_eye = 2131952418;
    public static final int path_password_eye_mask_strike_through = 2131952419;
    public static final int path_password_eye_mask_visible = 2131952420;
    public static final int path_password_strike_through = 2131952421;
    public static final int search_menu_title = 2131952584;
    public static final int status_bar_notification_info_overflow = 2131952590;
    /**
     * v7_preference_off and v7_preference_on, at 2131952713 and 2131952714, close the first run,
     * which rises strictly from its first field at 2131951630. The second run below restarts at a
     * lower value, so the two runs overlap in range rather than following one another.
     */
    public static final int v7_preference_off = 2131952713;
    public static final int v7_preference_on = 2131952714;

    /**
     * A second run of constant variables starts here, and its values interleave with the first
     * run's range. For example, btn_allow_permission at 2131951802 falls between
     * bottomsheet_action_expand_halfway at 2131951742 and character_counter_content_description at
     * 2131951903, so numeric order does not follow the grouping of declarations.
     */
    public static final int btn_allow_permission = 2131951802;
    public static final int btn_cancel = 2131951803;
    public static final int btn_close = 2131951805;
    public static final int btn_delete_all = 2131951808;
    public static final int btn_exit = 2131951814;
    public static final int btn_got_it = 2131951816;
    public static final int btn_open_file = 2131951824;
    public static final int btn_recent_folder = 2131951827;
    public static final int btn_redownload_delete_old = 2131951828;
    public static final int btn_remove = 2131951829;
    public static final int btn_remove_all = 2131951830;
    public static final int btn_remove_delete_file = 2131951831;
    public static final int btn_retry_all = 2131951835;
    public static final int btn_select_folder = 2131951842;
    public static final int btn_usage = 2131951851;
    public static final int btn_use_default_folder = 2131951852;
    public static final int dialog_title_download_url = 2131951957;
    public static final int download_file_name_hint = 2131951959;
    public static final int download_url_hint = 2131951960;
    /**
     * error_download_inprogress through error_download_url_malform cover 2131951984 to 2131951992
     * except 2131951986. That value belongs to error_download_location_error, a blank final
     * assigned in the static initializer. Both kinds of field share one numeric range, so checking
     * whether a value is already in use means searching both sections.
     */
    public static final int error_download_inprogress = 2131951984;
    public static final int error_download_list_empty = 2131951985;
    public static final int error_download_location_not_found = 2131951987;
    public static final int error_download_location_unwritable = 2131951988;
    public static final int error_download_network_not_match = 2131951989;
    public static final int error_download_social_media_info = 2131951990;
    public static final int error_download_url_empty = 2131951991;
    public static final int error_download_url_malform = 2131951992;
    public static final int error_external_file_permission_not_granted = 2131951995;
    public static final int error_file_error_or_not_support = 2131951996;
    public static final int error_file_not_found = 2131951997;
    public static final int error_file_not_found_message = 2131951998;
    public static final int error_generic = 2131952000;
    public static final int error_no_app_handle = 2131952008;
    public static final int error_no_permission_activity_handler = 2131952011;
    public static final int error_open_file = 2131952014;
    public static final int message_cancelling = 2131952227;
    public static final int message_completed = 2131952235;
    public static final int message_confirm_delete_all_downloads = 2131952236;
    public static final int message_confirm_redownload = 2131952240;
    public static final int message_confirm_redownload_file_not_found = 2131952241;
    public static final int message_confirm_remove_all_downloads = 2131952242;
    public static final int message_confirm_remove_download = 2131952243;
    public static final int message_connecting = 2131952247;
    public static final int message_dialog_external_file_permission = 2131952255;
    public static final int message_download_fetch_file_error = 2131952259;
    public static final int message_download_fetching_file_info = 2131952260;
    public static final int message_download_file_info = 2131952261;
    public static final int message_download_file_size = 2131952262;
    public static final int message_download_started = 2131952264;
    public static final int message_download_started_none_manage = 2131952265;
    public static final int message_downloading = 2131952268;
    public static final int message_empty_completed_list = 2131952271;
    public static final int message_empty_download_failed_list = 2131952272;
    public static final int message_empty_download_list = 2131952273;
    public static final int message_empty_download_paused_list = 2131952274;
    public static final int message_empty_download_queued_list = 2131952275;
    public static final int message_empty_downloading_list = 2131952276;
    public static final int message_failed = 2131952282;
    public static final int message_file_info = 2131952284;
    public static final int message_free_space_right = 2131952286;
    /**
     * message_grant_sdcard_permission_step_1 to step_4 are 2131952289 to 2131952292 in order, the
     * same consecutive pattern as the label_step_ fields, and the same advice applies: name each
     * field rather than offsetting from the first.
     */
    public static final int message_grant_sdcard_permission_step_1 = 2131952289;
    public static final int message_grant_sdcard_permission_step_2 = 2131952290;
    public static final int message_grant_sdcard_permission_step_3 = 2131952291;
    public static final int message_grant_sdcard_permission_step_4 = 2131952292;
    public static final int message_paused = 2131952305;
    public static final int message_queued = 2131952316;
    public static final int message_select_action = 2131952335;
    public static final int message_select_download_folder = 2131952336;
    public static final int message_select_download_folder_submessage = 2131952337;
    public static final int message_start_downloading = 2131952347;
    public static final int not_set = 2131952414;
    /**
     * These three pref_key_ fields are constant variables, while the other pref_key_ fields are
     * blank finals assigned in the static block. Another class that reads 2131952438 from this
     * field has the number compiled in. By contrast, pref_key_download_location is fetched when
     * read and forces this class to initialize first.
     */
    public static final int pref_key_download_built_in_manager = 2131952438;
    public static final int pref_key_download_location_always_ask = 2131952440;
    public static final int pref_key_download_recent_location = 2131952444;
    public static final int pref_summary_download_location_always_ask = 2131952491;
    public static final int pref_summary_download_notification = 2131952492;
    public static final int pref_title_download_complete_notifications = 2131952510;
    public static final int pref_title_download_fail_notifications = 2131952511;
    public static final int pref_title_download_location = 2131952512;
    public static final int pref_title_download_location_always_ask = 2131952513;
    public static final int pref_title_download_notification = 2131952514;
    public static final int pref_title_download_sync_gallery = 2131952515;
    public static final int pref_title_download_threads = 2131952516;
    public static final int pref_title_download_wifi_only = 2131952517;
    public static final int pref_title_ringtone_download_complete = 2131952537;
    public static final int pref_title_ringtone_download_fail = 2131952538;
    public static final int summary_collapsed_preference_list = 2131952611;
    public static final int title_completed_only = 2131952625;
    public static final int title_dialog_external_file_permission = 2131952629;
    public static final int title_download_settings = 2131952636;
    public static final int title_downloader = 2131952637;
    public static final int title_downloading_only = 2131952638;
    public static final int title_fail_only = 2131952643;
    public static final int title_filter_downloads = 2131952645;
    public static final int title_new_download = 2131952658;
    public static final int title_paused_only = 2131952668;
    public static final int title_queueing_only = 2131952676;
    public static final int title_sdcard_permission_steps = 2131952680;
    public static final int title_show_all = 2131952683;
    public static final int title_sort_a_z = 2131952685;
    public static final int title_sort_created_at_asc = 2131952693;
    public static final int title_sort_created_at_desc = 2131952694;
    public static final int title_sort_downloads = 2131952696;
    public static final int title_sort_z_a = 2131952700;
    /**
     * preference_copied (2131952550) and app_name (2131951737) break the ascending order that this
     * run keeps up to title_sort_z_a at 2131952700, so any caller that needs the identifiers
     * sorted has to sort them itself.
     */
    public static final int preference_copied = 2131952550;
    public static final int app_name = 2131951737;

    /**
     * These twenty fields are blank finals: declared without a value and assigned exactly once in
     * the static initializer below, which the compiler checks. Adding a field here without a
     * matching assignment, or assigning one twice, fails to compile. Because they are not constant
     * variables, other classes load them at run time, the first such read triggers initialization
     * of this class, and they cannot appear as switch case labels.
     */
    public static final int error_download_location_error;
    public static final int pref_key_download_location;
    public static final int pref_key_download_notification;
    public static final int pref_key_ringtone_download_complete;
    public static final int pref_key_sync_gallery;
    public static final int title_download_complete;
    public static final int title_download_fail;
    public static final int pref_key_download_notification_completion;
    public static final int pref_key_notifications_light_download;
    public static final int pref_key_ringtone_download_fail;
    public static final int error_permission_not_granted;
    public static final int pref_key_download_wifi_only;
    /**
     * The blank before the semicolon in btn_pause_all and btn_resume_all is ordinary whitespace
     * with no effect. Declaration order here differs from assignment order in the static block,
     * which does no harm because no assignment reads another field.
     */
    public static final int btn_pause_all ;
    public static final int btn_retry;
    public static final int btn_resume_all ;
    public static final int pref_key_download_notification_failure;
    public static final int pref_key_notifications_vibrate_download;
    public static final int pref_key_download_threads;
    public static final int message_download_summary;
    public static final int title_notification_download_status;

    /**
     * user_agent_string and user_agent_string_pc are constant variables again. Although they are
     * declared after the blank finals, they are fixed at compile time and can be read without
     * running the static initializer, and reading them alone never triggers class initialization.
     */
    public static final int user_agent_string = 2131952711;
    public static final int user_agent_string_pc = 2131952712;

    static {
        // The static initializer runs once, when the JVM first initializes the class, and gives
        // each blank final its only value. Before that a blank final would read as 0, but only
        // code running during this class's own initialization could see that, and nothing here
        // reads the fields. Assignments are listed in ascending value order, which here coincides
        // with alphabetical order by name; any order would give the same result.
        btn_pause_all = 2131951826;
        btn_resume_all = 2131951833;
        btn_retry = 2131951834;
        error_download_location_error = 2131951986;
        error_permission_not_granted = 2131952016;
        message_download_summary = 2131952266;
        // The blank-final pref_key_download_ fields take 2131952439, 2131952441 to 2131952443,
        // 2131952445 and 2131952446. Together with the constant fields at 2131952438, 2131952440
        // and 2131952444, they form one unbroken run from 2131952438 to 2131952446.
        pref_key_download_location = 2131952439;
        pref_key_download_notification = 2131952441;
        pref_key_download_notification_completion = 2131952442;
        pref_key_download_notification_failure = 2131952443;
        pref_key_download_threads = 2131952445;
        pref_key_download_wifi_only = 2131952446;
        pref_key_notifications_light_download = 2131952453;
        pref_key_notifications_vibrate_download = 2131952455;
        pref_key_ringtone_download_complete = 2131952473;
        pref_key_ringtone_download_fail = 2131952474;
        pref_key_sync_gallery = 2131952479;
        // title_download_complete and title_download_fail take 2131952634 and 2131952635, just
        // below title_download_settings at 2131952636. title_notification_download_status, at
        // 2131952663, sits between title_new_download at 2131952658 and title_paused_only at
        // 2131952668.
        title_download_complete = 2131952634;
        title_download_fail = 2131952635;
        title_notification_download_status = 2131952663;
    }
}
