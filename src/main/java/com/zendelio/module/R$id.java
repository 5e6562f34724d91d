/*
 * Maps view and option names to int identifiers between 2131296265 and 2131296505, ascending with
 * the sorted names. Most fields are compile-time constants, but 27 are declared without an
 * initializer and assigned in the static block, so the class mixes two kinds of constant that
 * behave differently for callers. Loading the class runs that block once; after that no field
 * changes.
 */
package com.zendelio.module;

/**
 * A top-level final class whose name includes a dollar sign, so it is used directly as R$id.
 */
public final class R$id
{
    /**
     * A field with an initializer, such as this one, is a constant variable: its number is copied
     * into compiled callers, and it may serve as a switch case label.
     */
    public static final int action0 = 2131296265;
    public static final int action_bar = 2131296266;
    public static final int action_bar_activity_content = 2131296267;
    public static final int action_bar_container = 2131296268;
    public static final int action_bar_root = 2131296269;
    public static final int action_bar_spinner = 2131296270;
    public static final int action_bar_subtitle = 2131296271;
    public static final int action_bar_title = 2131296272;
    public static final int action_context_bar = 2131296274;
    public static final int action_divider = 2131296275;
    public static final int action_menu_divider = 2131296277;
    public static final int action_menu_presenter = 2131296278;
    public static final int action_mode_bar = 2131296279;
    public static final int action_mode_bar_stub = 2131296280;
    public static final int action_mode_close_button = 2131296281;
    public static final int activity_chooser_view_content = 2131296284;
    public static final int add = 2131296285;
    public static final int adjust_height = 2131296286;
    public static final int adjust_width = 2131296287;
    public static final int alertTitle = 2131296289;
    public static final int always = 2131296290;
    public static final int auto = 2131296293;
    public static final int beginning = 2131296296;
    public static final int bottom = 2131296298;
    /**
     * Declared blank and final, btn_layout gets its value only in the static block below, so it is
     * not a compile-time constant. Callers read it from this class at run time, which means a
     * changed value takes effect without recompiling them, but it cannot be used as a case label
     * in a switch. Java requires each such blank final to be assigned exactly once in the static
     * initializer, or the class fails to compile.
     */
    public static final int btn_layout;
    public static final int buttonPanel = 2131296302;
    public static final int cancel_action = 2131296306;
    /**
     * cc_holder and cc_scroll_listener follow the same blank-final pattern. Their values,
     * 2131296309 and 2131296310, are set in the static block yet still fit the ascending order
     * between cancel_action at 2131296306 and checkbox at 2131296314.
     */
    public static final int cc_holder;
    public static final int cc_scroll_listener;
    public static final int checkbox = 2131296314;
    public static final int child_webview_close;
    /**
     * child_webview_divider is the only child_webview_ field with an initializer, so unlike its
     * five siblings it is a compile-time constant, and its value is inlined into callers.
     */
    public static final int child_webview_divider = 2131296316;
    public static final int child_webview_progress;
    public static final int child_webview_title;
    public static final int child_webview_title_line;
    public static final int child_webview_wrapper_layout;
    public static final int chronometer = 2131296321;
    public static final int close;
    public static final int collapseActionView = 2131296323;
    public static final int contentPanel = 2131296337;
    public static final int custom = 2131296347;
    public static final int customPanel = 2131296348;
    public static final int dark = 2131296349;
    public static final int decor_content_parent = 2131296350;
    public static final int default_activity_button = 2131296351;
    public static final int desc;
    public static final int disableHome = 2131296353;
    public static final int edit_query = 2131296355;
    public static final int end = 2131296356;
    public static final int end_padder = 2131296357;
    public static final int expand_activities_button = 2131296358;
    public static final int expandedToBottom = 2131296359;
    public static final int expandedToLeft = 2131296360;
    public static final int expandedToRight = 2131296361;
    public static final int expandedToTop = 2131296362;
    public static final int expanded_menu = 2131296363;
    public static final int guide_viewpager;
    public static final int home = 2131296371;
    public static final int homeAsUp = 2131296372;
    public static final int icon = 2131296373;
    public static final int icon_only = 2131296375;
    public static final int ifRoom = 2131296376;
    public static final int image = 2131296377;
    public static final int info = 2131296379;
    public static final int intro;
    public static final int item_touch_helper_previous_elevation = 2131296385;
    /**
     * key, layout and the other uninitialized fields below are each set by name in the static
     * block, so moving their declarations around does not change their values.
     */
    public static final int key;
    public static final int layout;
    public static final int light = 2131296391;
    public static final int line1 = 2131296392;
    public static final int line3 = 2131296393;
    public static final int list;
    public static final int listMode = 2131296395;
    public static final int list_item = 2131296396;
    public static final int media_actions = 2131296399;
    public static final int middle = 2131296402;
    public static final int msg;
    public static final int msg_layout;
    public static final int multiply = 2131296405;
    public static final int negative;
    public static final int never = 2131296407;
    public static final int next_view;
    public static final int none = 2131296410;
    public static final int normal = 2131296411;
    public static final int pager;
    public static final int pager_btn;
    public static final int parentPanel = 2131296423;
    public static final int positive;
    public static final int progress_circular = 2131296432;
    public static final int progress_horizontal = 2131296433;
    public static final int radio = 2131296434;
    public static final int screen = 2131296443;
    public static final int scroll;
    public static final int scrollIndicatorDown = 2131296445;
    public static final int scrollIndicatorUp = 2131296446;
    public static final int scrollView = 2131296447;
    public static final int scroll_layout = 2131296448;
    public static final int search_badge = 2131296449;
    public static final int search_bar = 2131296450;
    public static final int search_button = 2131296451;
    public static final int search_close_btn = 2131296452;
    public static final int search_edit_frame = 2131296453;
    public static final int search_go_btn = 2131296454;
    public static final int search_mag_icon = 2131296455;
    public static final int search_plate = 2131296456;
    public static final int search_src_text = 2131296457;
    public static final int search_voice_btn = 2131296458;
    public static final int select_dialog_listview = 2131296459;
    public static final int shortcut = 2131296463;
    public static final int showCustom = 2131296464;
    public static final int showHome = 2131296465;
    public static final int showTitle = 2131296466;
    public static final int spacer = 2131296469;
    public static final int split_action_bar = 2131296470;
    public static final int src_atop = 2131296471;
    public static final int src_in = 2131296472;
    public static final int src_over = 2131296473;
    public static final int standard = 2131296474;
    public static final int status_bar_latest_event_content = 2131296475;
    public static final int submenuarrow = 2131296476;
    public static final int submit_area = 2131296477;
    public static final int tabMode = 2131296478;
    public static final int text = 2131296480;
    public static final int text2 = 2131296481;
    public static final int textSpacerNoButtons = 2131296482;
    public static final int time = 2131296484;
    public static final int title;
    public static final int title_layout = 2131296487;
    public static final int title_template = 2131296488;
    public static final int top = 2131296490;
    public static final int topPanel = 2131296491;
    public static final int up = 2131296494;
    public static final int useLogo = 2131296495;
    public static final int value;
    public static final int version;
    public static final int view_layout;
    public static final int wide = 2131296503;
    public static final int withText = 2131296504;
    public static final int wrap_content = 2131296505;
    
    static {
        // Runs once when the class is initialized and gives each of the 27 blank finals its single
        // assignment, in the same ascending order as the declarations above. Dropping or
        // duplicating a line here stops the class from compiling.
        btn_layout = 2131296300;
        cc_holder = 2131296309;
        cc_scroll_listener = 2131296310;
        child_webview_close = 2131296315;
        child_webview_progress = 2131296317;
        child_webview_title = 2131296318;
        child_webview_title_line = 2131296319;
        child_webview_wrapper_layout = 2131296320;
        close = 2131296322;
        desc = 2131296352;
        guide_viewpager = 2131296370;
        intro = 2131296381;
        key = 2131296387;
        layout = 2131296389;
        list = 2131296394;
        msg = 2131296403;
        msg_layout = 2131296404;
        negative = 2131296406;
        next_view = 2131296409;
        pager = 2131296421;
        pager_btn = 2131296422;
        positive = 2131296425;
        scroll = 2131296444;
        // title gets 2131296485, which keeps the ascending order between time at 2131296484 and
        // title_layout at 2131296487. Uniqueness spans declared values and static-block values
        // alike, so a new value must be checked against both kinds of field.
        title = 2131296485;
        value = 2131296497;
        version = 2131296498;
        view_layout = 2131296500;
    }
    
    /**
     * The constructor is empty; every member is static.
     */
    public R$id() {
    }
}
