/*
 * Declares a flat table of named int constants and nothing else: 171 public static final fields
 * and an empty public constructor, with no mutable state and no required order of calls. Every
 * field holds a distinct value, and together the values fill the range 2131230720 to 2131230890
 * without a gap, so each name maps to exactly one number and no two names collide. Fields appear
 * alphabetically in source, but the numbering follows two separate alphabetical runs, so a field's
 * position says little about its value.
 */
package cn.obvivik.duang;

/**
 * Every field is a compile-time constant, so javac copies the literal value into each class that
 * reads it. Editing a number here therefore changes nothing in callers that were already compiled
 * until they are rebuilt too. The same property lets these names serve as case labels in a switch
 * statement, and the final modifier stops a subclass from adding or shadowing entries.
 */
public final class R$color {
    /**
     * Opens the second numbering run. The 16 fields valued 2131230875 through 2131230890 are
     * numbered alphabetically among themselves, after the main run ends at white with 2131230874.
     * This field gets 2131230875 because it sorts first of those 16, and its light variant follows
     * at 2131230876.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131230875;
    public static final int abc_background_cache_hint_selector_material_light = 2131230876;
    /**
     * Lowest value in the table. It starts the main run of 155 fields numbered from 2131230720
     * upward in alphabetical order, so it is numbered before the two fields declared above it,
     * whose values belong to the later run.
     */
    public static final int abc_input_method_navigation_guard = 2131230720;
    public static final int abc_primary_text_disable_only_material_dark = 2131230877;
    public static final int abc_primary_text_disable_only_material_light = 2131230878;
    public static final int abc_primary_text_material_dark = 2131230879;
    public static final int abc_primary_text_material_light = 2131230880;
    public static final int abc_search_url_text = 2131230881;
    /**
     * The main run keeps counting by one and skips fields of the later run. abc_search_url_text
     * above takes 2131230881 from that run, so this field takes 2131230721, right after
     * abc_input_method_navigation_guard.
     */
    public static final int abc_search_url_text_normal = 2131230721;
    public static final int abc_search_url_text_pressed = 2131230722;
    public static final int abc_search_url_text_selected = 2131230723;
    public static final int abc_secondary_text_material_dark = 2131230882;
    public static final int abc_secondary_text_material_light = 2131230883;
    public static final int accent_material_dark = 2131230724;
    public static final int accent_material_light = 2131230725;
    public static final int alphblack = 2131230726;
    public static final int ampm_text_color = 2131230727;
    public static final int app_bg_color = 2131230728;
    public static final int background_color_new = 2131230729;
    public static final int background_floating_material_dark = 2131230730;
    public static final int background_floating_material_light = 2131230731;
    public static final int background_material_dark = 2131230732;
    public static final int background_material_light = 2131230733;
    public static final int background_transparent_white_color = 2131230734;
    public static final int bg = 2131230735;
    public static final int black = 2131230736;
    public static final int blue = 2131230737;
    public static final int bright_foreground_disabled_material_dark = 2131230738;
    public static final int bright_foreground_disabled_material_light = 2131230739;
    public static final int bright_foreground_inverse_material_dark = 2131230740;
    public static final int bright_foreground_inverse_material_light = 2131230741;
    public static final int bright_foreground_material_dark = 2131230742;
    public static final int bright_foreground_material_light = 2131230743;
    public static final int btn_orange_text = 2131230744;
    public static final int button_material_dark = 2131230745;
    public static final int button_material_light = 2131230746;
    public static final int calendar_header = 2131230747;
    public static final int circle_background = 2131230748;
    public static final int darker_blue = 2131230749;
    public static final int darkgrey = 2131230750;
    public static final int darkyellow = 2131230751;
    /**
     * date_picker_selector belongs to the later run at 2131230884, while its neighbours
     * date_picker_text_normal and date_picker_view_animator continue the main run at 2131230752
     * and 2131230753, so adjacent names can be far apart in value.
     */
    public static final int date_picker_selector = 2131230884;
    public static final int date_picker_text_normal = 2131230752;
    public static final int date_picker_view_animator = 2131230753;
    public static final int date_picker_year_selector = 2131230885;
    public static final int dialog_btn_orange = 2131230754;
    public static final int dialog_text_color = 2131230755;
    public static final int dim_foreground_disabled_material_dark = 2131230756;
    public static final int dim_foreground_disabled_material_light = 2131230757;
    public static final int dim_foreground_material_dark = 2131230758;
    public static final int dim_foreground_material_light = 2131230759;
    /**
     * done_text_color takes 2131230886 from the later run, whereas done_text_color_disabled and
     * done_text_color_normal, declared just after it, take 2131230760 and 2131230761 from the main
     * run; a field's value can't be predicted from its neighbours' values.
     */
    public static final int done_text_color = 2131230886;
    public static final int done_text_color_disabled = 2131230760;
    public static final int done_text_color_normal = 2131230761;
    public static final int gray_line = 2131230762;
    public static final int grey = 2131230763;
    public static final int guide_d_btn_unable_shape_color = 2131230764;
    public static final int guide_line = 2131230765;
    public static final int highlighted_text_material_dark = 2131230766;
    public static final int highlighted_text_material_light = 2131230767;
    public static final int hint_foreground_material_dark = 2131230768;
    public static final int hint_foreground_material_light = 2131230769;
    public static final int image_grid_root_bg = 2131230770;
    public static final int interacitve_button_bg = 2131230771;
    public static final int line_background = 2131230772;
    public static final int link_text_material_dark = 2131230773;
    public static final int link_text_material_light = 2131230774;
    public static final int listview_item_selected = 2131230775;
    public static final int location_info_text_color = 2131230776;
    public static final int main_bottom_string_color = 2131230777;
    public static final int main_ignore_tips_background_color = 2131230778;
    public static final int main_ignore_tips_string_color = 2131230779;
    public static final int main_spread_tips_string_color = 2131230780;
    public static final int main_title_location_text = 2131230781;
    public static final int main_tpoic_et_cursor_color = 2131230782;
    public static final int main_tpoic_et_hint_color = 2131230783;
    public static final int main_transmit_Excess_tips_text_color = 2131230784;
    public static final int material_blue_grey_800 = 2131230785;
    public static final int material_blue_grey_900 = 2131230786;
    public static final int material_blue_grey_950 = 2131230787;
    public static final int material_deep_teal_200 = 2131230788;
    public static final int material_deep_teal_500 = 2131230789;
    public static final int md_btn_selected = 2131230790;
    public static final int md_btn_selected_dark = 2131230791;
    public static final int md_divider_black = 2131230792;
    public static final int md_divider_white = 2131230793;
    public static final int md_edittext_error = 2131230794;
    public static final int md_material_blue_600 = 2131230795;
    public static final int md_material_blue_800 = 2131230796;
    public static final int menu_item_text_color = 2131230797;
    public static final int menu_line_color = 2131230798;
    public static final int menu_text_color = 2131230799;
    public static final int menu_unread_point = 2131230800;
    public static final int my_duang_btn_unclik = 2131230801;
    public static final int my_duang_card_time_bg = 2131230802;
    public static final int my_mailbox_empty_background = 2131230803;
    public static final int my_mailbox_empty_textcolor = 2131230804;
    public static final int my_mailbox_spread_textcolor = 2131230805;
    public static final int my_message_space_background_color = 2131230806;
    public static final int my_notification_line_color = 2131230807;
    public static final int my_notification_time_textcolor = 2131230808;
    public static final int net_error_color = 2131230809;
    public static final int new_duang_fragment_cancel_color = 2131230810;
    public static final int new_duang_fragment_spread_color = 2131230811;
    public static final int new_spread_button_round = 2131230812;
    public static final int nickname_text_color_yellow = 2131230813;
    public static final int notification_btn_cancel = 2131230814;
    public static final int notification_btn_cancel_spressed = 2131230815;
    public static final int notification_btn_shape_line = 2131230816;
    public static final int notification_btn_spread = 2131230817;
    public static final int notification_btn_spread_spressed = 2131230818;
    public static final int notification_btn_spread_spressed_50 = 2131230819;
    public static final int numbers_text_color = 2131230820;
    public static final int primary_dark_material_dark = 2131230821;
    public static final int primary_dark_material_light = 2131230822;
    public static final int primary_material_dark = 2131230823;
    public static final int primary_material_light = 2131230824;
    public static final int primary_text_default_material_dark = 2131230825;
    public static final int primary_text_default_material_light = 2131230826;
    public static final int primary_text_disabled_material_dark = 2131230827;
    public static final int primary_text_disabled_material_light = 2131230828;
    public static final int province_line_border = 2131230829;
    public static final int publish_send_background_color = 2131230830;
    public static final int publish_text_view_hit_color = 2131230831;
    public static final int pushed_act_send_tv_color = 2131230832;
    public static final int rank_order_text_color = 2131230833;
    public static final int red = 2131230834;
    public static final int regiest_hint_text_color = 2131230835;
    public static final int regiest_phone_color = 2131230836;
    /**
     * This field is the later-run entry 2131230887. It is a separate name and value from
     * regiest_sex_txt_color just below, so code that compares against one of them won't match the
     * other.
     */
    public static final int regiest_sex_text_color = 2131230887;
    public static final int regiest_sex_txt_color = 2131230837;
    public static final int regiest_sex_txt_select_color = 2131230838;
    public static final int regiest_text_color = 2131230839;
    public static final int ripple_material_dark = 2131230840;
    public static final int ripple_material_light = 2131230841;
    public static final int secondary_text_default_material_dark = 2131230842;
    public static final int secondary_text_default_material_light = 2131230843;
    public static final int secondary_text_disabled_material_dark = 2131230844;
    public static final int secondary_text_disabled_material_light = 2131230845;
    public static final int setting_gray_bg = 2131230846;
    public static final int setting_gray_line = 2131230847;
    public static final int share_bg = 2131230848;
    public static final int switch_thumb_disabled_material_dark = 2131230849;
    public static final int switch_thumb_disabled_material_light = 2131230850;
    /**
     * The two switch_thumb_material fields take 2131230888 and 2131230889 from the later run,
     * while the disabled and normal variants around them stay in the main run at 2131230849
     * through 2131230852.
     */
    public static final int switch_thumb_material_dark = 2131230888;
    public static final int switch_thumb_material_light = 2131230889;
    public static final int switch_thumb_normal_material_dark = 2131230851;
    public static final int switch_thumb_normal_material_light = 2131230852;
    public static final int tb_munion_item_force = 2131230853;
    public static final int text_color_black = 2131230854;
    public static final int text_help = 2131230855;
    public static final int title_back_textcolor = 2131230856;
    public static final int title_bg = 2131230857;
    public static final int title_bg_yellow = 2131230858;
    public static final int title_bg_yellow_alpha = 2131230859;
    public static final int title_bg_yellow_selected = 2131230860;
    public static final int title_bottom_line_background = 2131230861;
    public static final int title_next_text_color = 2131230862;
    /**
     * Highest value in the table, 2131230890, which closes the later run. Because every value from
     * 2131230720 to 2131230890 is already used, a newly added field must take a value outside that
     * range to stay distinct.
     */
    public static final int title_radiobutton_tv_color_selector = 2131230890;
    public static final int title_text_color = 2131230863;
    public static final int topic_detail_bg = 2131230864;
    public static final int topic_detail_edti_bg = 2131230865;
    public static final int topic_detail_edti_hint_color = 2131230866;
    public static final int topic_detail_listview_bg = 2131230867;
    public static final int topic_nickname_text_color = 2131230868;
    public static final int transparent = 2131230869;
    public static final int transparent_black = 2131230870;
    public static final int user_attent_bottom_bg_color = 2131230871;
    public static final int user_nickname_text_color = 2131230872;
    public static final int user_signature_text_color = 2131230873;
    /**
     * Last field of the main run, 2131230874, one below the later run's first value of 2131230875;
     * this is where the two runs meet.
     */
    public static final int white = 2131230874;

    /**
     * Does nothing. Every member is static, so an instance carries no data and the fields are read
     * through the class name instead.
     */
    public R$color() {
    }
}
