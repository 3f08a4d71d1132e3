/*
 * Holds int constants keyed by name, one per entry, with no methods or state; other code refers to
 * an entry by field name and gets its fixed number. The names run in alphabetical order and the
 * values rise with them, so each prefix group takes one consecutive run, with gaps between groups.
 * Every field is a static final int set from a literal, so Java inlines the value into any class
 * that reads it at compile time, and a changed number reaches those callers only once they are
 * recompiled.
 */
package app.res;

/**
 * Declared abstract and holding only static members, so it is not instantiated directly; fields
 * are read as StringResources.name.
 */
public abstract class StringResources {
    /**
     * The abc_ entries take 27 consecutive values, from 2131951630 for this field to 2131951656
     * for abc_toolbar_collapse_description; an entry added in the middle would force the later
     * ones to shift to keep the run unbroken and ascending.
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
     * app_name sits at 2131951737, 81 above the last abc_ value, so the numbering skips values
     * that no field in this class uses.
     */
    public static final int app_name = 2131951737;
    /**
     * blocked_ip_error_message is three above app_name, and the next field, boxsdk_Authenticating,
     * is three further on.
     */
    public static final int blocked_ip_error_message = 2131951740;
    /**
     * The boxsdk_ block covers 51 fields with consecutive values 2131951743 through 2131951793;
     * names sort with uppercase letters before lowercase, which is why
     * boxsdk_Use_a_different_account comes before boxsdk_alert_dialog_cancel.
     */
    public static final int boxsdk_Authenticating = 2131951743;
    public static final int boxsdk_Authentication_fail = 2131951744;
    public static final int boxsdk_Authentication_fail_forbidden = 2131951745;
    public static final int boxsdk_Authentication_fail_url_mismatch = 2131951746;
    public static final int boxsdk_Go_back = 2131951747;
    public static final int boxsdk_Please_wait = 2131951748;
    public static final int boxsdk_Security_Warning = 2131951749;
    public static final int boxsdk_Select_an_account_to_use = 2131951750;
    public static final int boxsdk_There_are_problems_with_the_security_certificate_for_this_site = 2131951751;
    public static final int boxsdk_Use_a_different_account = 2131951752;
    public static final int boxsdk_alert_dialog_cancel = 2131951753;
    public static final int boxsdk_alert_dialog_ok = 2131951754;
    public static final int boxsdk_alert_dialog_password = 2131951755;
    public static final int boxsdk_alert_dialog_text_entry = 2131951756;
    public static final int boxsdk_alert_dialog_username = 2131951757;
    public static final int boxsdk_box_app_signature = 2131951758;
    public static final int boxsdk_button_ok = 2131951759;
    public static final int boxsdk_button_okay = 2131951760;
    /**
     * The size-unit fields are not adjacent, because their values follow alphabetical order:
     * boxsdk_kilobytes (2131951774) is higher than boxsdk_gigabytes (2131951770), so the ids carry
     * no numeric relation between the units.
     */
    public static final int boxsdk_bytes = 2131951761;
    public static final int boxsdk_common_name = 2131951762;
    public static final int boxsdk_details = 2131951763;
    public static final int boxsdk_error_fatal_refresh = 2131951764;
    public static final int boxsdk_error_network_connection = 2131951765;
    public static final int boxsdk_error_terms_of_service = 2131951766;
    public static final int boxsdk_expires_on = 2131951767;
    public static final int boxsdk_file = 2131951768;
    public static final int boxsdk_folder = 2131951769;
    public static final int boxsdk_gigabytes = 2131951770;
    public static final int boxsdk_issued_by = 2131951771;
    public static final int boxsdk_issued_on = 2131951772;
    public static final int boxsdk_issued_to = 2131951773;
    public static final int boxsdk_kilobytes = 2131951774;
    public static final int boxsdk_megabytes = 2131951775;
    public static final int boxsdk_no_offline_access = 2131951776;
    public static final int boxsdk_no_offline_access_detail = 2131951777;
    public static final int boxsdk_no_offline_access_todo = 2131951778;
    public static final int boxsdk_org_name = 2131951779;
    public static final int boxsdk_org_unit = 2131951780;
    public static final int boxsdk_ssl_error_details = 2131951781;
    /**
     * The six upper-case boxsdk_ssl_error_warning_ suffixes take 2131951782 through 2131951787,
     * between boxsdk_ssl_error_details and boxsdk_ssl_should_not_proceed.
     */
    public static final int boxsdk_ssl_error_warning_DATE_INVALID = 2131951782;
    public static final int boxsdk_ssl_error_warning_EXPIRED = 2131951783;
    public static final int boxsdk_ssl_error_warning_ID_MISMATCH = 2131951784;
    public static final int boxsdk_ssl_error_warning_INVALID = 2131951785;
    public static final int boxsdk_ssl_error_warning_NOT_YET_VALID = 2131951786;
    public static final int boxsdk_ssl_error_warning_UNTRUSTED = 2131951787;
    public static final int boxsdk_ssl_should_not_proceed = 2131951788;
    public static final int boxsdk_terabytes = 2131951789;
    public static final int boxsdk_unable_to_connect = 2131951790;
    public static final int boxsdk_unable_to_connect_detail = 2131951791;
    public static final int boxsdk_unable_to_connect_todo = 2131951792;
    public static final int boxsdk_validity_period = 2131951793;
    /**
     * The common_google_play_services_ and common_ fields form one run of 18 values, 2131951913
     * through 2131951930, because their names share the common_ prefix and sort together.
     */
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
    /**
     * pref_key_default_language jumps to 2131952436, 506 above common_signin_button_text_long;
     * like every field here it is a plain int, and any lookup made with it happens outside this
     * class.
     */
    public static final int pref_key_default_language = 2131952436;
    /**
     * search_menu_title and status_bar_notification_info_overflow are six apart, at 2131952584 and
     * 2131952590.
     */
    public static final int search_menu_title = 2131952584;
    public static final int status_bar_notification_info_overflow = 2131952590;
    /**
     * user_agent_string and user_agent_string_pc hold consecutive values, 2131952711 and
     * 2131952712, the highest in the class.
     */
    public static final int user_agent_string = 2131952711;
    public static final int user_agent_string_pc = 2131952712;
}
