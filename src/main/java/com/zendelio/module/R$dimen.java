/*
 * Maps each dimension name to a fixed int identifier. The class holds only static constants and a
 * no-argument constructor, so nothing runs and no state changes at run time. Every value falls
 * between 2131165184 and 2131165314, and the values rise in the same order as the alphabetically
 * sorted names, so a new name keeps the file sorted only if its value fits between its neighbours.
 */
package com.zendelio.module;

/**
 * A top-level class whose name contains a dollar sign, so callers write R$dimen.name; it is not
 * nested in any R type. Being final, it cannot be subclassed, though the public constructor still
 * permits instances that carry nothing.
 */
public final class R$dimen
{
    /**
     * Each field here has a constant initializer, which makes it a compile-time constant. The
     * compiler copies the number into every class that reads it, so a changed value here does not
     * reach already compiled callers until they are rebuilt. The same property lets these names
     * serve as case labels in a switch.
     */
    public static final int abc_action_bar_content_inset_material = 2131165184;
    public static final int abc_action_bar_content_inset_with_nav = 2131165185;
    public static final int abc_action_bar_default_height_material = 2131165186;
    public static final int abc_action_bar_default_padding_end_material = 2131165187;
    public static final int abc_action_bar_default_padding_start_material = 2131165188;
    public static final int abc_action_bar_elevation_material = 2131165189;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165190;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165191;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165192;
    public static final int abc_action_bar_progress_bar_size = 2131165193;
    public static final int abc_action_bar_stacked_max_height = 2131165194;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
    public static final int abc_action_button_min_height_material = 2131165198;
    public static final int abc_action_button_min_width_material = 2131165199;
    public static final int abc_action_button_min_width_overflow_material = 2131165200;
    public static final int abc_alert_dialog_button_bar_height = 2131165201;
    public static final int abc_button_inset_horizontal_material = 2131165202;
    public static final int abc_button_inset_vertical_material = 2131165203;
    public static final int abc_button_padding_horizontal_material = 2131165204;
    public static final int abc_button_padding_vertical_material = 2131165205;
    public static final int abc_cascading_menus_min_smallest_width = 2131165206;
    public static final int abc_config_prefDialogWidth = 2131165207;
    public static final int abc_control_corner_material = 2131165208;
    public static final int abc_control_inset_material = 2131165209;
    public static final int abc_control_padding_material = 2131165210;
    public static final int abc_dialog_fixed_height_major = 2131165211;
    public static final int abc_dialog_fixed_height_minor = 2131165212;
    public static final int abc_dialog_fixed_width_major = 2131165213;
    public static final int abc_dialog_fixed_width_minor = 2131165214;
    /**
     * The value jumps from 2131165214 to 2131165217 here, and similar jumps occur further down, so
     * the numbers are not a dense sequence; never compute one identifier by adding an offset to
     * another.
     */
    public static final int abc_dialog_min_width_major = 2131165217;
    public static final int abc_dialog_min_width_minor = 2131165218;
    public static final int abc_dialog_padding_material = 2131165219;
    public static final int abc_dialog_padding_top_material = 2131165220;
    /**
     * Despite the alpha name, this field holds an int key of the same kind as its neighbours, in
     * the same sorted block; no fractional value is stored in this class.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165222;
    public static final int abc_disabled_alpha_material_light = 2131165223;
    public static final int abc_dropdownitem_icon_width = 2131165224;
    public static final int abc_dropdownitem_text_padding_left = 2131165225;
    public static final int abc_dropdownitem_text_padding_right = 2131165226;
    public static final int abc_edit_text_inset_bottom_material = 2131165227;
    public static final int abc_edit_text_inset_horizontal_material = 2131165228;
    public static final int abc_edit_text_inset_top_material = 2131165229;
    public static final int abc_floating_window_z = 2131165230;
    public static final int abc_list_item_padding_horizontal_material = 2131165231;
    public static final int abc_panel_menu_list_width = 2131165232;
    public static final int abc_progress_bar_height_material = 2131165233;
    public static final int abc_search_view_preferred_height = 2131165234;
    public static final int abc_search_view_preferred_width = 2131165235;
    public static final int abc_seekbar_track_background_height_material = 2131165236;
    public static final int abc_seekbar_track_progress_height_material = 2131165237;
    public static final int abc_select_dialog_padding_start_material = 2131165238;
    public static final int abc_switch_padding = 2131165239;
    public static final int abc_text_size_body_1_material = 2131165240;
    public static final int abc_text_size_body_2_material = 2131165241;
    public static final int abc_text_size_button_material = 2131165242;
    public static final int abc_text_size_caption_material = 2131165243;
    public static final int abc_text_size_display_1_material = 2131165244;
    public static final int abc_text_size_display_2_material = 2131165245;
    public static final int abc_text_size_display_3_material = 2131165246;
    public static final int abc_text_size_display_4_material = 2131165247;
    public static final int abc_text_size_headline_material = 2131165248;
    public static final int abc_text_size_large_material = 2131165249;
    public static final int abc_text_size_medium_material = 2131165250;
    public static final int abc_text_size_menu_header_material = 2131165251;
    public static final int abc_text_size_menu_material = 2131165252;
    public static final int abc_text_size_small_material = 2131165253;
    public static final int abc_text_size_subhead_material = 2131165254;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165255;
    public static final int abc_text_size_title_material = 2131165256;
    public static final int abc_text_size_title_material_toolbar = 2131165257;
    /**
     * From big_text on, the names lose the abc_ prefix but the sort runs across both groups:
     * big_text at 2131165258 directly follows abc_text_size_title_material_toolbar at 2131165257,
     * and then default_text jumps to 2131165283.
     */
    public static final int big_text = 2131165258;
    public static final int default_text = 2131165283;
    public static final int disabled_alpha_material_dark = 2131165284;
    public static final int disabled_alpha_material_light = 2131165285;
    public static final int highlight_alpha_material_colored = 2131165286;
    public static final int highlight_alpha_material_dark = 2131165287;
    public static final int highlight_alpha_material_light = 2131165288;
    public static final int huge_text = 2131165293;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165294;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165295;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165296;
    public static final int large_text = 2131165297;
    public static final int notification_large_icon_height = 2131165302;
    public static final int notification_large_icon_width = 2131165303;
    public static final int notification_subtext_size = 2131165310;
    public static final int small_text = 2131165313;
    /**
     * tiny_text holds the largest value in the class, 2131165314, which stays below the first
     * drawable identifier 2131230720, so a dimension identifier never equals one from the drawable
     * table.
     */
    public static final int tiny_text = 2131165314;
    
    /**
     * The constructor does nothing; every member is static, so no instance is needed to read them.
     */
    public R$dimen() {
    }
}
