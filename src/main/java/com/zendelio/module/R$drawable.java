/*
 * Maps drawable names to fixed int identifiers from 2131230720 to 2131230949, rising in step with
 * the alphabetical order of the names. The block starts exactly 65536 above the dimension block
 * (2131230720 − 2131165184 = 65536), so identifiers from the two tables cannot coincide. Nothing
 * here executes beyond the loading of constants.
 */
package com.zendelio.module;

/**
 * A top-level final class with a dollar sign in its name, referenced as R$drawable; its public
 * constructor exists, but instances carry no state.
 */
public final class R$drawable
{
    /**
     * Like every field in this class, this one is a compile-time constant, so readers elsewhere
     * get the number built in when they are compiled and must be recompiled after any change here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230720;
    public static final int abc_action_bar_item_background_material = 2131230721;
    public static final int abc_btn_borderless_material = 2131230722;
    public static final int abc_btn_check_material = 2131230723;
    /**
     * The _000 and _015 suffix pairs (and _00001/_00012 below) are separate entries with
     * consecutive identifiers, here 2131230724 and 2131230725; the suffixes differ by 15 while the
     * values differ by 1, so the suffixes bear no numeric relation to the values.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230724;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230725;
    public static final int abc_btn_colored_material = 2131230726;
    public static final int abc_btn_default_mtrl_shape = 2131230727;
    public static final int abc_btn_radio_material = 2131230728;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230729;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230730;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230731;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230732;
    public static final int abc_cab_background_internal_bg = 2131230733;
    public static final int abc_cab_background_top_material = 2131230734;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230735;
    public static final int abc_control_background_material = 2131230736;
    public static final int abc_dialog_material_background = 2131230737;
    public static final int abc_edit_text_material = 2131230738;
    public static final int abc_ic_ab_back_material = 2131230739;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230740;
    public static final int abc_ic_clear_material = 2131230741;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230742;
    public static final int abc_ic_go_search_api_material = 2131230743;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230744;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230745;
    public static final int abc_ic_menu_overflow_material = 2131230746;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230747;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230748;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230749;
    public static final int abc_ic_search_api_material = 2131230750;
    public static final int abc_ic_star_black_16dp = 2131230751;
    public static final int abc_ic_star_black_36dp = 2131230752;
    public static final int abc_ic_star_black_48dp = 2131230753;
    public static final int abc_ic_star_half_black_16dp = 2131230754;
    public static final int abc_ic_star_half_black_36dp = 2131230755;
    public static final int abc_ic_star_half_black_48dp = 2131230756;
    public static final int abc_ic_voice_search_api_material = 2131230757;
    public static final int abc_item_background_holo_dark = 2131230758;
    public static final int abc_item_background_holo_light = 2131230759;
    public static final int abc_list_divider_mtrl_alpha = 2131230760;
    public static final int abc_list_focused_holo = 2131230761;
    public static final int abc_list_longpressed_holo = 2131230762;
    public static final int abc_list_pressed_holo_dark = 2131230763;
    public static final int abc_list_pressed_holo_light = 2131230764;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230765;
    public static final int abc_list_selector_background_transition_holo_light = 2131230766;
    public static final int abc_list_selector_disabled_holo_dark = 2131230767;
    public static final int abc_list_selector_disabled_holo_light = 2131230768;
    public static final int abc_list_selector_holo_dark = 2131230769;
    public static final int abc_list_selector_holo_light = 2131230770;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230771;
    public static final int abc_popup_background_mtrl_mult = 2131230772;
    public static final int abc_ratingbar_indicator_material = 2131230773;
    public static final int abc_ratingbar_material = 2131230774;
    public static final int abc_ratingbar_small_material = 2131230775;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230776;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230777;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230778;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230779;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230780;
    public static final int abc_seekbar_thumb_material = 2131230781;
    public static final int abc_seekbar_tick_mark_material = 2131230782;
    public static final int abc_seekbar_track_material = 2131230783;
    public static final int abc_spinner_mtrl_am_alpha = 2131230784;
    public static final int abc_spinner_textfield_background_material = 2131230785;
    public static final int abc_switch_thumb_material = 2131230786;
    public static final int abc_switch_track_mtrl_alpha = 2131230787;
    public static final int abc_tab_indicator_material = 2131230788;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230789;
    public static final int abc_text_cursor_material = 2131230790;
    /**
     * After abc_text_cursor_material at 2131230790, the next value is 2131230797, a jump of seven,
     * so identifiers here are sparse and must be taken by name, never computed from a neighbour.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230797;
    public static final int abc_textfield_default_mtrl_alpha = 2131230798;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230799;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230800;
    public static final int abc_textfield_search_material = 2131230801;
    public static final int abc_vector_test = 2131230802;
    /**
     * The cc_ group starts at 2131230836, 34 above the 2131230802 of abc_vector_test, and its five
     * entries run consecutively up to 2131230840.
     */
    public static final int cc_dialog_cancel = 2131230836;
    public static final int cc_dialog_ok = 2131230837;
    public static final int cc_underlined_bg = 2131230838;
    public static final int cc_underlined_gray_bg = 2131230839;
    public static final int cc_underlined_white_bg = 2131230840;
    /**
     * The common_ group is not one contiguous run: its values jump from 2131230876 to 2131230879
     * and from 2131230885 to 2131230888, so treating the group as a numeric range would include
     * values that no field here names.
     */
    public static final int common_full_open_on_phone = 2131230873;
    /**
     * Each signin button variant comes as a base entry plus _focused and _normal entries on three
     * consecutive values, for example 2131230874, 2131230875 and 2131230876.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230874;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230875;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230876;
    public static final int common_google_signin_btn_icon_light = 2131230879;
    public static final int common_google_signin_btn_icon_light_focused = 2131230880;
    public static final int common_google_signin_btn_icon_light_normal = 2131230881;
    public static final int common_google_signin_btn_text_dark = 2131230883;
    public static final int common_google_signin_btn_text_dark_focused = 2131230884;
    public static final int common_google_signin_btn_text_dark_normal = 2131230885;
    public static final int common_google_signin_btn_text_light = 2131230888;
    public static final int common_google_signin_btn_text_light_focused = 2131230889;
    public static final int common_google_signin_btn_text_light_normal = 2131230890;
    public static final int ic_launcher = 2131230918;
    /**
     * This field holds 2131230949, the largest drawable identifier, which is still below
     * 2131296265, the smallest value in the id table.
     */
    public static final int notification_template_icon_bg = 2131230949;
    
    /**
     * The constructor is empty; the class only holds static constants, so reading a field never
     * needs an instance.
     */
    public R$drawable() {
    }
}
