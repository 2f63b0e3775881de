/*
 * Maps each colour resource name to the int ID under which the packaged resource table stores it.
 * Callers pass these IDs to platform lookups such as Resources.getColor or
 * Resources.getColorStateList to get the actual ARGB value or colour state list. Every field is a
 * public static final int with a constant initializer, so javac copies the number into each class
 * that reads it. A changed value therefore takes effect only after those classes are recompiled.
 * All IDs here share the high half 0x7f08, which in the Android ID layout is the package byte
 * followed by the type byte; the low 16 bits pick the entry.
 */
package cn.bh.test;

/**
 * Declares only static int constants, with no methods or instance fields, and source that uses it
 * must spell the class name R$color exactly as written.
 */
public final class R$color {
  /**
   * Grey and grey further down are separate fields with different IDs, 0x7f080046 and 0x7f08009c,
   * because Java names are case-sensitive, so picking the wrong one silently loads a different
   * resource.
   */
  public static final int Grey=0x7f080046;
  /**
   * LightGray (0x7f080045) and light_gray (0x7f080013) likewise differ only in spelling yet point
   * at separate entries, and light_gray_text is a third ID again.
   */
  public static final int LightGray=0x7f080045;
  /**
   * The abs__ fields keep their double underscore as part of the name. Their IDs do not follow
   * name order: this run sits at entries 0x19 to 0x1e, while abs__primary_text_holo_dark and its
   * siblings sit at 0xc6 to 0xc9.
   */
  public static final int abs__background_holo_dark=0x7f080019;
  public static final int abs__background_holo_light=0x7f08001a;
  public static final int abs__bright_foreground_disabled_holo_dark=0x7f08001d;
  public static final int abs__bright_foreground_disabled_holo_light=0x7f08001e;
  public static final int abs__bright_foreground_holo_dark=0x7f08001b;
  public static final int abs__bright_foreground_holo_light=0x7f08001c;
  public static final int abs__primary_text_disable_only_holo_dark=0x7f0800c6;
  public static final int abs__primary_text_disable_only_holo_light=0x7f0800c7;
  public static final int abs__primary_text_holo_dark=0x7f0800c8;
  public static final int abs__primary_text_holo_light=0x7f0800c9;
  public static final int all_bg_color=0x7f0800c3;
  public static final int ampm_text_color=0x7f080003;
  public static final int appointment_call_bg_color=0x7f08008b;
  public static final int appointment_search_bg_color=0x7f08008d;
  public static final int appointment_week_text_color=0x7f08008c;
  public static final int background_tab_pressed=0x7f080081;
  /**
   * Field order in this class carries no meaning: list_divider (0x7f080082) sits among the
   * b-names, and a lookup depends only on the number each name holds.
   */
  public static final int list_divider=0x7f080082;
  public static final int black=0x7f080044;
  public static final int black_text=0x7f08004e;
  public static final int black_to_white=0x7f0800ca;
  /**
   * Each value is an index into the resource table, not a colour. Passing blue (0x7f080008)
   * straight to a method that takes an ARGB int would read alpha 0x7f, red 0x08, green 0x00 and
   * blue 0x08 from the ID itself, not the colour the resource defines.
   */
  public static final int blue=0x7f080008;
  public static final int blue_focused=0x7f080009;
  public static final int button_appointment=0x7f080064;
  public static final int button_cyan=0x7f080062;
  public static final int button_expert=0x7f080067;
  public static final int button_green=0x7f080069;
  public static final int button_guidepatent=0x7f080065;
  public static final int button_hospital=0x7f080066;
  public static final int button_orange=0x7f080063;
  public static final int button_purple=0x7f080061;
  public static final int button_rounded_blue=0x7f08005b;
  public static final int button_rounded_blue_pressed=0x7f08005c;
  public static final int button_rounded_green=0x7f08005f;
  public static final int button_rounded_green_pressed=0x7f080060;
  public static final int button_rounded_pink=0x7f08005a;
  public static final int button_rounded_red=0x7f08005d;
  public static final int button_rounded_red_pressed=0x7f08005e;
  public static final int button_rounded_teal=0x7f080059;
  public static final int button_teal=0x7f080068;
  public static final int button_treatment=0x7f08006a;
  /**
   * Prefixed groups such as caldroid_ and smssdk_ have their own names and IDs. caldroid_black
   * (0x7f080029), black (0x7f080044) and smssdk_black (0x7f080026) therefore resolve
   * independently, even if their resources define the same value.
   */
  public static final int caldroid_black=0x7f080029;
  public static final int caldroid_darker_gray=0x7f08002d;
  public static final int caldroid_gray=0x7f08002c;
  public static final int caldroid_graytext=0x7f080032;
  public static final int caldroid_holo_blue_dark=0x7f08002f;
  public static final int caldroid_holo_blue_light=0x7f08002e;
  public static final int caldroid_lighter_gray=0x7f08002b;
  public static final int caldroid_sky_blue=0x7f080030;
  public static final int caldroid_teal=0x7f080031;
  public static final int caldroid_transparent=0x7f08002a;
  public static final int caldroid_white=0x7f080028;
  public static final int calendar_header=0x7f08000e;
  public static final int calendar_selected_date_text=0x7f080010;
  public static final int chat_group_head_item_font_color=0x7f080051;
  public static final int children_czrz_top_title_backg=0x7f0800a4;
  public static final int children_symptom_selected=0x7f0800ad;
  public static final int choose_eara_item_press_color=0x7f08008f;
  /**
   * circle_background holds entry 0x0001, right after white at 0x0000, so the lowest IDs are
   * scattered through the file rather than placed at its top.
   */
  public static final int circle_background=0x7f080001;
  public static final int community_creategroup_line_color=0x7f0800aa;
  public static final int community_group_type_shape_color=0x7f0800ab;
  public static final int dark_gray=0x7f080014;
  public static final int dark_gray_5_color=0x7f0800a9;
  public static final int darker_blue=0x7f08000b;
  public static final int darkgray_bg=0x7f08004d;
  public static final int darkgray_text=0x7f08004b;
  public static final int date_picker_selector=0x7f0800cb;
  public static final int date_picker_text_disabled=0x7f08000d;
  public static final int date_picker_text_normal=0x7f08000c;
  public static final int date_picker_view_animator=0x7f08000f;
  public static final int date_picker_year_selector=0x7f0800cc;
  public static final int dbt_dial_green_color=0x7f0800c4;
  public static final int dbt_dial_red_color=0x7f0800c5;
  public static final int default_circle_indicator_fill_color=0x7f080085;
  public static final int default_circle_indicator_page_color=0x7f080086;
  public static final int default_circle_indicator_stroke_color=0x7f080087;
  public static final int department_bg=0x7f08007e;
  public static final int department_default_text_color=0x7f08007f;
  public static final int department_select=0x7f08007d;
  public static final int department_unselect=0x7f08007c;
  public static final int project_bg_color=0x7f080080;
  public static final int done_disabled_dark=0x7f080018;
  public static final int done_text_color=0x7f0800cd;
  public static final int done_text_color_dark=0x7f0800ce;
  public static final int done_text_color_dark_disabled=0x7f080017;
  public static final int done_text_color_dark_normal=0x7f080016;
  public static final int done_text_color_disabled=0x7f080005;
  public static final int done_text_color_normal=0x7f080004;
  public static final int down_bg_rela=0x7f080074;
  public static final int first_question_color=0x7f0800b3;
  public static final int fragment_bg=0x7f080040;
  public static final int fragment_bottom=0x7f08003b;
  public static final int fragment_textcolor=0x7f08003c;
  public static final int fragment_titlecolor=0x7f08003d;
  public static final int fragment_titletext=0x7f08003e;
  /**
   * gray (0x7f08004f) is yet another ID beside Grey and grey, and gray_bg, gray_text and
   * gray_light_ed_text each have their own, so renaming or merging any of them changes which entry
   * a caller gets.
   */
  public static final int gray=0x7f08004f;
  public static final int gridspinner_item_selected=0x7f080058;
  public static final int group_divider=0x7f08003f;
  public static final int grey=0x7f08009c;
  public static final int guidepatient_gravy=0x7f080052;
  public static final int guidepatient_green=0x7f080053;
  public static final int gray_bg=0x7f08004c;
  public static final int gray_light_ed_text=0x7f0800c0;
  public static final int gray_text=0x7f08004a;
  public static final int green_active=0x7f080048;
  public static final int green_light_ed_text=0x7f0800bd;
  public static final int green_light_text=0x7f0800bf;
  public static final int health_care_select=0x7f08006c;
  public static final int health_care_text_select=0x7f08006d;
  public static final int health_care_text_unselect=0x7f08006f;
  public static final int health_care_unselect=0x7f08006e;
  public static final int hr_badhabit=0x7f080071;
  public static final int hr_goodhabit=0x7f080070;
  public static final int im_pt_main_s_line_color=0x7f0800b5;
  public static final int impt_account_title_normal_color=0x7f0800b6;
  public static final int light_gray=0x7f080013;
  public static final int light_gray_text=0x7f080049;
  public static final int light_purple_top_bar=0x7f080039;
  public static final int line_background=0x7f080002;
  public static final int line_chart_background=0x7f080093;
  public static final int line_chart_wangge=0x7f080095;
  public static final int line_chart_xianxia=0x7f080094;
  public static final int line_dark=0x7f080015;
  public static final int linear_circle_indicator_fill_color=0x7f080088;
  public static final int linear_circle_indicator_page_color=0x7f080089;
  public static final int linear_circle_indicator_stroke_color=0x7f08008a;
  public static final int login_text_press=0x7f0800cf;
  public static final int neutral_pressed=0x7f08000a;
  /**
   * no_color is an ordinary nonzero ID (0x7f080090), not the 0 that Android treats as no resource,
   * so a caller that tests an ID against 0 to skip colouring will still see this one as set.
   */
  public static final int no_color=0x7f080090;
  public static final int numbers_text_color=0x7f080006;
  public static final int ob_ill_state_color=0x7f080083;
  public static final int ob_ill_state_green_color=0x7f080084;
  public static final int orange_light=0x7f0800ba;
  public static final int orange_light_ed=0x7f0800b9;
  public static final int orange_light_ing=0x7f0800bb;
  public static final int orange_top_bar=0x7f080037;
  public static final int popup_main_background=0x7f08008e;
  public static final int pregnant_information_text_pregnanbkcolor=0x7f0800a8;
  public static final int pregnant_information_text_pregnancycolor=0x7f0800a7;
  public static final int pregnant_information_text_pregnantcolor=0x7f0800a6;
  public static final int pregnant_information_top_title_backg=0x7f0800a5;
  public static final int prj_blue_top_bar=0x7f080035;
  public static final int prj_green_top_bar=0x7f080034;
  public static final int professional_tip_tag_color_one=0x7f080054;
  public static final int professional_tip_tag_color_two=0x7f080055;
  public static final int professional_tip_title_color_one=0x7f080056;
  public static final int professional_tip_title_color_two=0x7f080057;
  public static final int progressbar_bar=0x7f080073;
  public static final int progressbar_rim=0x7f080072;
  public static final int purple_top_bar=0x7f080036;
  public static final int radio_colors=0x7f0800d0;
  public static final int radio_selected=0x7f080075;
  public static final int red=0x7f080011;
  public static final int red_focused=0x7f080012;
  public static final int red_light_ed_text=0x7f0800bc;
  public static final int red_light_text=0x7f0800be;
  public static final int red_top_bar=0x7f080038;
  public static final int sbnk_bg_color=0x7f0800c2;
  public static final int selected_color=0x7f0800b2;
  public static final int selected_diet=0x7f080042;
  public static final int skin_black=0x7f080079;
  public static final int skin_blue=0x7f080078;
  public static final int skin_green=0x7f080077;
  public static final int skin_red=0x7f080076;
  public static final int smssdk_black=0x7f080026;
  public static final int smssdk_gray=0x7f080027;
  public static final int smssdk_gray_press=0x7f080020;
  public static final int smssdk_transparent=0x7f080021;
  public static final int smssdk_white=0x7f08001f;
  public static final int smssdk_lv_item_divider=0x7f080025;
  public static final int smssdk_lv_item_selector=0x7f080024;
  public static final int smssdk_lv_title_color=0x7f080023;
  public static final int smssdk_lv_tv_color=0x7f080022;
  public static final int subtitle_of_net_wise_common=0x7f080041;
  public static final int sxfy_bg_color=0x7f0800c1;
  public static final int symptom_selected=0x7f0800ac;
  public static final int tagBackgroundDefault=0x7f0800b8;
  public static final int tagBorderDefault=0x7f0800b7;
  public static final int target_ri_date_anquanqi=0x7f08009d;
  public static final int target_ri_date_pailuanqi=0x7f08009e;
  public static final int target_ri_date_selected_bg=0x7f0800a0;
  public static final int target_ri_date_yucejingqi=0x7f08009f;
  public static final int target_ri_date_yuejingqi=0x7f08009b;
  public static final int target_treat_title_nomal=0x7f0800a1;
  public static final int target_treat_title_selected=0x7f0800a2;
  public static final int target_treat_title_selected_orange=0x7f0800a3;
  public static final int target_weekunderline_nomal=0x7f080096;
  public static final int target_weekunderline_selected=0x7f080097;
  public static final int target_weekunderline_selected_light_purple=0x7f08009a;
  public static final int target_weekunderline_selected_orange=0x7f080098;
  public static final int target_weekunderline_selected_purple=0x7f080099;
  public static final int target_woman_zntj_underline_nomal=0x7f080092;
  public static final int target_woman_zntj_underline_selected=0x7f080091;
  public static final int teal=0x7f080047;
  public static final int text_white_shadow_color=0x7f08007b;
  public static final int textcolor_press=0x7f0800d1;
  public static final int title_color_of_main=0x7f080050;
  public static final int tools_box_bg=0x7f08007a;
  public static final int top_bar=0x7f080033;
  public static final int top_line_color=0x7f0800b4;
  /**
   * translucent, transparent and transparent_black are three separate entries, and their IDs say
   * nothing about alpha; only the resource behind each ID defines it.
   */
  public static final int translucent=0x7f08003a;
  public static final int transparent=0x7f08006b;
  public static final int transparent_black=0x7f080007;
  public static final int user_advicefragment_bg_color=0x7f0800af;
  public static final int user_advicefragment_item_normalbg_color=0x7f0800b0;
  public static final int user_advicefragment_zhouqi_selectedbg_color=0x7f0800b1;
  public static final int user_red_color=0x7f0800ae;
  /**
   * white holds entry 0x0000, the lowest in this class, and white_to_black below holds 0x00d2, the
   * highest, so the IDs here span 0x7f080000 to 0x7f0800d2.
   */
  public static final int white=0x7f080000;
  public static final int white_grey=0x7f080043;
  /**
   * Each ID must match an entry in the packaged resource table. A value edited here with no
   * matching entry still compiles, because the compiler sees only an int, but the Resources lookup
   * then throws Resources.NotFoundException at run time.
   */
  public static final int white_to_black=0x7f0800d2;
}
