/*
 * Holds integer identifiers for style resources as public static final int constants, one per
 * named style, so Java code can refer to a style by field name instead of a raw number. The class
 * has no methods, no mutable state and no logic that reads or combines these values. Each field is
 * a compile-time constant, so the Java compiler copies its value into every class that reads it,
 * and a changed value takes effect only in callers that are recompiled along with this class.
 */
package cn.bh.test;

/**
 * Declared final, so no subclass can add or hide constants, and every member is static, so no
 * instance is needed to read a value; reading a constant field of this kind does not even trigger
 * initialization of the class.
 */
public final class R$style {
    /**
     * Fields are ordered by name in ASCII order, with every uppercase-initial name before every
     * lowercase-initial one. Their values are therefore not in numeric order, and neighbouring
     * lines need not hold neighbouring numbers.
     */
    public static final int A1_Font = 2131427442;
    public static final int AppBaseTheme = 2131427332;
    public static final int AppTheme = 2131427425;
    public static final int BH_Theme_shareDialog_style = 2131427459;
    public static final int BlueButtonTextView = 2131427466;
    public static final int ButtonTextView = 2131427465;
    public static final int CommonDialog = 2131427426;
    public static final int Content_Medium_Text = 2131427443;
    public static final int CustomActionBarTheme = 2131427447;
    /**
     * Because these are constant expressions, they can serve as case labels in a switch over an
     * int, which a non-final or computed id could not.
     */
    public static final int DialogAnimation = 2131427431;
    public static final int Dialog_Fullscreen = 2131427453;
    public static final int MyActionBar = 2131427448;
    public static final int MyActionBarTabBars = 2131427452;
    public static final int MyActionBarTabText = 2131427450;
    public static final int MyActionBarTabs = 2131427451;
    public static final int MyActionBarTitleText = 2131427449;
    public static final int MyDialog = 2131427432;
    public static final int MyDialogStyle = 2131427454;
    public static final int MyRatingBar = 2131427464;
    public static final int NPWidget = 2131427469;
    public static final int NPWidget_Holo_Light_NumberPicker = 2131427472;
    public static final int NPWidget_Holo_NumberPicker = 2131427471;
    public static final int NPWidget_NumberPicker = 2131427470;
    public static final int SampleTheme_Light = 2131427473;
    /**
     * The names with three underscores after Sherlock are separate constants from the
     * Theme_Sherlock, Widget_Sherlock and TextAppearance_Sherlock ones below. A style is chosen
     * only by its exact field name, so names that look alike are not interchangeable.
     */
    public static final int Sherlock___TextAppearance_Small = 2131427405;
    public static final int Sherlock___Theme = 2131427416;
    public static final int Sherlock___Theme_DarkActionBar = 2131427418;
    public static final int Sherlock___Theme_Light = 2131427417;
    public static final int Sherlock___Widget_ActionBar = 2131427336;
    public static final int Sherlock___Widget_ActionMode = 2131427357;
    public static final int Sherlock___Widget_ActivityChooserView = 2131427365;
    public static final int Sherlock___Widget_Holo_DropDownItem = 2131427376;
    public static final int Sherlock___Widget_Holo_ListView = 2131427373;
    public static final int Sherlock___Widget_Holo_Spinner = 2131427370;
    public static final int Sherlock___Widget_SearchAutoCompleteTextView = 2131427386;
    public static final int SwipeBackLayout = 2131427424;
    /**
     * Text appearance entries come in plain, Light and Inverse variants, each with its own id.
     * Code choosing between variants must name the variant's field, because this class defines no
     * rule for deriving one variant's id from another's.
     */
    public static final int TextAppearance_Sherlock = 2131427409;
    public static final int TextAppearance_Sherlock_Light_SearchResult = 2131427413;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131427415;
    public static final int TextAppearance_Sherlock_Light_SearchResult_Title = 2131427414;
    public static final int TextAppearance_Sherlock_Light_Small = 2131427407;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131427400;
    public static final int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131427402;
    public static final int TextAppearance_Sherlock_SearchResult = 2131427410;
    public static final int TextAppearance_Sherlock_SearchResult_Subtitle = 2131427412;
    public static final int TextAppearance_Sherlock_SearchResult_Title = 2131427411;
    public static final int TextAppearance_Sherlock_Small = 2131427406;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131427389;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131427392;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131427393;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131427390;
    public static final int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131427391;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131427396;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131427397;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131427394;
    public static final int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131427395;
    public static final int TextAppearance_Sherlock_Widget_DropDownHint = 2131427408;
    public static final int TextAppearance_Sherlock_Widget_DropDownItem = 2131427404;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu = 2131427398;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131427399;
    public static final int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131427401;
    public static final int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131427403;
    public static final int TextShadow = 2131427460;
    /**
     * Theme_BH_AppBaseTheme and AppBaseTheme above are distinct fields with different values
     * (2131427427 and 2131427332), so swapping one name for the other changes which style is used.
     */
    public static final int Theme_BH_AppBaseTheme = 2131427427;
    public static final int Theme_Sherlock = 2131427419;
    public static final int Theme_Sherlock_Light = 2131427420;
    public static final int Theme_Sherlock_Light_DarkActionBar = 2131427421;
    public static final int Theme_Sherlock_Light_NoActionBar = 2131427423;
    public static final int Theme_Sherlock_NoActionBar = 2131427422;
    public static final int ToastDialog = 2131427433;
    public static final int Toggle_Text = 2131427444;
    public static final int Toggle_Text_Black = 2131427445;
    /**
     * Widget is a single constant in its own right, and each Widget_Sherlock_ name below has its
     * own value; none of these fields refers to another.
     */
    public static final int Widget = 2131427335;
    public static final int Widget_Sherlock_ActionBar = 2131427337;
    public static final int Widget_Sherlock_ActionBar_Solid = 2131427338;
    public static final int Widget_Sherlock_ActionBar_TabBar = 2131427345;
    public static final int Widget_Sherlock_ActionBar_TabText = 2131427348;
    public static final int Widget_Sherlock_ActionBar_TabView = 2131427342;
    public static final int Widget_Sherlock_ActionButton = 2131427351;
    public static final int Widget_Sherlock_ActionButton_CloseMode = 2131427353;
    public static final int Widget_Sherlock_ActionButton_Overflow = 2131427355;
    public static final int Widget_Sherlock_ActionMode = 2131427358;
    public static final int Widget_Sherlock_ActivityChooserView = 2131427366;
    public static final int Widget_Sherlock_Button_Small = 2131427368;
    public static final int Widget_Sherlock_DropDownItem_Spinner = 2131427377;
    public static final int Widget_Sherlock_Light_ActionBar = 2131427339;
    public static final int Widget_Sherlock_Light_ActionBar_Solid = 2131427340;
    public static final int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131427341;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131427346;
    public static final int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131427347;
    public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131427349;
    public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131427350;
    public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131427343;
    public static final int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131427344;
    public static final int Widget_Sherlock_Light_ActionButton = 2131427352;
    public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131427354;
    public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131427356;
    public static final int Widget_Sherlock_Light_ActionMode = 2131427359;
    public static final int Widget_Sherlock_Light_ActionMode_Inverse = 2131427360;
    public static final int Widget_Sherlock_Light_ActivityChooserView = 2131427367;
    public static final int Widget_Sherlock_Light_Button_Small = 2131427369;
    public static final int Widget_Sherlock_Light_DropDownItem_Spinner = 2131427378;
    public static final int Widget_Sherlock_Light_ListPopupWindow = 2131427362;
    public static final int Widget_Sherlock_Light_ListView_DropDown = 2131427375;
    public static final int Widget_Sherlock_Light_PopupMenu = 2131427364;
    public static final int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131427380;
    public static final int Widget_Sherlock_Light_ProgressBar = 2131427382;
    public static final int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131427384;
    public static final int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131427388;
    public static final int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131427372;
    public static final int Widget_Sherlock_ListPopupWindow = 2131427361;
    public static final int Widget_Sherlock_ListView_DropDown = 2131427374;
    public static final int Widget_Sherlock_PopupMenu = 2131427363;
    public static final int Widget_Sherlock_PopupWindow_ActionMode = 2131427379;
    public static final int Widget_Sherlock_ProgressBar = 2131427381;
    public static final int Widget_Sherlock_ProgressBar_Horizontal = 2131427383;
    public static final int Widget_Sherlock_SearchAutoCompleteTextView = 2131427387;
    public static final int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131427371;
    public static final int Widget_Sherlock_TextView_SpinnerItem = 2131427385;
    /**
     * Java identifiers are case-sensitive, so lowercase names such as dialog or myDialogTheme are
     * fields unrelated to Dialog_Fullscreen or MyDialog, whatever their spelling suggests.
     */
    public static final int ampm_label = 2131427330;
    public static final int anim_menu_bottombar = 2131427436;
    public static final int animation = 2131427430;
    public static final int bottom_dialog_style = 2131427455;
    public static final int chat_content_date_style = 2131427462;
    public static final int chat_text_date_style = 2131427461;
    public static final int chat_text_name_style = 2131427463;
    public static final int curetab_selected = 2131427438;
    public static final int curetab_unselected = 2131427439;
    public static final int customActionBar = 2131427446;
    public static final int day_of_week_label_condensed = 2131427331;
    public static final int dialog = 2131427458;
    public static final int dialogTheme = 2131427457;
    public static final int dialog_half_transparent = 2131427468;
    public static final int done_button_light = 2131427334;
    public static final int im_pt_curetab_selected = 2131427440;
    public static final int im_pt_curetab_unselected = 2131427441;
    public static final int myDialogTheme = 2131427437;
    public static final int myact = 2131427428;
    public static final int mytheme = 2131427429;
    public static final int style_zhuangzhuang_checkbox = 2131427456;
    public static final int text_flag_01 = 2131427467;
    /**
     * time_label, time_label_fragment and time_label_thin each hold their own value; a suffix on a
     * name does not make it an offset of the shorter name's id.
     */
    public static final int time_label = 2131427328;
    public static final int time_label_fragment = 2131427329;
    public static final int time_label_thin = 2131427333;
    public static final int titleBarBtnStyle = 2131427434;
    public static final int titleBarOkBtnStyle = 2131427435;
}
