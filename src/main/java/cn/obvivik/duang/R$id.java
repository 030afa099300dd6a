/*
 * Declares a flat table of named int constants, one per identifier, with no methods, no mutable
 * state and no required call order. Each value starts with 0x7f0a, so the upper sixteen bits are
 * the same across the table and names differ only in the lower sixteen. Each field is static,
 * final and set from a literal, so Java treats it as a constant variable. The compiler copies the
 * number into every class that reads it, and those reads need no class loading at run time.
 * Declaration order follows the names, not the numbers, so neighbouring lines seldom hold
 * neighbouring values.
 */
package cn.obvivik.duang;

/**
 * Marked final, so no subclass can add or shadow names. No constructor is written, so Java still
 * supplies a public no-argument one, but an instance would hold nothing because every member is
 * static. The dollar sign is an ordinary Java identifier character, so source must write R$id with
 * the sign. Callers inline the values at compile time. Renaming a field breaks callers at compile
 * time. Changing a number has no effect on callers that were already compiled until they are
 * recompiled too.
 */
public final class R$id {
    /**
     * Worked value: 0x7f0a0000 is 2131361792, and adding 0x32 (50) gives 2131361842. This line
     * holds 0x32 while the next lines hold 0x33, 0xfa and 0x74, which shows that declaration order
     * does not track value order.
     */
    public static final int FILL=0x7f0a0032;
    /**
     * Holds 0x33, one above FILL's 0x32, which is 2131361843 in decimal. The class enforces no
     * link between the two. Read each by its own name instead of deriving this one as FILL + 1.
     */
    public static final int STROKE=0x7f0a0033;
    /**
     * Java names are case-sensitive, so aboutUs_rl (0xfa) and the three aboutus_ fields below
     * (0x74, 0x75, 0x76) are separate constants. Writing the wrong case selects a different number
     * or fails to compile.
     */
    public static final int aboutUs_rl=0x7f0a00fa;
    public static final int aboutus_center_text=0x7f0a0074;
    public static final int aboutus_our_contact_information=0x7f0a0076;
    public static final int aboutus_website=0x7f0a0075;
    public static final int act_root=0x7f0a012e;
    /**
     * The thirteen fields action0, cancel_action, status_bar_latest_event_content, media_actions,
     * action_divider, line1, time, chronometer, text2, line3, text, info and end_padder hold the
     * consecutive values 0x1f3 through 0x1ff. The names are scattered across the alphabet, so this
     * run only shows up when the table is read by value.
     */
    public static final int action0=0x7f0a01f3;
    public static final int action_bar=0x7f0a0064;
    /**
     * The lower half of this value is zero, so it equals the shared upper half alone: 0x7f0a0000,
     * or 2131361792. No field in this table can be smaller, because every value begins with 0x7f0a
     * and the lower half cannot go below zero.
     */
    public static final int action_bar_activity_content=0x7f0a0000;
    public static final int action_bar_container=0x7f0a0063;
    public static final int action_bar_root=0x7f0a005f;
    public static final int action_bar_spinner=0x7f0a0001;
    public static final int action_bar_subtitle=0x7f0a0048;
    public static final int action_bar_title=0x7f0a0047;
    public static final int action_context_bar=0x7f0a0065;
    public static final int action_divider=0x7f0a01f7;
    public static final int action_menu_divider=0x7f0a0002;
    public static final int action_menu_presenter=0x7f0a0003;
    public static final int action_mode_bar=0x7f0a0061;
    public static final int action_mode_bar_stub=0x7f0a0060;
    public static final int action_mode_close_button=0x7f0a0049;
    public static final int activity_chooser_view_content=0x7f0a004a;
    public static final int activity_photoview=0x7f0a00d9;
    public static final int activity_title_root=0x7f0a0106;
    public static final int alertTitle=0x7f0a0054;
    public static final int all=0x7f0a003d;
    /**
     * The fields always, collapseActionView, ifRoom, never and withText hold 0x24 through 0x28 in
     * that order. This time alphabetical and numeric order happen to agree, but nothing here keeps
     * them that way.
     */
    public static final int always=0x7f0a0024;
    public static final int ampm_hitspace=0x7f0a023f;
    public static final int ampm_label=0x7f0a0240;
    public static final int anchored=0x7f0a0037;
    public static final int animator=0x7f0a0004;
    public static final int attent_bottom_layout=0x7f0a00ae;
    public static final int attent_icon=0x7f0a01dd;
    public static final int attent_imageView=0x7f0a0126;
    public static final int attent_mine_menu=0x7f0a01dc;
    public static final int attent_textView=0x7f0a0127;
    public static final int attent_unread_img=0x7f0a01de;
    public static final int attention_textView=0x7f0a0260;
    public static final int authentication_imageView=0x7f0a01cd;
    public static final int beginning=0x7f0a0022;
    public static final int both=0x7f0a0029;
    public static final int bottom=0x7f0a003e;
    public static final int bottom_layout=0x7f0a015a;
    public static final int btn_camrea=0x7f0a0183;
    public static final int btn_guide_next=0x7f0a01a0;
    public static final int btn_negative=0x7f0a0140;
    public static final int btn_neutral=0x7f0a013e;
    /**
     * A constant variable can serve as a case label in a switch. If two labels in one switch held
     * the same number, the compiler would reject the duplicate. btn_positive (0x13c), btn_neutral
     * (0x13e) and btn_negative (0x140) are distinct, so all three can label one switch.
     */
    public static final int btn_positive=0x7f0a013c;
    public static final int btn_qq_login=0x7f0a0197;
    public static final int btn_send=0x7f0a0180;
    public static final int btn_share_friends=0x7f0a00ea;
    public static final int btn_weibo_login=0x7f0a0196;
    public static final int btn_weixin_login=0x7f0a0195;
    /**
     * The buttonDefault trio does not follow name order in value: Neutral is 0x1c2, Negative is
     * 0x1c3 and Positive is 0x1c4. None of them equals the btn_ trio above, so both trios can
     * share one switch without a clash.
     */
    public static final int buttonDefaultNegative=0x7f0a01c3;
    public static final int buttonDefaultNeutral=0x7f0a01c2;
    public static final int buttonDefaultPositive=0x7f0a01c4;
    /**
     * buttonPanel (0x5a, decimal 2131361882) and button_panel (0x13b, decimal 2131362107) differ
     * only by an underscore and a capital letter. They are separate constants whose numbers are
     * 225 apart, so using one in place of the other selects a different identifier.
     */
    public static final int buttonPanel=0x7f0a005a;
    public static final int button_panel=0x7f0a013b;
    public static final int cancel_action=0x7f0a01f4;
    public static final int card_background=0x7f0a014d;
    public static final int card_content_view=0x7f0a018b;
    public static final int card_count_textView=0x7f0a01ad;
    public static final int card_layout=0x7f0a0155;
    public static final int card_layout_rl=0x7f0a0156;
    public static final int card_view=0x7f0a018a;
    public static final int card_view_pager=0x7f0a0154;
    public static final int cbShareFriends=0x7f0a022f;
    public static final int center=0x7f0a0015;
    public static final int center_view=0x7f0a0239;
    public static final int change_nickname_et=0x7f0a0147;
    public static final int change_nickname_hint_tv=0x7f0a0148;
    public static final int checkbox=0x7f0a005c;
    public static final int chronometer=0x7f0a01fa;
    public static final int city_root=0x7f0a0215;
    /**
     * clamp, mirror and repeat hold 0x34, 0x35 and 0x36. These sit just above FILL and STROKE at
     * 0x32 and 0x33, even though those two are declared at the very top of the class.
     */
    public static final int clamp=0x7f0a0034;
    public static final int close_layout=0x7f0a010f;
    public static final int collapseActionView=0x7f0a0025;
    public static final int collapsed=0x7f0a0038;
    public static final int comment_count_text_view=0x7f0a01b1;
    /**
     * Four similar names hold unrelated numbers: content is 0x7f, contentPanel is 0x55,
     * content_panel is 0x137 and content_layout is 0x161. Each must be spelled exactly as
     * declared, since Java matches identifiers character for character.
     */
    public static final int content=0x7f0a007f;
    public static final int contentListView=0x7f0a01c0;
    public static final int contentListViewFrame=0x7f0a01bf;
    public static final int contentPanel=0x7f0a0055;
    public static final int contentScrollView=0x7f0a01bc;
    public static final int content_layout=0x7f0a0161;
    public static final int content_panel=0x7f0a0137;
    public static final int control=0x7f0a01c1;
    public static final int custom=0x7f0a0059;
    public static final int customPanel=0x7f0a0058;
    public static final int customViewFrame=0x7f0a01bd;
    public static final int custom_icon=0x7f0a0262;
    /**
     * The five date_picker_ fields hold 0x05 through 0x09. For example, date_picker_day is
     * 0x7f0a0005, which is 2131361797. day_picker_selected_date_layout follows at 0x0a, so six
     * names share one consecutive block across two prefixes.
     */
    public static final int date_picker_day=0x7f0a0005;
    public static final int date_picker_header=0x7f0a0006;
    public static final int date_picker_month=0x7f0a0007;
    public static final int date_picker_month_and_day=0x7f0a0008;
    public static final int date_picker_year=0x7f0a0009;
    public static final int day_picker_selected_date_layout=0x7f0a000a;
    public static final int decor_content_parent=0x7f0a0062;
    public static final int default_activity_button=0x7f0a004d;
    public static final int delete_root=0x7f0a020e;
    public static final int delete_topic_cancel=0x7f0a021d;
    public static final int delete_topic_del=0x7f0a021c;
    public static final int dialog=0x7f0a003b;
    public static final int dialog_view=0x7f0a0141;
    public static final int disableHome=0x7f0a001b;
    public static final int disabled=0x7f0a002a;
    public static final int done=0x7f0a000b;
    public static final int down_layout=0x7f0a014b;
    public static final int down_tips_layout=0x7f0a014e;
    public static final int dropdown=0x7f0a003c;
    public static final int duang_count=0x7f0a020b;
    public static final int edit_query=0x7f0a0066;
    public static final int edit_send_content=0x7f0a0187;
    public static final int empty_layout=0x7f0a007c;
    public static final int empty_view_img=0x7f0a0145;
    public static final int end=0x7f0a0016;
    public static final int end_padder=0x7f0a01ff;
    public static final int etContent=0x7f0a022a;
    public static final int expand_activities_button=0x7f0a004b;
    public static final int expanded=0x7f0a0039;
    public static final int expanded_menu=0x7f0a005b;
    public static final int fans_count=0x7f0a020d;
    public static final int feedback_content_et=0x7f0a0081;
    public static final int feedback_content_rl=0x7f0a0080;
    public static final int feedback_email_et=0x7f0a0082;
    public static final int fl_inner=0x7f0a0230;
    public static final int flip=0x7f0a0030;
    public static final int frame_layout=0x7f0a0149;
    public static final int gender_imageView=0x7f0a01d3;
    public static final int gridview=0x7f0a0085;
    public static final int guide_d_btn=0x7f0a0168;
    public static final int guide_d_btn_ll=0x7f0a0167;
    public static final int guide_d_img=0x7f0a0166;
    public static final int guide_enter_duang=0x7f0a0169;
    public static final int guide_item_img=0x7f0a019d;
    public static final int guide_item_tv=0x7f0a019e;
    public static final int guide_pager=0x7f0a0083;
    public static final int guide_title_time_tv=0x7f0a0128;
    public static final int gv_topic_group=0x7f0a00e2;
    public static final int header_fill_panel=0x7f0a0135;
    public static final int header_panel=0x7f0a0134;
    public static final int hidden=0x7f0a003a;
    public static final int hint_red_dot=0x7f0a0236;
    public static final int hint_tv=0x7f0a007e;
    /**
     * home is 0x0c and homeAsUp is 0x1c. The home_ fields below sit far away, from 0x1a1
     * (home_menu_rl) to 0x1a7 (home_title_address_tv), with home_page_bg at 0x200 and
     * home_page_view at 0x1d7. A shared prefix says nothing about closeness in value.
     */
    public static final int home=0x7f0a000c;
    public static final int homeAsUp=0x7f0a001c;
    public static final int home_location=0x7f0a01a6;
    public static final int home_menu=0x7f0a01a2;
    public static final int home_menu_point=0x7f0a01a3;
    public static final int home_menu_rl=0x7f0a01a1;
    public static final int home_more=0x7f0a01a5;
    public static final int home_more_rl=0x7f0a01a4;
    public static final int home_page_bg=0x7f0a0200;
    public static final int home_page_view=0x7f0a01d7;
    public static final int home_title=0x7f0a0073;
    public static final int home_title_address_tv=0x7f0a01a7;
    public static final int hot_time_layout=0x7f0a010d;
    /**
     * hour_space, separator, hours, minutes_space, minutes, ampm_hitspace and ampm_label hold the
     * consecutive values 0x23a through 0x240. They are declared in alphabetical order, not value
     * order, so the run is not visible from their positions in the file.
     */
    public static final int hour_space=0x7f0a023a;
    public static final int hours=0x7f0a023c;
    public static final int icon=0x7f0a004f;
    public static final int iconIM=0x7f0a01b3;
    public static final int id_city=0x7f0a0218;
    public static final int id_province=0x7f0a0217;
    public static final int ifRoom=0x7f0a0026;
    public static final int image=0x7f0a004c;
    /**
     * imageView1 (0x144), image_grid_root (0x1ab), imageview (0x237) and image (0x4c) share a stem
     * but not a value. In this file, capital V sorts before the underscore and the underscore
     * before lower-case v, which is why the three imageV and image_ names appear in that order.
     */
    public static final int imageView1=0x7f0a0144;
    public static final int image_grid_root=0x7f0a01ab;
    public static final int imageview=0x7f0a0237;
    public static final int img_delete=0x7f0a0184;
    public static final int img_empty=0x7f0a0164;
    public static final int img_empty_tips=0x7f0a0165;
    public static final int img_new_red=0x7f0a00a1;
    public static final int img_person_title_bar=0x7f0a00d1;
    public static final int img_photo=0x7f0a0182;
    public static final int img_share=0x7f0a0160;
    public static final int info=0x7f0a01fe;
    public static final int item_grida_image=0x7f0a01ac;
    public static final int item_name=0x7f0a012a;
    public static final int ivBg=0x7f0a0146;
    public static final int ivSend=0x7f0a00de;
    public static final int label=0x7f0a01c5;
    public static final int layout_content=0x7f0a01e8;
    public static final int layout_photo=0x7f0a0162;
    public static final int layout_top=0x7f0a019f;
    /**
     * left is 0x3f and right is 0x40, while bottom is 0x3e just before them. No field in this
     * table is named top, so code needing that name cannot find it here.
     */
    public static final int left=0x7f0a003f;
    public static final int line=0x7f0a0185;
    public static final int line1=0x7f0a01f8;
    public static final int line3=0x7f0a01fc;
    public static final int link_my_menu=0x7f0a00d0;
    public static final int link_publish_menu=0x7f0a00d3;
    public static final int link_to_attent_list=0x7f0a020a;
    public static final int link_to_fans_list=0x7f0a020c;
    public static final int link_to_power_list=0x7f0a0208;
    public static final int link_to_spread_power_page=0x7f0a0207;
    public static final int listMode=0x7f0a0018;
    public static final int list_item=0x7f0a004e;
    public static final int ll_group_item=0x7f0a0129;
    public static final int llayout=0x7f0a0084;
    public static final int localtion_image=0x7f0a015b;
    public static final int location_layout=0x7f0a01ae;
    public static final int location_text_view=0x7f0a01af;
    public static final int lockscreen_desc_tv=0x7f0a0087;
    public static final int lockscreen_et=0x7f0a0089;
    public static final int lockscreen_icon=0x7f0a0086;
    public static final int lockscreen_send_rl=0x7f0a008a;
    public static final int lv=0x7f0a013a;
    public static final int main=0x7f0a008b;
    public static final int main_body_bottom_view=0x7f0a01eb;
    public static final int main_circle_view=0x7f0a0097;
    public static final int main_et=0x7f0a008f;
    public static final int main_et_hint_tv=0x7f0a0092;
    public static final int main_frame_send_animation=0x7f0a0094;
    public static final int main_frame_send_end=0x7f0a0093;
    public static final int main_send=0x7f0a0091;
    public static final int main_send_ok=0x7f0a0090;
    public static final int main_sent_fl=0x7f0a008d;
    public static final int main_spread_number_tv=0x7f0a0095;
    public static final int main_title=0x7f0a008e;
    public static final int manualOnly=0x7f0a002b;
    public static final int map=0x7f0a008c;
    public static final int media_actions=0x7f0a01f6;
    public static final int menu1=0x7f0a01ee;
    public static final int menu2=0x7f0a01b8;
    public static final int menuIM1=0x7f0a01ef;
    public static final int menuIM2=0x7f0a01f1;
    public static final int menuL=0x7f0a01b7;
    public static final int menuText1=0x7f0a01f0;
    public static final int menuText2=0x7f0a01b9;
    public static final int menu_aboutUs_arrow_right=0x7f0a00fb;
    public static final int menu_feedback_img=0x7f0a00a7;
    public static final int menu_feedback_rl=0x7f0a00a6;
    public static final int menu_invitation_arrow_right=0x7f0a009a;
    public static final int menu_invitation_img=0x7f0a0099;
    public static final int menu_layout=0x7f0a0188;
    public static final int menu_myboard=0x7f0a0098;
    public static final int menu_mymessage_rl=0x7f0a009e;
    public static final int menu_mymessage_unread_img=0x7f0a01db;
    public static final int menu_myspread_img=0x7f0a00a3;
    public static final int menu_myspread_rl=0x7f0a00a2;
    public static final int menu_mytopic_replies_img=0x7f0a009c;
    public static final int menu_mytopic_replies_rl=0x7f0a009b;
    public static final int menu_mytopic_replies_textView2=0x7f0a009d;
    public static final int menu_setting=0x7f0a00a4;
    public static final int menu_setting_img=0x7f0a00a5;
    public static final int menu_sugest_img=0x7f0a009f;
    public static final int message=0x7f0a0139;
    public static final int messageTV=0x7f0a01b6;
    public static final int message_panel=0x7f0a0138;
    public static final int middle=0x7f0a0023;
    public static final int minMax=0x7f0a01be;
    public static final int mine_gridview=0x7f0a00ad;
    /**
     * The twenty mine_info_ fields, from account_desc through sign_head, fill 0x16a through 0x17d
     * exactly: 0x17d minus 0x16a is 19, so there are twenty slots. mine_info_pic holds the lowest
     * of them and mine_info_account_desc_tv the highest.
     */
    public static final int mine_info_account_desc=0x7f0a017a;
    public static final int mine_info_account_desc_tv=0x7f0a017d;
    public static final int mine_info_account_type=0x7f0a0179;
    public static final int mine_info_birthday=0x7f0a0172;
    public static final int mine_info_birthday_img=0x7f0a0173;
    public static final int mine_info_birthday_tv=0x7f0a0174;
    public static final int mine_info_city=0x7f0a0176;
    public static final int mine_info_city_img=0x7f0a0177;
    public static final int mine_info_city_tv=0x7f0a0178;
    public static final int mine_info_desc_img=0x7f0a017c;
    public static final int mine_info_img=0x7f0a016b;
    public static final int mine_info_nickname=0x7f0a016c;
    public static final int mine_info_nickname_img=0x7f0a016d;
    public static final int mine_info_nickname_tv=0x7f0a016e;
    public static final int mine_info_pic=0x7f0a016a;
    public static final int mine_info_regiest_time_tv=0x7f0a0175;
    public static final int mine_info_sex=0x7f0a016f;
    public static final int mine_info_sex_img=0x7f0a0170;
    public static final int mine_info_sex_tv=0x7f0a0171;
    public static final int mine_info_sign_head=0x7f0a017b;
    public static final int mine_item_img=0x7f0a01d4;
    public static final int mine_item_tv=0x7f0a01d5;
    public static final int mine_userinfo=0x7f0a00a9;
    public static final int mine_userinfo_desc=0x7f0a00ac;
    public static final int mine_userinfo_img=0x7f0a00aa;
    public static final int mine_userinfo_nickname=0x7f0a00ab;
    public static final int minutes=0x7f0a023e;
    public static final int minutes_space=0x7f0a023d;
    public static final int mirror=0x7f0a0035;
    public static final int month_text_view=0x7f0a000d;
    public static final int mp_lv_item_address_tv=0x7f0a00bc;
    public static final int mp_lv_item_center_address_ll=0x7f0a024b;
    public static final int mp_lv_item_center_address_tv=0x7f0a00bd;
    public static final int mp_lv_item_commentnum_ll=0x7f0a00c2;
    public static final int mp_lv_item_commentnum_tv=0x7f0a00c3;
    public static final int mp_lv_item_content_tv=0x7f0a00bb;
    public static final int mp_lv_item_spreadnum_ll=0x7f0a00c0;
    public static final int mp_lv_item_spreadnum_tv=0x7f0a00c1;
    public static final int mp_lv_item_top_time_tv=0x7f0a00ba;
    public static final int mp_lv_item_topic_photo_img=0x7f0a01ea;
    public static final int mp_lv_item_viewnum_ll=0x7f0a00be;
    public static final int mp_lv_item_viewnum_tv=0x7f0a00bf;
    public static final int mp_lv_item_wechat_img=0x7f0a00c4;
    public static final int mp_lv_item_wechat_rl=0x7f0a01e6;
    public static final int multiply=0x7f0a0042;
    public static final int my_duang_card=0x7f0a01e7;
    public static final int my_duang_card_bottom_rl=0x7f0a024c;
    public static final int my_duang_fl=0x7f0a0079;
    public static final int my_duang_header_below_shadow_t=0x7f0a0249;
    public static final int my_duang_header_line=0x7f0a01ec;
    public static final int my_duang_header_line_t=0x7f0a01ed;
    public static final int my_duang_header_view=0x7f0a024a;
    public static final int my_duang_loading_fl=0x7f0a007b;
    public static final int my_fragment_about_us_img=0x7f0a01da;
    public static final int my_fragment_about_us_rl=0x7f0a01d9;
    public static final int my_fragment_map_title=0x7f0a01d8;
    public static final int my_mailbox_btn_ll=0x7f0a00b4;
    public static final int my_mailbox_cancel_img=0x7f0a00b6;
    public static final int my_mailbox_cancel_tv=0x7f0a00b8;
    public static final int my_mailbox_empty_img=0x7f0a007d;
    public static final int my_mailbox_empty_tv=0x7f0a00af;
    public static final int my_mailbox_loading_fl=0x7f0a00c5;
    public static final int my_mailbox_spread_img=0x7f0a00b5;
    public static final int my_mailbox_spread_tv=0x7f0a00b7;
    public static final int my_message_comment_empty_layout=0x7f0a00b1;
    public static final int my_message_empty_img=0x7f0a00b2;
    public static final int my_message_list_fl=0x7f0a00b0;
    public static final int mymailbox_fl=0x7f0a00b3;
    /**
     * To split a value into halves, mask and shift it. For myscore_title, 0x7f0a00c6 & 0xFFFF
     * gives 0xc6, or 198. 0x7f0a00c6 >>> 16 gives 0x7f0a, or 32522. The upper half is the same for
     * every field, so only the lower half separates them.
     */
    public static final int myscore_title=0x7f0a00c6;
    public static final int myscore_web=0x7f0a00c7;
    public static final int never=0x7f0a0027;
    public static final int new_main_card=0x7f0a0158;
    public static final int nick_name_textView=0x7f0a025e;
    public static final int noScrollgridview=0x7f0a00df;
    public static final int no_data_layout=0x7f0a00ce;
    public static final int no_photo_main_card=0x7f0a0157;
    public static final int none=0x7f0a001d;
    public static final int normal=0x7f0a0019;
    public static final int order_item_layout=0x7f0a01a8;
    public static final int order_listView=0x7f0a01aa;
    public static final int order_select_textView=0x7f0a010e;
    /**
     * parentPanel (0x51) and parent_panel (0x133) are separate constants that differ only in case
     * and an underscore. Likewise title_panel (0x136), titleFrame (0x1c6) and topPanel (0x52)
     * share no value.
     */
    public static final int parentPanel=0x7f0a0051;
    public static final int parent_panel=0x7f0a0133;
    public static final int photo_bt_del=0x7f0a00d6;
    public static final int photo_bt_enter=0x7f0a00d7;
    public static final int photo_layout=0x7f0a0181;
    public static final int photo_relativeLayout=0x7f0a00d5;
    public static final int photo_root=0x7f0a00d8;
    public static final int photo_thumb_imageView=0x7f0a01cf;
    public static final int popTransmit=0x7f0a0229;
    public static final int pop_setting_root=0x7f0a0225;
    public static final int pop_share_root=0x7f0a0227;
    public static final int popupwindow_cancel=0x7f0a0211;
    public static final int popupwindow_confirm=0x7f0a0219;
    public static final int popupwindow_delete_rl=0x7f0a0213;
    public static final int popupwindow_delete_tpoic_ll=0x7f0a021b;
    public static final int popupwindow_delete_tpoic_root=0x7f0a021a;
    public static final int popupwindow_delete_tv=0x7f0a0214;
    public static final int popupwindow_freshman=0x7f0a0223;
    public static final int popupwindow_freshman_tv=0x7f0a0224;
    public static final int popupwindow_mid_line=0x7f0a0212;
    public static final int popupwindow_more_menu_top=0x7f0a0216;
    public static final int popupwindow_more_menu_top_rl=0x7f0a021f;
    public static final int popupwindow_more_menu_top_tv=0x7f0a0220;
    public static final int popupwindow_opinion=0x7f0a0221;
    public static final int popupwindow_opinion_line=0x7f0a0226;
    public static final int popupwindow_opinion_tv=0x7f0a0222;
    public static final int power_count=0x7f0a0209;
    public static final int praise_icon=0x7f0a01e0;
    public static final int praise_mine_menu=0x7f0a01df;
    public static final int praise_unread_img=0x7f0a01e1;
    public static final int progress_circular=0x7f0a000e;
    public static final int progress_horizontal=0x7f0a000f;
    /**
     * The four pull fields hold 0x2c through 0x2f in declaration order: pullDownFromTop,
     * pullFromEnd, pullFromStart, pullUpFromBottom. manualOnly sits just before them at 0x2b, even
     * though it is declared elsewhere.
     */
    public static final int pullDownFromTop=0x7f0a002c;
    public static final int pullFromEnd=0x7f0a002d;
    public static final int pullFromStart=0x7f0a002e;
    public static final int pullUpFromBottom=0x7f0a002f;
    public static final int pull_refresh_list=0x7f0a007a;
    public static final int pull_to_refresh_image=0x7f0a0231;
    public static final int pull_to_refresh_progress=0x7f0a0232;
    public static final int pull_to_refresh_sub_text=0x7f0a0234;
    public static final int pull_to_refresh_text=0x7f0a0233;
    public static final int pushed_content=0x7f0a00da;
    public static final int pushed_content_et=0x7f0a00db;
    public static final int pushed_location=0x7f0a00e3;
    public static final int pushed_location_img=0x7f0a00e5;
    public static final int pushed_location_title_line=0x7f0a00e4;
    public static final int pushed_location_tv=0x7f0a00e6;
    public static final int pushed_share=0x7f0a00e7;
    public static final int pushed_share_img=0x7f0a00e8;
    public static final int pushed_share_tv=0x7f0a00e9;
    public static final int radio=0x7f0a005e;
    public static final int radio_button=0x7f0a012c;
    public static final int rank_popup=0x7f0a01a9;
    public static final int rank_textView=0x7f0a0261;
    public static final int repeat=0x7f0a0036;
    public static final int reply_layout=0x7f0a01d1;
    public static final int right=0x7f0a0040;
    public static final int rivPhotoThumb=0x7f0a022d;
    public static final int rlSend=0x7f0a00dd;
    public static final int rlSendLayout=0x7f0a00dc;
    public static final int rlTransmit=0x7f0a022b;
    public static final int rl_topic_group=0x7f0a00e0;
    /**
     * root (0x12b, decimal 2131362091) and rootView (0x1f2, decimal 2131362290) are 199 apart.
     * Both differ from act_root, city_root, delete_root and the other _root names, so each must be
     * referenced by its full name.
     */
    public static final int root=0x7f0a012b;
    public static final int rootView=0x7f0a01f2;
    public static final int rotate=0x7f0a0031;
    public static final int screen=0x7f0a0043;
    /**
     * scrollView (0x56) and scrollview (0x10) differ only in the case of one letter. In decimal
     * they are 2131361878 and 2131361808, so swapping them compiles but yields a number 70 away.
     */
    public static final int scrollView=0x7f0a0056;
    public static final int scrollview=0x7f0a0010;
    public static final int search_badge=0x7f0a0068;
    public static final int search_bar=0x7f0a0067;
    public static final int search_button=0x7f0a0069;
    public static final int search_close_btn=0x7f0a006e;
    public static final int search_edit_frame=0x7f0a006a;
    public static final int search_go_btn=0x7f0a0070;
    public static final int search_mag_icon=0x7f0a006b;
    public static final int search_plate=0x7f0a006c;
    public static final int search_src_text=0x7f0a006d;
    public static final int search_voice_btn=0x7f0a0071;
    public static final int select_dialog_listview=0x7f0a0072;
    public static final int send_rl=0x7f0a0088;
    public static final int send_success_img=0x7f0a01ba;
    public static final int separator=0x7f0a023b;
    public static final int setting_alltopic_reply_push_switch=0x7f0a00f1;
    public static final int setting_countperday_rl=0x7f0a00f8;
    public static final int setting_countperday_selected_tv=0x7f0a00f9;
    public static final int setting_receive_switch=0x7f0a00ec;
    public static final int setting_receive_tx=0x7f0a00eb;
    public static final int setting_sound=0x7f0a00ee;
    public static final int setting_sound_tv=0x7f0a00ed;
    public static final int setting_source_arrow_right=0x7f0a00f3;
    public static final int setting_source_rl=0x7f0a00f2;
    public static final int setting_source_selected_tv=0x7f0a00f4;
    public static final int setting_type_arrow_right=0x7f0a00f6;
    /**
     * The setting_ fields occupy 0xeb through 0xf9 with no gaps among themselves.
     * setting_user_about (0x78) and setting_version_tv (0x77) are the exceptions and sit much
     * lower.
     */
    public static final int setting_type_rl=0x7f0a00f5;
    public static final int setting_type_selected_tv=0x7f0a00f7;
    public static final int setting_user_about=0x7f0a0078;
    public static final int setting_version_tv=0x7f0a0077;
    public static final int setting_vibrate=0x7f0a00f0;
    public static final int setting_vibrate_tx=0x7f0a00ef;
    public static final int shadows=0x7f0a012f;
    public static final int share_rl=0x7f0a0123;
    public static final int share_sync=0x7f0a0189;
    public static final int shortcut=0x7f0a005d;
    public static final int showCustom=0x7f0a001e;
    public static final int showHome=0x7f0a001f;
    public static final int showTitle=0x7f0a0020;
    public static final int sign_under_line=0x7f0a0206;
    public static final int slide_background_layout=0x7f0a014a;
    public static final int space_background=0x7f0a01e5;
    public static final int splash_center_img=0x7f0a0096;
    public static final int splash_root=0x7f0a00fc;
    public static final int split_action_bar=0x7f0a0011;
    public static final int spread_count_text_view=0x7f0a01b0;
    public static final int spread_icon=0x7f0a01e3;
    public static final int spread_map=0x7f0a00fd;
    public static final int spread_map_distance_fl=0x7f0a0103;
    public static final int spread_map_maxdistance=0x7f0a0104;
    public static final int spread_map_mindistance=0x7f0a0105;
    public static final int spread_map_num_fl=0x7f0a00fe;
    public static final int spread_map_progress=0x7f0a0101;
    public static final int spread_map_tv=0x7f0a0102;
    public static final int spread_mine_menu=0x7f0a01e2;
    public static final int spread_time_text_view=0x7f0a01b2;
    public static final int spread_unread_img=0x7f0a01e4;
    public static final int squareProgressBar1=0x7f0a0143;
    /**
     * multiply (0x42), screen (0x43), src_atop (0x44), src_in (0x45) and src_over (0x46) form one
     * consecutive run of five. wrap_content (0x41) sits just below it.
     */
    public static final int src_atop=0x7f0a0044;
    public static final int src_in=0x7f0a0045;
    public static final int src_over=0x7f0a0046;
    public static final int start=0x7f0a0017;
    public static final int status_bar_latest_event_content=0x7f0a01f5;
    public static final int sub_have_photo_layout=0x7f0a0124;
    public static final int sub_no_data_layout=0x7f0a00cf;
    public static final int sub_none_photo_layout=0x7f0a0125;
    public static final int submit_area=0x7f0a006f;
    public static final int swipe=0x7f0a0235;
    public static final int swipe_background=0x7f0a00c8;
    public static final int tabMode=0x7f0a001a;
    /**
     * tag_image_url is 0x7f0a0012, or 2131361810, and tag_image_view is one higher at 2131361811.
     * They belong to the low block from 0x05 to 0x14 that also holds done, home, scrollview,
     * split_action_bar and up.
     */
    public static final int tag_image_url=0x7f0a0012;
    public static final int tag_image_view=0x7f0a0013;
    public static final int takeauthcode_btn=0x7f0a0190;
    public static final int takeauthcode_et=0x7f0a018d;
    public static final int takeauthcode_phoneinfo_tv=0x7f0a018c;
    public static final int takeauthcode_timer_line=0x7f0a018e;
    public static final int takeauthcode_timer_tv=0x7f0a018f;
    public static final int takephone_btn=0x7f0a0192;
    public static final int takephone_isread_rbtn=0x7f0a0193;
    public static final int takephone_tv=0x7f0a0194;
    public static final int takeuserinfo_btn=0x7f0a019c;
    public static final int takeuserinfo_img=0x7f0a0198;
    public static final int takeuserinfo_rag=0x7f0a0199;
    public static final int takeuserinfo_rbtn_m=0x7f0a019a;
    public static final int takeuserinfo_rbtn_w=0x7f0a019b;
    public static final int tekephone_et=0x7f0a0191;
    public static final int temp_down_tips_layout=0x7f0a0152;
    public static final int temp_up_tips_layout=0x7f0a0153;
    /**
     * text (0x1fd), text1 (0x12d) and text2 (0x1fb) are not a numbered sequence in value. text and
     * text2 are two apart, while text1 sits 206 below text2, so nothing can be found by adding to
     * a suffix.
     */
    public static final int text=0x7f0a01fd;
    public static final int text1=0x7f0a012d;
    public static final int text2=0x7f0a01fb;
    public static final int textItem=0x7f0a0242;
    public static final int textSpacerNoButtons=0x7f0a0057;
    public static final int textView2=0x7f0a00a0;
    public static final int textView_feedback=0x7f0a00a8;
    public static final int text_body=0x7f0a0210;
    /**
     * textview (0x238) and textView2 (0xa0) differ in case and suffix. textview is 568 in its
     * lower half, directly after imageview at 567, and neither number is close to textView2's 160.
     */
    public static final int textview=0x7f0a0238;
    public static final int time=0x7f0a01f9;
    public static final int timeTV=0x7f0a01b5;
    public static final int title=0x7f0a0050;
    public static final int titleFrame=0x7f0a01c6;
    public static final int titleTV=0x7f0a01b4;
    public static final int title_back_iv=0x7f0a0108;
    public static final int title_back_ll=0x7f0a0107;
    public static final int title_back_tx=0x7f0a0109;
    public static final int title_more=0x7f0a0111;
    public static final int title_more_rl=0x7f0a0110;
    public static final int title_panel=0x7f0a0136;
    public static final int title_rdoBtn_left=0x7f0a010b;
    public static final int title_rdoBtn_right=0x7f0a010c;
    public static final int title_rdoGrp=0x7f0a010a;
    public static final int title_submit_ll=0x7f0a0114;
    public static final int title_submit_tx=0x7f0a0115;
    public static final int title_template=0x7f0a0053;
    public static final int title_wechat_img=0x7f0a0113;
    public static final int title_wechat_rl=0x7f0a0112;
    public static final int topPanel=0x7f0a0052;
    public static final int top_menu_layout=0x7f0a017e;
    public static final int topic_detail_applaud_img=0x7f0a0244;
    public static final int topic_detail_applaud_num_tv=0x7f0a01d0;
    public static final int topic_detail_applaud_rl=0x7f0a01ce;
    public static final int topic_detail_content_fl=0x7f0a0130;
    public static final int topic_detail_content_view=0x7f0a0117;
    public static final int topic_detail_edit_ll=0x7f0a0131;
    public static final int topic_detail_edit_rl=0x7f0a0118;
    public static final int topic_detail_empty_view=0x7f0a0120;
    public static final int topic_detail_headview_root=0x7f0a0245;
    public static final int topic_detail_image_fl=0x7f0a0122;
    public static final int topic_detail_img=0x7f0a0248;
    public static final int topic_detail_list_header_empty=0x7f0a0241;
    public static final int topic_detail_lv=0x7f0a011c;
    public static final int topic_detail_map_text_rl=0x7f0a0116;
    public static final int topic_detail_maxdistances=0x7f0a011f;
    public static final int topic_detail_more_ll=0x7f0a020f;
    public static final int topic_detail_reply=0x7f0a01ca;
    public static final int topic_detail_reply_item_content=0x7f0a01c7;
    public static final int topic_detail_reply_item_line=0x7f0a01c9;
    public static final int topic_detail_reply_item_time=0x7f0a01c8;
    public static final int topic_detail_rl=0x7f0a0246;
    public static final int topic_detail_send_et=0x7f0a0119;
    public static final int topic_detail_send_img=0x7f0a0132;
    public static final int topic_detail_send_rl=0x7f0a011a;
    public static final int topic_detail_send_tv=0x7f0a011b;
    public static final int topic_detail_spreadnumber=0x7f0a011e;
    public static final int topic_detail_title_bar=0x7f0a0121;
    public static final int topic_detail_tv=0x7f0a0247;
    public static final int topic_detail_view=0x7f0a00b9;
    public static final int topic_detail_viewnumber=0x7f0a011d;
    public static final int topic_lv_header_empty=0x7f0a0243;
    public static final int tvBottomLabel=0x7f0a00cc;
    public static final int tvExcessTips=0x7f0a022c;
    public static final int tvTopicTitle=0x7f0a022e;
    public static final int tvTopLabel=0x7f0a00cb;
    /**
     * The top byte of every value is 0x7f, so bit 31 is always clear and each constant is
     * positive. tv_custom_content, at 0x7f0a0265, is 2131362405, well below Integer.MAX_VALUE of
     * 2147483647. Comparisons and sorts on these ints therefore never see negative numbers.
     */
    public static final int tv_custom_content=0x7f0a0265;
    public static final int tv_custom_time=0x7f0a0264;
    public static final int tv_custom_title=0x7f0a0263;
    public static final int tv_loading=0x7f0a0142;
    public static final int txt_content=0x7f0a0159;
    public static final int txt_down_tips=0x7f0a014f;
    public static final int txt_location_info=0x7f0a0186;
    public static final int txt_location_map_info=0x7f0a015c;
    public static final int txt_my_score=0x7f0a0100;
    public static final int txt_my_score_rl=0x7f0a017f;
    public static final int txt_my_score_rls=0x7f0a00ff;
    public static final int txt_my_unit=0x7f0a01bb;
    public static final int txt_nick_name=0x7f0a0203;
    public static final int txt_nick_name_ll=0x7f0a0202;
    public static final int txt_person_title_bar=0x7f0a00d2;
    public static final int txt_reply_count=0x7f0a015d;
    public static final int txt_reply_count_title=0x7f0a015e;
    public static final int txt_share_title=0x7f0a015f;
    public static final int txt_title=0x7f0a021e;
    public static final int txt_up_tips=0x7f0a0151;
    public static final int umeng_common_icon_view=0x7f0a024d;
    public static final int umeng_common_notification=0x7f0a0251;
    public static final int umeng_common_notification_controller=0x7f0a024e;
    public static final int umeng_common_progress_bar=0x7f0a0254;
    public static final int umeng_common_progress_text=0x7f0a0253;
    public static final int umeng_common_rich_notification_cancel=0x7f0a0250;
    public static final int umeng_common_rich_notification_continue=0x7f0a024f;
    public static final int umeng_common_title=0x7f0a0252;
    public static final int umeng_update_content=0x7f0a0258;
    public static final int umeng_update_frame=0x7f0a0255;
    public static final int umeng_update_id_cancel=0x7f0a025b;
    public static final int umeng_update_id_check=0x7f0a0259;
    public static final int umeng_update_id_close=0x7f0a0257;
    public static final int umeng_update_id_ignore=0x7f0a025c;
    public static final int umeng_update_id_ok=0x7f0a025a;
    public static final int umeng_update_wifi_indicator=0x7f0a0256;
    public static final int under_line=0x7f0a0228;
    public static final int unread_img=0x7f0a01d6;
    /**
     * up is 0x14, or 2131361812. It ends the low run that began at 0x05 with date_picker_day, even
     * though up is declared near the end of the file.
     */
    public static final int up=0x7f0a0014;
    public static final int up_layout=0x7f0a014c;
    public static final int up_tips_layout=0x7f0a0150;
    public static final int useLogo=0x7f0a0021;
    public static final int user_gender_img=0x7f0a0204;
    public static final int user_header_bg=0x7f0a0201;
    public static final int user_header_imageView=0x7f0a01cc;
    public static final int user_header_layout=0x7f0a01cb;
    public static final int user_info_item=0x7f0a01e9;
    public static final int user_info_view=0x7f0a025d;
    public static final int user_location_tv=0x7f0a0205;
    public static final int user_nickname=0x7f0a01d2;
    public static final int user_signature_textView=0x7f0a025f;
    /**
     * vTopZone, vBottomZone, tvTopLabel, tvBottomLabel and vDeck hold the consecutive values 0xc9
     * through 0xcd in that order. The run mixes the v and tv prefixes, so it cannot be found by
     * scanning names.
     */
    public static final int vBottomZone=0x7f0a00ca;
    public static final int vDeck=0x7f0a00cd;
    public static final int vTopZone=0x7f0a00c9;
    public static final int v_topic_group_top_line=0x7f0a00e1;
    public static final int view_divider_left=0x7f0a013d;
    public static final int view_divider_right=0x7f0a013f;
    public static final int viewpager=0x7f0a00d4;
    public static final int wait_progress=0x7f0a0163;
    public static final int withText=0x7f0a0028;
    /**
     * The last declaration holds 0x41, one below multiply at 0x42. Ending the file is not the same
     * as holding the largest number: tv_custom_content, declared earlier, holds 0x265.
     */
    public static final int wrap_content=0x7f0a0041;
}
