/*
 * Maps layout names to int identifiers from 2131427328 to 2131427399, ascending with the sorted
 * names. The seven cc_ entries are blank finals set in the static block, so unlike the rest they
 * are read from this class at run time rather than inlined into callers, and they cannot be switch
 * case labels.
 */
package com.zendelio.module;

public final class R$layout
{
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    /**
     * The cc_ fields are assigned the consecutive values 2131427355 to 2131427361 in the static
     * block, while the numbering steps from 2131427353 to 2131427355 just before them, so
     * neighbouring values are not always one apart.
     */
    public static final int cc_alert_dialog;
    public static final int cc_child_webview_layout;
    public static final int cc_config_remote_view;
    public static final int cc_dialog_fragment_view;
    public static final int cc_guide_view;
    public static final int cc_intro_activity;
    public static final int cc_popup_log_window;
    /**
     * The notification_ values resume at 2131427381, after the cc_ block ends at 2131427361.
     */
    public static final int notification_media_action = 2131427381;
    public static final int notification_media_cancel_action = 2131427382;
    public static final int notification_template_big_media = 2131427383;
    public static final int notification_template_big_media_narrow = 2131427385;
    public static final int notification_template_media = 2131427390;
    public static final int notification_template_part_chronometer = 2131427392;
    public static final int notification_template_part_time = 2131427393;
    public static final int select_dialog_item_material = 2131427396;
    public static final int select_dialog_multichoice_material = 2131427397;
    public static final int select_dialog_singlechoice_material = 2131427398;
    public static final int support_simple_spinner_dropdown_item = 2131427399;
    
    static {
        cc_alert_dialog = 2131427355;
        cc_child_webview_layout = 2131427356;
        cc_config_remote_view = 2131427357;
        cc_dialog_fragment_view = 2131427358;
        cc_guide_view = 2131427359;
        cc_intro_activity = 2131427360;
        cc_popup_log_window = 2131427361;
    }
    
    /**
     * The constructor is empty; every member is static, so instances add nothing.
     */
    public R$layout() {
    }
}
