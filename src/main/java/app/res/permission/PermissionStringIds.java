/*
 * Holds named int ids for strings used by toolbar, search, material picker and text field widgets
 * and by external storage permission flows: permission dialogs, step-by-step grant instructions
 * and permission error messages. Fields are declared in alphabetical order and their values rise
 * with the names. Fields with an initializer are compile-time constants inlined into the classes
 * that read them, while twenty blank finals get their values in the static block, so reading one
 * of those reads this class at run time and triggers its one-time initialization.
 */
package app.res.permission;

/**
 * Abstract with static members only; the abc_ fields, app_name, btn_got_it, search_menu_title and
 * status_bar_notification_info_overflow carry the same values as the same-named fields in
 * MediaStringIds, so an edit to a shared id has to be made in both classes.
 */
public abstract class PermissionStringIds {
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
	 * app_name is a compile-time constant here, whereas MediaStringIds assigns the same value
	 * 2131951737 in its static block, so callers of this field inline the number and callers of
	 * the other do not.
	 */
	public static final int app_name = 2131951737;
	public static final int appbar_scrolling_view_behavior = 2131951739;
	public static final int bottom_sheet_behavior = 2131951741;
	public static final int bottomsheet_action_expand_halfway = 2131951742;
	/**
	 * Blank finals sit in their sorted position rather than in a group; each must be assigned
	 * exactly once in the static block below or the class fails to compile.
	 */
	public static final int btn_allow_permission;
	public static final int btn_cancel;
	public static final int btn_exit = 2131951814;
	/**
	 * btn_got_it is the reverse of app_name: blank here, but a constant initializer of 2131951816
	 * in MediaStringIds.
	 */
	public static final int btn_got_it;
	public static final int btn_usage;
	public static final int character_counter_content_description = 2131951903;
	public static final int character_counter_overflowed_content_description = 2131951904;
	public static final int character_counter_pattern = 2131951905;
	public static final int chip_text = 2131951906;
	public static final int clear_text_end_icon_content_description = 2131951910;
	/**
	 * The error_ group mixes constants and blank finals; in the static block the blanks take
	 * 2131951995, 2131952000, 2131952011 and 2131952016, which fall between the constant values
	 * 2131951996 and 2131952002 so the ascending order still holds.
	 */
	public static final int error_external_file_permission_not_granted;
	public static final int error_file_error_or_not_support = 2131951996;
	public static final int error_generic;
	public static final int error_icon_content_description = 2131952002;
	public static final int error_no_permission_activity_handler;
	public static final int error_permission_not_granted;
	public static final int exposed_dropdown_menu_content_description = 2131952098;
	public static final int fab_transformation_scrim_behavior = 2131952100;
	public static final int fab_transformation_sheet_behavior = 2131952101;
	public static final int hide_bottom_view_on_scroll_behavior = 2131952123;
	public static final int icon_content_description = 2131952138;
	public static final int item_view_role_description = 2131952139;
	/**
	 * The four step labels and label_step_or take the consecutive values 2131952150 to 2131952154,
	 * in their declaration order.
	 */
	public static final int label_step_1;
	public static final int label_step_2;
	public static final int label_step_3;
	public static final int label_step_4;
	public static final int label_step_or;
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
	public static final int message_dialog_external_file_permission;
	/**
	 * The four message_grant_sdcard_permission_step ids are consecutive, 2131952289 to 2131952292,
	 * and carry the same number suffixes as label_step_1 to label_step_4.
	 */
	public static final int message_grant_sdcard_permission_step_1;
	public static final int message_grant_sdcard_permission_step_2;
	public static final int message_grant_sdcard_permission_step_3;
	public static final int message_grant_sdcard_permission_step_4;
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
	 * The two title ids are the last blank finals and hold the highest values in the class,
	 * 2131952629 and 2131952680.
	 */
	public static final int title_dialog_external_file_permission;
	public static final int title_sdcard_permission_steps;

	// Assigned here so the ids are not compile-time constants
	static {
		// Assignments follow the declaration order of the blank finals; order does not change any
		// value, but it makes a missing or repeated assignment easy to find, and the compiler
		// rejects either one.
		btn_allow_permission = 2131951802;
		btn_cancel = 2131951803;
		btn_got_it = 2131951816;
		btn_usage = 2131951851;
		error_external_file_permission_not_granted = 2131951995;
		error_generic = 2131952000;
		error_no_permission_activity_handler = 2131952011;
		error_permission_not_granted = 2131952016;
		label_step_1 = 2131952150;
		label_step_2 = 2131952151;
		label_step_3 = 2131952152;
		label_step_4 = 2131952153;
		label_step_or = 2131952154;
		message_dialog_external_file_permission = 2131952255;
		message_grant_sdcard_permission_step_1 = 2131952289;
		message_grant_sdcard_permission_step_2 = 2131952290;
		message_grant_sdcard_permission_step_3 = 2131952291;
		message_grant_sdcard_permission_step_4 = 2131952292;
		title_dialog_external_file_permission = 2131952629;
		title_sdcard_permission_steps = 2131952680;
	}

}
