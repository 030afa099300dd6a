/*
 * Declares a flat table of 151 named int constants and an empty public constructor, with no
 * methods, no mutable state and no order of calls to respect. The values form a single run from
 * 2131296256 to 2131296406 with no gaps, each field exactly one above the one declared before it,
 * so numeric order and alphabetical source order agree throughout. The lowest value here is 65536
 * above the lowest value in R$color, and both ranges are far narrower than that, so no value here
 * equals any value there.
 */
package cn.obvivik.duang;

/**
 * As in R$color, each field is a compile-time constant that javac inlines into the code reading
 * it, so callers compiled against an old value keep that value until they are recompiled. The
 * final modifier blocks subclassing, and nothing here is computed at run time.
 */
public final class R$dimen {
    /**
     * Lowest value, 2131296256. Each later field adds one, so a field's value is this base plus
     * its zero-based position. For example, abc_action_bar_progress_bar_size is the eighth field,
     * so its value is 2131296256 + 7 = 2131296263.
     */
    public static final int abc_action_bar_content_inset_material = 2131296256;
    public static final int abc_action_bar_default_height_material = 2131296257;
    public static final int abc_action_bar_default_padding_material = 2131296258;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131296259;
    public static final int abc_action_bar_navigation_padding_start_material = 2131296260;
    public static final int abc_action_bar_overflow_padding_end_material = 2131296261;
    public static final int abc_action_bar_overflow_padding_start_material = 2131296262;
    public static final int abc_action_bar_progress_bar_size = 2131296263;
    public static final int abc_action_bar_stacked_max_height = 2131296264;
    public static final int abc_action_bar_stacked_tab_max_width = 2131296265;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296266;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131296267;
    public static final int abc_action_button_min_height_material = 2131296268;
    public static final int abc_action_button_min_width_material = 2131296269;
    public static final int abc_action_button_min_width_overflow_material = 2131296270;
    public static final int abc_alert_dialog_button_bar_height = 2131296271;
    public static final int abc_button_inset_horizontal_material = 2131296272;
    public static final int abc_button_inset_vertical_material = 2131296273;
    public static final int abc_button_padding_horizontal_material = 2131296274;
    public static final int abc_button_padding_vertical_material = 2131296275;
    /**
     * Mixed-case names such as abc_config_prefDialogWidth follow the same ordering as the
     * lowercase ones; it takes 2131296276, right after abc_button_padding_vertical_material at
     * 2131296275.
     */
    public static final int abc_config_prefDialogWidth = 2131296276;
    public static final int abc_control_corner_material = 2131296277;
    public static final int abc_control_inset_material = 2131296278;
    public static final int abc_control_padding_material = 2131296279;
    public static final int abc_dialog_list_padding_vertical_material = 2131296280;
    public static final int abc_dialog_min_width_major = 2131296281;
    public static final int abc_dialog_min_width_minor = 2131296282;
    public static final int abc_dialog_padding_material = 2131296283;
    public static final int abc_dialog_padding_top_material = 2131296284;
    /**
     * The value follows the same sequence as every other field, 2131296285, so no alpha figure can
     * be read from the number itself. The same holds for disabled_alpha_material_dark and
     * disabled_alpha_material_light further down, at 2131296332 and 2131296333.
     */
    public static final int abc_disabled_alpha_material_dark = 2131296285;
    public static final int abc_disabled_alpha_material_light = 2131296286;
    public static final int abc_dropdownitem_icon_width = 2131296287;
    public static final int abc_dropdownitem_text_padding_left = 2131296288;
    public static final int abc_dropdownitem_text_padding_right = 2131296289;
    public static final int abc_edit_text_inset_bottom_material = 2131296290;
    public static final int abc_edit_text_inset_horizontal_material = 2131296291;
    public static final int abc_edit_text_inset_top_material = 2131296292;
    public static final int abc_floating_window_z = 2131296293;
    public static final int abc_list_item_padding_horizontal_material = 2131296294;
    public static final int abc_panel_menu_list_width = 2131296295;
    public static final int abc_search_view_preferred_width = 2131296296;
    public static final int abc_search_view_text_min_width = 2131296297;
    public static final int abc_switch_padding = 2131296298;
    public static final int abc_text_size_body_1_material = 2131296299;
    public static final int abc_text_size_body_2_material = 2131296300;
    public static final int abc_text_size_button_material = 2131296301;
    public static final int abc_text_size_caption_material = 2131296302;
    public static final int abc_text_size_display_1_material = 2131296303;
    public static final int abc_text_size_display_2_material = 2131296304;
    public static final int abc_text_size_display_3_material = 2131296305;
    public static final int abc_text_size_display_4_material = 2131296306;
    public static final int abc_text_size_headline_material = 2131296307;
    public static final int abc_text_size_large_material = 2131296308;
    public static final int abc_text_size_medium_material = 2131296309;
    public static final int abc_text_size_menu_material = 2131296310;
    public static final int abc_text_size_small_material = 2131296311;
    public static final int abc_text_size_subhead_material = 2131296312;
    public static final int abc_text_size_subtitle_material_toolbar = 2131296313;
    public static final int abc_text_size_title_material = 2131296314;
    public static final int abc_text_size_title_material_toolbar = 2131296315;
    /**
     * Fields without the abc_ prefix continue the sequence right after
     * abc_text_size_title_material_toolbar at 2131296315. A prefix does not start a new numbering
     * block here, unlike R$color, where 16 fields are numbered separately.
     */
    public static final int activity_horizontal_margin = 2131296316;
    public static final int activity_vertical_margin = 2131296317;
    public static final int ampm_label_size = 2131296318;
    public static final int ampm_left_padding = 2131296319;
    public static final int circular_progress_border = 2131296320;
    public static final int corner_radius = 2131296321;
    public static final int date_picker_component_width = 2131296322;
    public static final int date_picker_header_height = 2131296323;
    public static final int date_picker_header_text_size = 2131296324;
    public static final int date_picker_view_animator_height = 2131296325;
    public static final int day_number_select_circle_radius = 2131296326;
    public static final int day_number_size = 2131296327;
    /**
     * The four dialog_fixed fields hold consecutive values 2131296328 to 2131296331. Because they
     * are distinct integers, code that compares one against another always gets false, so swapping
     * major and minor changes which entry is selected.
     */
    public static final int dialog_fixed_height_major = 2131296328;
    public static final int dialog_fixed_height_minor = 2131296329;
    public static final int dialog_fixed_width_major = 2131296330;
    public static final int dialog_fixed_width_minor = 2131296331;
    public static final int disabled_alpha_material_dark = 2131296332;
    public static final int disabled_alpha_material_light = 2131296333;
    public static final int done_label_size = 2131296334;
    public static final int drawable_ring_size = 2131296335;
    public static final int extra_time_label_margin = 2131296336;
    public static final int frg_lemeng_base_size = 2131296337;
    public static final int header_footer_left_right_padding = 2131296338;
    public static final int header_footer_top_bottom_padding = 2131296339;
    public static final int header_height = 2131296340;
    public static final int indicator_corner_radius = 2131296341;
    public static final int indicator_internal_padding = 2131296342;
    public static final int indicator_right_padding = 2131296343;
    public static final int layer_padding = 2131296344;
    /**
     * main_body and the main_body_ fields below hold consecutive values 2131296345 to 2131296349
     * only because they sort together alphabetically; the numbers imply no grouping beyond that
     * order.
     */
    public static final int main_body = 2131296345;
    public static final int main_body_all_text = 2131296346;
    public static final int main_body_message_unreader = 2131296347;
    public static final int main_body_reply = 2131296348;
    public static final int main_body_time = 2131296349;
    public static final int md_action_corner_radius = 2131296350;
    public static final int md_bg_corner_radius = 2131296351;
    public static final int md_button_frame_vertical_padding = 2131296352;
    public static final int md_button_height = 2131296353;
    public static final int md_button_inset_horizontal = 2131296354;
    public static final int md_button_inset_vertical = 2131296355;
    public static final int md_button_min_width = 2131296356;
    public static final int md_button_padding_frame_side = 2131296357;
    public static final int md_button_padding_horizontal = 2131296358;
    public static final int md_button_padding_horizontal_internalexternal = 2131296359;
    public static final int md_button_padding_vertical = 2131296360;
    public static final int md_button_textpadding_horizontal = 2131296361;
    public static final int md_button_textsize = 2131296362;
    public static final int md_content_padding_bottom = 2131296363;
    public static final int md_content_padding_top = 2131296364;
    public static final int md_content_textsize = 2131296365;
    public static final int md_default_dialog_width = 2131296366;
    public static final int md_dialog_frame_margin = 2131296367;
    public static final int md_divider_height = 2131296368;
    public static final int md_icon_margin = 2131296369;
    public static final int md_icon_max_size = 2131296370;
    public static final int md_listitem_control_margin = 2131296371;
    public static final int md_listitem_height = 2131296372;
    public static final int md_listitem_margin_left = 2131296373;
    public static final int md_listitem_textsize = 2131296374;
    public static final int md_neutral_button_margin = 2131296375;
    public static final int md_notitle_vertical_padding = 2131296376;
    public static final int md_simplelist_icon = 2131296377;
    public static final int md_simplelist_icon_margin = 2131296378;
    public static final int md_simplelistitem_padding_top = 2131296379;
    public static final int md_title_frame_margin_bottom = 2131296380;
    public static final int md_title_textsize = 2131296381;
    public static final int menu_list_item_text_size = 2131296382;
    public static final int mine_gridview_item_text_size = 2131296383;
    public static final int minimum_margin_sides = 2131296384;
    public static final int minimum_margin_top_bottom = 2131296385;
    public static final int month_day_label_text_size = 2131296386;
    public static final int month_label_size = 2131296387;
    public static final int month_list_item_header_height = 2131296388;
    public static final int month_select_circle_radius = 2131296389;
    public static final int my_mailbox_empty_hint_text_size = 2131296390;
    public static final int notification_large_icon_height = 2131296391;
    public static final int notification_large_icon_width = 2131296392;
    public static final int notification_subtext_size = 2131296393;
    /**
     * picker_dimen, 2131296394, is numbered by the same alphabetical rule as the rest. With 151
     * fields and 151 consecutive values, every value is used once, so an inserted field needs a
     * value outside 2131296256 to 2131296406 to stay distinct.
     */
    public static final int picker_dimen = 2131296394;
    public static final int plan_detail_name_size = 2131296395;
    public static final int selected_calendar_layout_height = 2131296396;
    public static final int selected_date_day_size = 2131296397;
    public static final int selected_date_month_size = 2131296398;
    public static final int selected_date_year_size = 2131296399;
    public static final int separator_padding = 2131296400;
    public static final int slidingmenu_offset = 2131296401;
    public static final int time_label_size = 2131296402;
    public static final int title_back_text_base_size = 2131296403;
    public static final int user_signature_text_size = 2131296404;
    public static final int year_label_height = 2131296405;
    /**
     * Highest value, 2131296406, which is 2131296256 plus 150 for the 151st field; it closes the
     * run that began at abc_action_bar_content_inset_material.
     */
    public static final int year_label_text_size = 2131296406;

    /**
     * Empty constructor. The class holds only static constants, so creating an instance gives
     * access to nothing that the class name alone doesn't.
     */
    public R$dimen() {
    }
}
