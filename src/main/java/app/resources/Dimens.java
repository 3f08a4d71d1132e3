/*
 * Publishes a fixed table of named int constants that other code reads through the class name; the
 * class has no methods, no instance fields and no mutable state. Fields are declared in
 * character-code order of their names, and their values strictly ascend in that same order, so
 * every value is distinct. All but one field get their value from a literal initializer. The
 * exception is a blank final that the static block at the end sets once, during class
 * initialization.
 */
package app.resources;

/**
 * Being abstract blocks a plain new Dimens(), but with no constructor written the implicit one is
 * public, so a subclass, even an anonymous one, can still be made. Every field is static, so an
 * instance would give nothing the class name does not already give.
 */
public abstract class Dimens {
    /**
     * Like every field except dialog_bottom_divider_title_padding, this one has a literal
     * initializer, which makes it a constant variable. The Java compiler copies its value into
     * each class that references it, so a changed number here reaches those classes only after
     * they are recompiled. This first run is gap-free: 78 fields cover 2131165190 through
     * 2131165267.
     */
    public final static int abc_action_bar_content_inset_material = 2131165190;

    public final static int abc_action_bar_content_inset_with_nav = 2131165191;

    public final static int abc_action_bar_default_height_material = 2131165192;

    public final static int abc_action_bar_default_padding_end_material = 2131165193;

    public final static int abc_action_bar_default_padding_start_material = 2131165194;

    public final static int abc_action_bar_elevation_material = 2131165195;

    public final static int abc_action_bar_icon_vertical_padding_material = 2131165196;

    public final static int abc_action_bar_overflow_padding_end_material = 2131165197;

    public final static int abc_action_bar_overflow_padding_start_material = 2131165198;

    public final static int abc_action_bar_stacked_max_height = 2131165199;

    public final static int abc_action_bar_stacked_tab_max_width = 2131165200;

    public final static int abc_action_bar_subtitle_bottom_margin_material = 2131165201;

    public final static int abc_action_bar_subtitle_top_margin_material = 2131165202;

    public final static int abc_action_button_min_height_material = 2131165203;

    public final static int abc_action_button_min_width_material = 2131165204;

    public final static int abc_action_button_min_width_overflow_material = 2131165205;

    public final static int abc_alert_dialog_button_bar_height = 2131165206;

    public final static int abc_alert_dialog_button_dimen = 2131165207;

    public final static int abc_button_inset_horizontal_material = 2131165208;

    public final static int abc_button_inset_vertical_material = 2131165209;

    public final static int abc_button_padding_horizontal_material = 2131165210;

    public final static int abc_button_padding_vertical_material = 2131165211;

    public final static int abc_cascading_menus_min_smallest_width = 2131165212;

    public final static int abc_config_prefDialogWidth = 2131165213;

    public final static int abc_control_corner_material = 2131165214;

    public final static int abc_control_inset_material = 2131165215;

    public final static int abc_control_padding_material = 2131165216;

    public final static int abc_dialog_corner_radius_material = 2131165217;

    public final static int abc_dialog_fixed_height_major = 2131165218;

    public final static int abc_dialog_fixed_height_minor = 2131165219;

    public final static int abc_dialog_fixed_width_major = 2131165220;

    public final static int abc_dialog_fixed_width_minor = 2131165221;

    public final static int abc_dialog_list_padding_bottom_no_buttons = 2131165222;

    public final static int abc_dialog_list_padding_top_no_title = 2131165223;

    public final static int abc_dialog_min_width_major = 2131165224;

    public final static int abc_dialog_min_width_minor = 2131165225;

    public final static int abc_dialog_padding_material = 2131165226;

    public final static int abc_dialog_padding_top_material = 2131165227;

    public final static int abc_dialog_title_divider_material = 2131165228;

    public final static int abc_disabled_alpha_material_dark = 2131165229;

    public final static int abc_disabled_alpha_material_light = 2131165230;

    public final static int abc_dropdownitem_icon_width = 2131165231;

    public final static int abc_dropdownitem_text_padding_left = 2131165232;

    public final static int abc_dropdownitem_text_padding_right = 2131165233;

    public final static int abc_edit_text_inset_bottom_material = 2131165234;

    public final static int abc_edit_text_inset_horizontal_material = 2131165235;

    public final static int abc_edit_text_inset_top_material = 2131165236;

    public final static int abc_floating_window_z = 2131165237;

    public final static int abc_list_item_height_large_material = 2131165238;

    public final static int abc_list_item_height_material = 2131165239;

    public final static int abc_list_item_height_small_material = 2131165240;

    public final static int abc_list_item_padding_horizontal_material = 2131165241;

    public final static int abc_panel_menu_list_width = 2131165242;

    public final static int abc_progress_bar_height_material = 2131165243;

    public final static int abc_search_view_preferred_height = 2131165244;

    public final static int abc_search_view_preferred_width = 2131165245;

    public final static int abc_seekbar_track_background_height_material = 2131165246;

    public final static int abc_seekbar_track_progress_height_material = 2131165247;

    public final static int abc_select_dialog_padding_start_material = 2131165248;

    public final static int abc_switch_padding = 2131165249;

    /**
     * The abc_text_size names take 18 consecutive values, 2131165250 through 2131165267. subhead
     * sorts before subtitle because 'h' comes before 't'.
     */
    public final static int abc_text_size_body_1_material = 2131165250;

    public final static int abc_text_size_body_2_material = 2131165251;

    public final static int abc_text_size_button_material = 2131165252;

    public final static int abc_text_size_caption_material = 2131165253;

    public final static int abc_text_size_display_1_material = 2131165254;

    public final static int abc_text_size_display_2_material = 2131165255;

    public final static int abc_text_size_display_3_material = 2131165256;

    public final static int abc_text_size_display_4_material = 2131165257;

    public final static int abc_text_size_headline_material = 2131165258;

    public final static int abc_text_size_large_material = 2131165259;

    public final static int abc_text_size_medium_material = 2131165260;

    public final static int abc_text_size_menu_header_material = 2131165261;

    public final static int abc_text_size_menu_material = 2131165262;

    public final static int abc_text_size_small_material = 2131165263;

    public final static int abc_text_size_subhead_material = 2131165264;

    public final static int abc_text_size_subtitle_material_toolbar = 2131165265;

    public final static int abc_text_size_title_material = 2131165266;

    public final static int abc_text_size_title_material_toolbar = 2131165267;

    /**
     * Takes 2131165269. That leaves 2131165268 as the only value strictly between this field and
     * the one before it, so it is the only number that keeps ascending order for a name that sorts
     * between them.
     */
    public final static int action_bar_size = 2131165269;

    public final static int activity_horizontal_margin = 2131165270;

    /**
     * Jumps from activity_horizontal_margin's 2131165270 to 2131165275, so 2131165271 to
     * 2131165274 are absent from this table.
     */
    public final static int appcompat_dialog_background_inset = 2131165275;

    /**
     * The bottom_sheet names take four consecutive values, 2131165281 through 2131165284. The five
     * values between them and 2131165275 do not appear here.
     */
    public final static int bottom_sheet_bottom_padding = 2131165281;

    public final static int bottom_sheet_corner_radius = 2131165282;

    public final static int bottom_sheet_horizontal_margin = 2131165283;

    public final static int bottom_sheet_top_padding = 2131165284;

    /**
     * The cardview names take a three-value run, 2131165292 to 2131165294, seven numbers past the
     * last bottom_sheet entry.
     */
    public final static int cardview_compat_inset_shadow = 2131165292;

    public final static int cardview_default_elevation = 2131165293;

    public final static int cardview_default_radius = 2131165294;

    /**
     * Sits 38 above cardview_default_radius (2131165332 minus 2131165294), the widest gap so far,
     * with 37 values between them absent from the table.
     */
    public final static int clock_face_margin_start = 2131165332;

    /**
     * The compat names form a seven-value run, 2131165336 through 2131165342, starting four
     * numbers past clock_face_margin_start.
     */
    public final static int compat_button_inset_horizontal_material = 2131165336;

    public final static int compat_button_inset_vertical_material = 2131165337;

    public final static int compat_button_padding_horizontal_material = 2131165338;

    public final static int compat_button_padding_vertical_material = 2131165339;

    public final static int compat_control_corner_material = 2131165340;

    public final static int compat_notification_large_icon_max_height = 2131165341;

    public final static int compat_notification_large_icon_max_width = 2131165342;

    /**
     * Stands alone at 2131165346 between the compat run and the design run. Three values below it
     * and two above it are absent.
     */
    public final static int default_dimension = 2131165346;

    /**
     * The design names fill 47 consecutive values, 2131165349 through 2131165395, ending at
     * design_textinput_caption_translate_y.
     */
    public final static int design_appbar_elevation = 2131165349;

    public final static int design_bottom_navigation_active_item_max_width = 2131165350;

    public final static int design_bottom_navigation_active_item_min_width = 2131165351;

    /**
     * Follows design_bottom_navigation_active_item_min_width because at the first differing
     * character 'i' sorts before 't'.
     */
    public final static int design_bottom_navigation_active_text_size = 2131165352;

    public final static int design_bottom_navigation_elevation = 2131165353;

    public final static int design_bottom_navigation_height = 2131165354;

    public final static int design_bottom_navigation_icon_size = 2131165355;

    public final static int design_bottom_navigation_item_max_width = 2131165356;

    public final static int design_bottom_navigation_item_min_width = 2131165357;

    public final static int design_bottom_navigation_label_padding = 2131165358;

    public final static int design_bottom_navigation_margin = 2131165359;

    public final static int design_bottom_navigation_shadow_height = 2131165360;

    public final static int design_bottom_navigation_text_size = 2131165361;

    public final static int design_bottom_sheet_elevation = 2131165362;

    public final static int design_bottom_sheet_modal_elevation = 2131165363;

    public final static int design_bottom_sheet_peek_height_min = 2131165364;

    public final static int design_fab_border_width = 2131165365;

    public final static int design_fab_elevation = 2131165366;

    public final static int design_fab_image_size = 2131165367;

    public final static int design_fab_size_mini = 2131165368;

    public final static int design_fab_size_normal = 2131165369;

    public final static int design_fab_translation_z_hovered_focused = 2131165370;

    public final static int design_fab_translation_z_pressed = 2131165371;

    public final static int design_navigation_elevation = 2131165372;

    public final static int design_navigation_icon_padding = 2131165373;

    public final static int design_navigation_icon_size = 2131165374;

    public final static int design_navigation_item_horizontal_padding = 2131165375;

    public final static int design_navigation_item_icon_padding = 2131165376;

    public final static int design_navigation_max_width = 2131165377;

    public final static int design_navigation_padding_bottom = 2131165378;

    public final static int design_navigation_separator_vertical_padding = 2131165379;

    public final static int design_snackbar_action_inline_max_width = 2131165380;

    public final static int design_snackbar_action_text_color_alpha = 2131165381;

    public final static int design_snackbar_background_corner_radius = 2131165382;

    public final static int design_snackbar_elevation = 2131165383;

    public final static int design_snackbar_extra_spacing_horizontal = 2131165384;

    public final static int design_snackbar_max_width = 2131165385;

    public final static int design_snackbar_min_width = 2131165386;

    public final static int design_snackbar_padding_horizontal = 2131165387;

    public final static int design_snackbar_padding_vertical = 2131165388;

    public final static int design_snackbar_padding_vertical_2lines = 2131165389;

    public final static int design_snackbar_text_size = 2131165390;

    public final static int design_tab_max_width = 2131165391;

    public final static int design_tab_scrollable_min_width = 2131165392;

    public final static int design_tab_text_size = 2131165393;

    public final static int design_tab_text_size_2line = 2131165394;

    public final static int design_textinput_caption_translate_y = 2131165395;

    /**
     * Continues directly from 2131165395 with 2131165396. The count then runs unbroken through
     * 2131165400, including the value the static block assigns.
     */
    public final static int dialog_bottom_button_height = 2131165396;

    /**
     * With no initializer this is a blank final, not a constant variable. Referencing classes read
     * it at run time instead of getting a copied value, and the first such read from another class
     * triggers initialization of Dimens. Unlike its literal-initialized neighbors, it cannot serve
     * as a switch case label or as an annotation element value.
     */
    public final static int dialog_bottom_divider_title_padding;

    /**
     * Keeps 2131165398, one above the value the static block gives the field before it, so
     * ascending order holds across literal and block-assigned values alike.
     */
    public final static int dialog_bottom_horizontal_padding = 2131165398;

    public final static int disabled_alpha_material_dark = 2131165399;

    public final static int disabled_alpha_material_light = 2131165400;

    /**
     * The fastscroll names resume at 2131165442, after a 41-value gap from 2131165400, and run
     * three values to 2131165444.
     */
    public final static int fastscroll_default_thickness = 2131165442;

    public final static int fastscroll_margin = 2131165443;

    public final static int fastscroll_minimum_range = 2131165444;

    /**
     * Seven consecutive values, 2131165451 through 2131165457, cover the highlight_alpha and hint
     * names. highlight sorts before hint because 'g' precedes 'n'.
     */
    public final static int highlight_alpha_material_colored = 2131165451;

    public final static int highlight_alpha_material_dark = 2131165452;

    public final static int highlight_alpha_material_light = 2131165453;

    public final static int hint_alpha_material_dark = 2131165454;

    public final static int hint_alpha_material_light = 2131165455;

    public final static int hint_pressed_alpha_material_dark = 2131165456;

    public final static int hint_pressed_alpha_material_light = 2131165457;

    /**
     * The item_touch_helper names hold 2131165465 to 2131165467. swipe_escape_max_velocity
     * precedes swipe_escape_velocity because 'm' comes before 'v'.
     */
    public final static int item_touch_helper_max_drag_scroll_per_frame = 2131165465;

    public final static int item_touch_helper_swipe_escape_max_velocity = 2131165466;

    public final static int item_touch_helper_swipe_escape_velocity = 2131165467;

    /**
     * The material names take 27 consecutive values, 2131165473 through 2131165499, beginning six
     * past the item_touch_helper run.
     */
    public final static int material_clock_display_padding = 2131165473;

    public final static int material_clock_face_margin_top = 2131165474;

    public final static int material_clock_hand_center_dot_radius = 2131165475;

    public final static int material_clock_hand_padding = 2131165476;

    public final static int material_clock_hand_stroke_width = 2131165477;

    public final static int material_clock_number_text_size = 2131165478;

    public final static int material_clock_period_toggle_height = 2131165479;

    public final static int material_clock_period_toggle_margin_left = 2131165480;

    public final static int material_clock_period_toggle_width = 2131165481;

    public final static int material_clock_size = 2131165482;

    public final static int material_cursor_inset_bottom = 2131165483;

    public final static int material_cursor_inset_top = 2131165484;

    public final static int material_cursor_width = 2131165485;

    public final static int material_emphasis_disabled = 2131165486;

    public final static int material_emphasis_high_type = 2131165487;

    public final static int material_emphasis_medium = 2131165488;

    public final static int material_filled_edittext_font_1_3_padding_bottom = 2131165489;

    public final static int material_filled_edittext_font_1_3_padding_top = 2131165490;

    public final static int material_filled_edittext_font_2_0_padding_bottom = 2131165491;

    public final static int material_filled_edittext_font_2_0_padding_top = 2131165492;

    public final static int material_font_1_3_box_collapsed_padding_top = 2131165493;

    public final static int material_font_2_0_box_collapsed_padding_top = 2131165494;

    public final static int material_helper_text_font_1_3_padding_horizontal = 2131165495;

    public final static int material_helper_text_font_1_3_padding_top = 2131165496;

    /**
     * Precedes its _override variant because a name that is a prefix of another sorts first. Both
     * precede material_timepicker_dialog_buttons_margin_top since 'e' comes before 'i'.
     */
    public final static int material_text_view_test_line_height = 2131165497;

    public final static int material_text_view_test_line_height_override = 2131165498;

    public final static int material_timepicker_dialog_buttons_margin_top = 2131165499;

    /**
     * The mtrl names begin 76 above the last material value (2131165575 minus 2131165499), the
     * largest gap in the table. They then run 171 values without a break, up to 2131165745.
     */
    public final static int mtrl_alert_dialog_background_inset_bottom = 2131165575;

    public final static int mtrl_alert_dialog_background_inset_end = 2131165576;

    public final static int mtrl_alert_dialog_background_inset_start = 2131165577;

    public final static int mtrl_alert_dialog_background_inset_top = 2131165578;

    public final static int mtrl_alert_dialog_picker_background_inset = 2131165579;

    public final static int mtrl_badge_horizontal_edge_offset = 2131165580;

    public final static int mtrl_badge_long_text_horizontal_padding = 2131165581;

    public final static int mtrl_badge_radius = 2131165582;

    public final static int mtrl_badge_text_horizontal_edge_offset = 2131165583;

    public final static int mtrl_badge_text_size = 2131165584;

    public final static int mtrl_badge_with_text_radius = 2131165585;

    /**
     * Sorts ahead of mtrl_bottomappbar_fab_bottom_margin because ordering is by character code,
     * and uppercase 'O' (79) is below '_' (95). A case-insensitive sort would compare lowercase
     * 'o' (111) instead and put these two the other way round from their values.
     */
    public final static int mtrl_bottomappbar_fabOffsetEndMode = 2131165586;

    public final static int mtrl_bottomappbar_fab_bottom_margin = 2131165587;

    public final static int mtrl_bottomappbar_fab_cradle_margin = 2131165588;

    public final static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165589;

    public final static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165590;

    public final static int mtrl_bottomappbar_height = 2131165591;

    public final static int mtrl_btn_corner_radius = 2131165592;

    public final static int mtrl_btn_dialog_btn_min_width = 2131165593;

    public final static int mtrl_btn_disabled_elevation = 2131165594;

    public final static int mtrl_btn_disabled_z = 2131165595;

    public final static int mtrl_btn_elevation = 2131165596;

    public final static int mtrl_btn_focused_z = 2131165597;

    public final static int mtrl_btn_hovered_z = 2131165598;

    public final static int mtrl_btn_icon_btn_padding_left = 2131165599;

    public final static int mtrl_btn_icon_padding = 2131165600;

    public final static int mtrl_btn_inset = 2131165601;

    public final static int mtrl_btn_letter_spacing = 2131165602;

    public final static int mtrl_btn_padding_bottom = 2131165603;

    public final static int mtrl_btn_padding_left = 2131165604;

    public final static int mtrl_btn_padding_right = 2131165605;

    public final static int mtrl_btn_padding_top = 2131165606;

    public final static int mtrl_btn_pressed_z = 2131165607;

    public final static int mtrl_btn_snackbar_margin_horizontal = 2131165608;

    public final static int mtrl_btn_stroke_size = 2131165609;

    public final static int mtrl_btn_text_btn_icon_padding = 2131165610;

    public final static int mtrl_btn_text_btn_padding_left = 2131165611;

    public final static int mtrl_btn_text_btn_padding_right = 2131165612;

    public final static int mtrl_btn_text_size = 2131165613;

    /**
     * Closes the btn names at 2131165614, since 'z' sorts after the 't' of mtrl_btn_text_size. The
     * mtrl_calendar names start at the very next value.
     */
    public final static int mtrl_btn_z = 2131165614;

    public final static int mtrl_calendar_action_confirm_button_min_width = 2131165615;

    public final static int mtrl_calendar_action_height = 2131165616;

    public final static int mtrl_calendar_action_padding = 2131165617;

    public final static int mtrl_calendar_bottom_padding = 2131165618;

    public final static int mtrl_calendar_content_padding = 2131165619;

    public final static int mtrl_calendar_day_corner = 2131165620;

    public final static int mtrl_calendar_day_height = 2131165621;

    public final static int mtrl_calendar_day_horizontal_padding = 2131165622;

    public final static int mtrl_calendar_day_today_stroke = 2131165623;

    public final static int mtrl_calendar_day_vertical_padding = 2131165624;

    /**
     * Comes before mtrl_calendar_days_of_week_height (2131165626) because '_' (95) sorts below 's'
     * (115).
     */
    public final static int mtrl_calendar_day_width = 2131165625;

    public final static int mtrl_calendar_days_of_week_height = 2131165626;

    public final static int mtrl_calendar_dialog_background_inset = 2131165627;

    public final static int mtrl_calendar_header_content_padding = 2131165628;

    public final static int mtrl_calendar_header_content_padding_fullscreen = 2131165629;

    public final static int mtrl_calendar_header_divider_thickness = 2131165630;

    public final static int mtrl_calendar_header_height = 2131165631;

    public final static int mtrl_calendar_header_height_fullscreen = 2131165632;

    public final static int mtrl_calendar_header_selection_line_height = 2131165633;

    public final static int mtrl_calendar_header_text_padding = 2131165634;

    public final static int mtrl_calendar_header_toggle_margin_bottom = 2131165635;

    public final static int mtrl_calendar_header_toggle_margin_top = 2131165636;

    public final static int mtrl_calendar_landscape_header_width = 2131165637;

    public final static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165638;

    public final static int mtrl_calendar_month_horizontal_padding = 2131165639;

    public final static int mtrl_calendar_month_vertical_padding = 2131165640;

    public final static int mtrl_calendar_navigation_bottom_padding = 2131165641;

    public final static int mtrl_calendar_navigation_height = 2131165642;

    public final static int mtrl_calendar_navigation_top_padding = 2131165643;

    public final static int mtrl_calendar_pre_l_text_clip_padding = 2131165644;

    public final static int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165645;

    public final static int mtrl_calendar_selection_text_baseline_to_bottom = 2131165646;

    public final static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165647;

    public final static int mtrl_calendar_selection_text_baseline_to_top = 2131165648;

    public final static int mtrl_calendar_text_input_padding_top = 2131165649;

    public final static int mtrl_calendar_title_baseline_to_top = 2131165650;

    public final static int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165651;

    public final static int mtrl_calendar_year_corner = 2131165652;

    public final static int mtrl_calendar_year_height = 2131165653;

    public final static int mtrl_calendar_year_horizontal_padding = 2131165654;

    public final static int mtrl_calendar_year_vertical_padding = 2131165655;

    public final static int mtrl_calendar_year_width = 2131165656;

    public final static int mtrl_card_checked_icon_margin = 2131165657;

    public final static int mtrl_card_checked_icon_size = 2131165658;

    public final static int mtrl_card_corner_radius = 2131165659;

    public final static int mtrl_card_dragged_z = 2131165660;

    public final static int mtrl_card_elevation = 2131165661;

    public final static int mtrl_card_spacing = 2131165662;

    public final static int mtrl_chip_pressed_translation_z = 2131165663;

    public final static int mtrl_chip_text_size = 2131165664;

    public final static int mtrl_edittext_rectangle_top_offset = 2131165665;

    public final static int mtrl_exposed_dropdown_menu_popup_elevation = 2131165666;

    public final static int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165667;

    public final static int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165668;

    public final static int mtrl_extended_fab_bottom_padding = 2131165669;

    public final static int mtrl_extended_fab_corner_radius = 2131165670;

    public final static int mtrl_extended_fab_disabled_elevation = 2131165671;

    public final static int mtrl_extended_fab_disabled_translation_z = 2131165672;

    public final static int mtrl_extended_fab_elevation = 2131165673;

    public final static int mtrl_extended_fab_end_padding = 2131165674;

    public final static int mtrl_extended_fab_end_padding_icon = 2131165675;

    public final static int mtrl_extended_fab_icon_size = 2131165676;

    public final static int mtrl_extended_fab_icon_text_spacing = 2131165677;

    public final static int mtrl_extended_fab_min_height = 2131165678;

    public final static int mtrl_extended_fab_min_width = 2131165679;

    public final static int mtrl_extended_fab_start_padding = 2131165680;

    public final static int mtrl_extended_fab_start_padding_icon = 2131165681;

    public final static int mtrl_extended_fab_top_padding = 2131165682;

    public final static int mtrl_extended_fab_translation_z_base = 2131165683;

    public final static int mtrl_extended_fab_translation_z_hovered_focused = 2131165684;

    public final static int mtrl_extended_fab_translation_z_pressed = 2131165685;

    public final static int mtrl_fab_elevation = 2131165686;

    public final static int mtrl_fab_min_touch_target = 2131165687;

    public final static int mtrl_fab_translation_z_hovered_focused = 2131165688;

    public final static int mtrl_fab_translation_z_pressed = 2131165689;

    /**
     * The mtrl_high_ripple names (2131165690 to 2131165693) and the mtrl_low_ripple names
     * (2131165695 to 2131165698) are split only by mtrl_large_touch_target at 2131165694, since
     * "large" falls between "high" and "low".
     */
    public final static int mtrl_high_ripple_default_alpha = 2131165690;

    public final static int mtrl_high_ripple_focused_alpha = 2131165691;

    public final static int mtrl_high_ripple_hovered_alpha = 2131165692;

    public final static int mtrl_high_ripple_pressed_alpha = 2131165693;

    public final static int mtrl_large_touch_target = 2131165694;

    public final static int mtrl_low_ripple_default_alpha = 2131165695;

    public final static int mtrl_low_ripple_focused_alpha = 2131165696;

    public final static int mtrl_low_ripple_hovered_alpha = 2131165697;

    public final static int mtrl_low_ripple_pressed_alpha = 2131165698;

    public final static int mtrl_min_touch_target_size = 2131165699;

    public final static int mtrl_navigation_elevation = 2131165700;

    public final static int mtrl_navigation_item_horizontal_padding = 2131165701;

    public final static int mtrl_navigation_item_icon_padding = 2131165702;

    public final static int mtrl_navigation_item_icon_size = 2131165703;

    public final static int mtrl_navigation_item_shape_horizontal_margin = 2131165704;

    public final static int mtrl_navigation_item_shape_vertical_margin = 2131165705;

    public final static int mtrl_progress_circular_inset = 2131165706;

    public final static int mtrl_progress_circular_radius = 2131165707;

    public final static int mtrl_progress_indicator_full_rounded_corner_radius = 2131165708;

    public final static int mtrl_progress_indicator_size = 2131165709;

    public final static int mtrl_shape_corner_size_large_component = 2131165710;

    public final static int mtrl_shape_corner_size_medium_component = 2131165711;

    public final static int mtrl_shape_corner_size_small_component = 2131165712;

    public final static int mtrl_slider_halo_radius = 2131165713;

    public final static int mtrl_slider_label_padding = 2131165714;

    public final static int mtrl_slider_label_radius = 2131165715;

    public final static int mtrl_slider_label_square_side = 2131165716;

    public final static int mtrl_slider_thumb_elevation = 2131165717;

    public final static int mtrl_slider_thumb_radius = 2131165718;

    public final static int mtrl_slider_track_height = 2131165719;

    public final static int mtrl_slider_track_side_padding = 2131165720;

    public final static int mtrl_slider_track_top = 2131165721;

    public final static int mtrl_slider_widget_height = 2131165722;

    public final static int mtrl_snackbar_action_text_color_alpha = 2131165723;

    public final static int mtrl_snackbar_background_corner_radius = 2131165724;

    public final static int mtrl_snackbar_background_overlay_color_alpha = 2131165725;

    public final static int mtrl_snackbar_margin = 2131165726;

    public final static int mtrl_snackbar_message_margin_horizontal = 2131165727;

    public final static int mtrl_snackbar_padding_horizontal = 2131165728;

    public final static int mtrl_switch_thumb_elevation = 2131165729;

    public final static int mtrl_textinput_box_corner_radius_medium = 2131165730;

    public final static int mtrl_textinput_box_corner_radius_small = 2131165731;

    public final static int mtrl_textinput_box_label_cutout_padding = 2131165732;

    public final static int mtrl_textinput_box_stroke_width_default = 2131165733;

    public final static int mtrl_textinput_box_stroke_width_focused = 2131165734;

    public final static int mtrl_textinput_counter_margin_start = 2131165735;

    public final static int mtrl_textinput_end_icon_margin_start = 2131165736;

    public final static int mtrl_textinput_outline_box_expanded_padding = 2131165737;

    public final static int mtrl_textinput_start_icon_margin_end = 2131165738;

    /**
     * Precedes the mtrl_tooltip names because after "mtrl_tool" the character 'b' sorts before
     * 't'.
     */
    public final static int mtrl_toolbar_default_height = 2131165739;

    public final static int mtrl_tooltip_arrowSize = 2131165740;

    public final static int mtrl_tooltip_cornerSize = 2131165741;

    public final static int mtrl_tooltip_minHeight = 2131165742;

    public final static int mtrl_tooltip_minWidth = 2131165743;

    public final static int mtrl_tooltip_padding = 2131165744;

    /**
     * Closes the mtrl run at 2131165745, and notification_action_icon_size follows at 2131165746
     * with no gap.
     */
    public final static int mtrl_transition_shared_axis_slide_distance = 2131165745;

    public final static int notification_action_icon_size = 2131165746;

    public final static int notification_action_text_size = 2131165747;

    public final static int notification_big_circle_margin = 2131165748;

    public final static int notification_content_margin_start = 2131165749;

    /**
     * Skips 2131165750, the only value absent between this field and
     * notification_content_margin_start at 2131165749.
     */
    public final static int notification_large_icon_height = 2131165751;

    public final static int notification_large_icon_width = 2131165752;

    public final static int notification_main_column_padding_top = 2131165753;

    public final static int notification_media_narrow_margin = 2131165754;

    /**
     * Skips 2131165755 in the same way, after notification_media_narrow_margin at 2131165754.
     */
    public final static int notification_right_icon_size = 2131165756;

    public final static int notification_right_side_padding_top = 2131165757;

    public final static int notification_small_icon_background_padding = 2131165758;

    public final static int notification_small_icon_size_as_large = 2131165759;

    public final static int notification_subtext_size = 2131165760;

    public final static int notification_top_pad = 2131165761;

    public final static int notification_top_pad_large_text = 2131165762;

    /**
     * Stands alone at 2131165798, 36 above notification_top_pad_large_text (2131165762) and 9
     * below the first tooltip value.
     */
    public final static int test_mtrl_calendar_day_cornerSize = 2131165798;

    /**
     * The tooltip names fill the last eight values in one run, 2131165807 through 2131165814.
     */
    public final static int tooltip_corner_radius = 2131165807;

    public final static int tooltip_horizontal_padding = 2131165808;

    public final static int tooltip_margin = 2131165809;

    public final static int tooltip_precise_anchor_extra_offset = 2131165810;

    public final static int tooltip_precise_anchor_threshold = 2131165811;

    public final static int tooltip_vertical_padding = 2131165812;

    public final static int tooltip_y_offset_non_touch = 2131165813;

    /**
     * Holds the largest value, 2131165814, which is 16317833 below Integer.MAX_VALUE (2147483647).
     * Since the smallest value is also positive, every constant in the table is positive and fits
     * in an int without wraparound.
     */
    public final static int tooltip_y_offset_touch = 2131165814;

    static {
        // Runs once, while Dimens is being initialized. As the only assignment to the blank final
        // it satisfies definite assignment, and the compiler rejects both removing it and adding a
        // second one. 2131165397 lies between its neighbors' 2131165396 and 2131165398, so this
        // late assignment keeps the table's ascending order.
        dialog_bottom_divider_title_padding = 2131165397;
    }

}
