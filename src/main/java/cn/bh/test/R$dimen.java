/*
 * Maps each dimension resource name to its int resource ID, all with the high half 0x7f0a. A
 * caller turns an ID into a size through Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset, which apply the screen density. Each field is a compile-time constant
 * that javac inlines into its readers, so a changed value needs those readers recompiled.
 */
package cn.bh.test;

/**
 * Declares only static int constants and no behaviour, and source must spell the class name
 * R$dimen exactly as written.
 */
public final class R$dimen {
  /**
   * The abs__ IDs cover entries 0x21 to 0x2f, but not in the order of the fields listed here.
   */
  public static final int abs__action_bar_default_height=0x7f0a0022;
  public static final int abs__action_bar_icon_vertical_padding=0x7f0a0023;
  public static final int abs__action_bar_subtitle_bottom_margin=0x7f0a0027;
  public static final int abs__action_bar_subtitle_text_size=0x7f0a0025;
  public static final int abs__action_bar_subtitle_top_margin=0x7f0a0026;
  public static final int abs__action_bar_title_text_size=0x7f0a0024;
  public static final int abs__action_button_min_width=0x7f0a0028;
  public static final int abs__config_prefDialogWidth=0x7f0a0021;
  public static final int abs__dropdownitem_icon_width=0x7f0a002b;
  public static final int abs__dropdownitem_text_padding_left=0x7f0a0029;
  public static final int abs__dropdownitem_text_padding_right=0x7f0a002a;
  public static final int abs__dialog_min_width_major=0x7f0a002e;
  public static final int abs__dialog_min_width_minor=0x7f0a002f;
  public static final int abs__search_view_preferred_width=0x7f0a002d;
  public static final int abs__search_view_text_min_width=0x7f0a002c;
  public static final int activity_horizontal_margin=0x7f0a0040;
  public static final int activity_vertical_margin=0x7f0a0041;
  /**
   * ad_name and healthchannelmainui hold the two highest entries, 0x6d and 0x6e, even though they
   * appear near the top of the class.
   */
  public static final int ad_name=0x7f0a006d;
  public static final int healthchannelmainui=0x7f0a006e;
  public static final int linear_circle_indicator_radius=0x7f0a0032;
  public static final int linear_circle_indicator_stroke_width=0x7f0a0033;
  public static final int default_circle_indicator_radius=0x7f0a0030;
  public static final int default_circle_indicator_stroke_width=0x7f0a0031;
  public static final int ampm_label_size=0x7f0a0002;
  public static final int ampm_left_padding=0x7f0a0004;
  public static final int calendar_item_height=0x7f0a0062;
  public static final int calendar_month_height=0x7f0a005d;
  public static final int calendar_month_height_min=0x7f0a0063;
  public static final int calendar_week_height=0x7f0a005e;
  public static final int calendar_week_height_im_pt=0x7f0a005f;
  public static final int calendar_week_height_with_title=0x7f0a0060;
  public static final int calendar_week_title_height=0x7f0a0061;
  public static final int date_picker_component_width=0x7f0a000b;
  public static final int date_picker_header_height=0x7f0a000c;
  public static final int date_picker_header_text_size=0x7f0a0017;
  public static final int date_picker_view_animator_height=0x7f0a000e;
  public static final int done_button_height=0x7f0a000f;
  public static final int extra_time_label_margin=0x7f0a0001;
  public static final int footer_height=0x7f0a0007;
  public static final int header_height=0x7f0a0006;
  public static final int minimum_margin_sides=0x7f0a0008;
  public static final int minimum_margin_top_bottom=0x7f0a0009;
  public static final int picker_dimen=0x7f0a000a;
  public static final int separator_padding=0x7f0a0005;
  public static final int slidingmenu_offset=0x7f0a003f;
  /**
   * time_label_size holds entry 0x0000, the lowest here, and the IDs in this class span 0x7f0a0000
   * to 0x7f0a006e.
   */
  public static final int time_label_size=0x7f0a0000;
  public static final int month_day_label_text_size=0x7f0a0011;
  public static final int done_label_size=0x7f0a0003;
  public static final int month_list_item_header_height=0x7f0a0010;
  public static final int selected_calendar_layout_height=0x7f0a000d;
  public static final int day_number_select_circle_radius=0x7f0a0012;
  public static final int month_select_circle_radius=0x7f0a0013;
  public static final int selected_date_year_size=0x7f0a0014;
  public static final int selected_date_day_size=0x7f0a0015;
  public static final int selected_date_month_size=0x7f0a0016;
  public static final int month_label_size=0x7f0a0018;
  public static final int year_label_height=0x7f0a001a;
  public static final int year_label_text_size=0x7f0a001b;
  public static final int dialog_height=0x7f0a001c;
  public static final int left_side_width=0x7f0a001d;
  public static final int month_list_item_padding=0x7f0a001e;
  public static final int month_list_item_size=0x7f0a001f;
  public static final int time_label_right_padding=0x7f0a0020;
  public static final int day_number_size=0x7f0a0019;
  public static final int title_font_size_of_net_wise_common=0x7f0a0034;
  public static final int subtitle_font_size_of_net_wise_common=0x7f0a0035;
  public static final int main_tab_btn_font_size=0x7f0a0036;
  public static final int archive_title_btn_font_size=0x7f0a0037;
  public static final int archive_sub_title_font_size=0x7f0a0038;
  public static final int archive_margin_left_and_right=0x7f0a0039;
  public static final int wisePageTitleText=0x7f0a003a;
  public static final int digitHeight=0x7f0a003b;
  public static final int wisePageTitleBrief=0x7f0a003c;
  public static final int guidepatient_posibily=0x7f0a003d;
  public static final int guidepatient_subTitle=0x7f0a003e;
  public static final int fragment_title=0x7f0a0042;
  public static final int fragment_text=0x7f0a0043;
  public static final int fragment_edittext_width=0x7f0a0044;
  public static final int fragment_edittext_height=0x7f0a0045;
  public static final int fragment_rangeedit_width=0x7f0a0046;
  public static final int exp_list_group_text=0x7f0a0047;
  public static final int exp_list_child_text=0x7f0a0048;
  public static final int button_text_size=0x7f0a0049;
  public static final int expand_tab_item_height=0x7f0a004a;
  public static final int expand_tab_eara_height=0x7f0a004b;
  public static final int head_bar_height=0x7f0a004c;
  /**
   * Values are IDs, not sizes. banner_height is 0x7f0a004d, which is 2131361869 in decimal, so
   * using it directly as a pixel count would give a huge layout size instead of the height the
   * resource defines; it has to go through getDimensionPixelSize or a similar lookup first.
   */
  public static final int banner_height=0x7f0a004d;
  /**
   * innerRadius and innerRadiusHealthRecord are separate entries, 0x4e and 0x4f, and the radius
   * each stands for exists only in the resource table.
   */
  public static final int innerRadius=0x7f0a004e;
  public static final int innerRadiusHealthRecord=0x7f0a004f;
  public static final int dailywheelwidth=0x7f0a0050;
  public static final int dailywheelheight=0x7f0a0051;
  public static final int dailybigwheelwidth=0x7f0a0052;
  public static final int dailybigwheelheight=0x7f0a0053;
  public static final int dailybigwheelmagin=0x7f0a0054;
  public static final int dailywheelbarWidth=0x7f0a0055;
  public static final int dailywheelrimWidth=0x7f0a0056;
  public static final int noboring_title_btn_height=0x7f0a0057;
  public static final int noboring_header_height=0x7f0a0058;
  public static final int noboring_header_button_height=0x7f0a0059;
  public static final int noboring_header_content_height=0x7f0a005a;
  public static final int noboring_list_item_height=0x7f0a005c;
  public static final int noboring_list_img_height=0x7f0a005b;
  public static final int picker_sidebar_text_size=0x7f0a0064;
  public static final int target_yjrl_notice_leftline_width=0x7f0a0065;
  public static final int rangeBarHeight=0x7f0a0066;
  public static final int tabs_indicator_height=0x7f0a0067;
  public static final int tabs_underline_height=0x7f0a0068;
  public static final int department_adapter_img_width=0x7f0a0069;
  public static final int department_adapter_img_height=0x7f0a006a;
  public static final int expert_img_width=0x7f0a006b;
  /**
   * An ID kept here with no matching dimension entry in the packaged resources still compiles, but
   * the lookup throws Resources.NotFoundException at run time.
   */
  public static final int expert_img_height=0x7f0a006c;
}
