package ui.resources;

/**
 * Holds int constants under fixed names and nothing else; the class is abstract and has no
 * methods, so its fields are read statically. Each field is static final with a literal
 * initializer, which makes it a compile-time constant that javac copies into every class reading
 * it. A changed value therefore only takes effect in those classes after they are recompiled. The
 * fields appear in strictly ascending numeric order, so no two share a value.
 */
public abstract class ResourceIds {

    /**
     * action0 holds the lowest value and wrap_content the highest, and all of them lie below
     * Integer.MAX_VALUE, 2147483647, so each fits a signed int without turning negative.
     */
    public static final int action0 = 2131361853;

    /**
     * action_bar through action_bar_title run consecutively from 2131361856 to 2131361862, one
     * apart, while action0 sits three below this run.
     */
    public static final int action_bar = 2131361856;

    public static final int action_bar_activity_content = 2131361857;

    public static final int action_bar_container = 2131361858;

    public static final int action_bar_root = 2131361859;

    public static final int action_bar_spinner = 2131361860;

    public static final int action_bar_subtitle = 2131361861;

    public static final int action_bar_title = 2131361862;

    public static final int action_container = 2131361866;

    public static final int action_context_bar = 2131361867;

    public static final int action_divider = 2131361872;

    public static final int action_image = 2131361878;

    public static final int action_menu_divider = 2131361882;

    public static final int action_menu_presenter = 2131361883;

    public static final int action_mode_bar = 2131361884;

    public static final int action_mode_bar_stub = 2131361885;

    public static final int action_mode_close_button = 2131361886;

    /**
     * action_text jumps from the preceding 2131361886 to 2131361911, so the values are not dense
     * and code must not assume a constant equals its neighbour plus one.
     */
    public static final int action_text = 2131361911;

    public static final int actions = 2131361914;

    public static final int activity_chooser_view_content = 2131361915;

    public static final int add = 2131361933;

    public static final int alertTitle = 2131361937;

    public static final int always = 2131361940;

    public static final int beginning = 2131361969;

    public static final int bottom = 2131361974;

    /**
     * Values cross here from the 2131361xxx range into 2131362xxx; bottom is 2131361974 and
     * buttonPanel is 36 higher, at 2131362010.
     */
    public static final int buttonPanel = 2131362010;

    public static final int cancel_action = 2131362025;

    public static final int center = 2131362044;

    public static final int checkbox = 2131362054;

    public static final int chronometer = 2131362061;

    public static final int circular = 2131362063;

    public static final int collapseActionView = 2131362069;

    public static final int contentPanel = 2131362078;

    public static final int custom = 2131362093;

    public static final int customPanel = 2131362094;

    public static final int decor_content_parent = 2131362102;

    public static final int default_activity_button = 2131362103;

    public static final int disableHome = 2131362116;

    public static final int edit_query = 2131362135;

    public static final int end = 2131362138;

    public static final int end_padder = 2131362139;

    public static final int expand_activities_button = 2131362216;

    public static final int expanded_menu = 2131362218;

    public static final int home = 2131362271;

    public static final int homeAsUp = 2131362272;

    public static final int horizontal = 2131362274;

    public static final int icon = 2131362290;

    public static final int icon_group = 2131362292;

    public static final int ifRoom = 2131362295;

    public static final int image = 2131362298;

    public static final int info = 2131362301;

    public static final int item_touch_helper_previous_elevation = 2131362311;

    /**
     * line1 and line3 hold adjacent values, 2131362340 and 2131362341, so the digit in a name says
     * nothing about its value.
     */
    public static final int line1 = 2131362340;

    public static final int line3 = 2131362341;

    public static final int listMode = 2131362344;

    public static final int list_item = 2131362346;

    public static final int main_content = 2131362371;

    /**
     * The 23 constants from md_buttonDefaultNegative to md_titleFrame fill the unbroken run
     * 2131362394 to 2131362416. Each one equals 2131362394 plus its position in this block counted
     * from zero; md_content, fourth in the block, is 2131362394 + 3 = 2131362397.
     */
    public static final int md_buttonDefaultNegative = 2131362394;

    public static final int md_buttonDefaultNeutral = 2131362395;

    public static final int md_buttonDefaultPositive = 2131362396;

    public static final int md_content = 2131362397;

    public static final int md_contentListViewFrame = 2131362398;

    public static final int md_contentRecyclerView = 2131362399;

    public static final int md_contentScrollView = 2131362400;

    public static final int md_control = 2131362401;

    public static final int md_customViewFrame = 2131362402;

    public static final int md_icon = 2131362403;

    public static final int md_label = 2131362404;

    public static final int md_minMax = 2131362405;

    public static final int md_promptCheckbox = 2131362406;

    public static final int md_root = 2131362407;

    public static final int md_styled_dialog_custom_view = 2131362408;

    public static final int md_styled_dialog_description = 2131362409;

    public static final int md_styled_dialog_divider = 2131362410;

    public static final int md_styled_dialog_title = 2131362411;

    public static final int md_styled_header = 2131362412;

    public static final int md_styled_header_color = 2131362413;

    public static final int md_styled_header_pic = 2131362414;

    public static final int md_title = 2131362415;

    public static final int md_titleFrame = 2131362416;

    /**
     * media_actions follows that run directly at 2131362417.
     */
    public static final int media_actions = 2131362417;

    public static final int middle = 2131362421;

    public static final int multiply = 2131362509;

    public static final int never = 2131362517;

    /**
     * none, normal and the three notification_ constants after them run consecutively from
     * 2131362523 to 2131362527.
     */
    public static final int none = 2131362523;

    public static final int normal = 2131362524;

    public static final int notification_background = 2131362525;

    public static final int notification_main_column = 2131362526;

    public static final int notification_main_column_container = 2131362527;

    public static final int parentPanel = 2131362556;

    public static final int progress_circular = 2131362585;

    public static final int progress_horizontal = 2131362586;

    public static final int radio = 2131362588;

    public static final int right_icon = 2131362599;

    public static final int right_side = 2131362600;

    public static final int screen = 2131362608;

    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView take 2131362610 to 2131362612, and the
     * ten search_ constants that follow fill 2131362615 to 2131362624 without a gap.
     */
    public static final int scrollIndicatorDown = 2131362610;

    public static final int scrollIndicatorUp = 2131362611;

    public static final int scrollView = 2131362612;

    public static final int search_badge = 2131362615;

    public static final int search_bar = 2131362616;

    public static final int search_button = 2131362617;

    public static final int search_close_btn = 2131362618;

    public static final int search_edit_frame = 2131362619;

    public static final int search_go_btn = 2131362620;

    public static final int search_mag_icon = 2131362621;

    public static final int search_plate = 2131362622;

    public static final int search_src_text = 2131362623;

    public static final int search_voice_btn = 2131362624;

    public static final int select_dialog_listview = 2131362637;

    /**
     * shortcut, showCustom, showHome and showTitle form the consecutive run 2131362642 to
     * 2131362645.
     */
    public static final int shortcut = 2131362642;

    public static final int showCustom = 2131362643;

    public static final int showHome = 2131362644;

    public static final int showTitle = 2131362645;

    public static final int spacer = 2131362659;

    public static final int split_action_bar = 2131362665;

    /**
     * src_atop, src_in and src_over take the three consecutive values 2131362669 to 2131362671.
     */
    public static final int src_atop = 2131362669;

    public static final int src_in = 2131362670;

    public static final int src_over = 2131362671;

    public static final int start = 2131362673;

    public static final int status_bar_latest_event_content = 2131362683;

    public static final int submenuarrow = 2131362695;

    public static final int submit_area = 2131362696;

    public static final int tabMode = 2131362706;

    public static final int text = 2131362721;

    public static final int text2 = 2131362722;

    public static final int textSpacerNoButtons = 2131362724;

    public static final int textSpacerNoTitle = 2131362725;

    public static final int time = 2131362750;

    public static final int title = 2131362757;

    public static final int titleDividerNoCustom = 2131362758;

    public static final int title_template = 2131362763;

    public static final int top = 2131362778;

    public static final int topPanel = 2131362779;

    public static final int up = 2131362820;

    public static final int useLogo = 2131362821;

    public static final int withText = 2131362842;

    /**
     * wrap_content is the largest value here, 2131362845, which ends the ascending order kept
     * through the whole class.
     */
    public static final int wrap_content = 2131362845;
}
