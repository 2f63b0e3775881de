/*
 * Maps 386 names to fixed int identifiers through `public static final int` fields, with no
 * methods, no mutable state and no required call order. Callers read a field by name and pass its
 * int along in place of a literal. The values, checked line by line, cover every integer from
 * 2131296256 to 2131296641 exactly once. No two names share an id, and any new entry needs an
 * unused value outside that run. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it. Changing or renumbering a value therefore has no effect on those
 * classes until they are recompiled.
 */
package cn.bh.test;

/**
 * Has only static constants and no instance fields, so code uses the class name to reach them, as
 * in `R$string.app_name`. The order of the declarations is not the numeric order. Several entries
 * sit out of sequence, so the next id cannot be worked out from a field's position in the list.
 */
public final class R$string {
    /**
     * Declared first but numerically in the middle. 2131296493 fills the slot between
     * `clinical_thinking_main_title` (2131296492) and `setting` (2131296494), which are declared
     * far below.
     */
    public static final int empty = 2131296493;
    /**
     * Also out of place. 2131296413 is the single value between `mypage_update` (2131296412) and
     * `mypage_offline` (2131296414), so those three form a run of consecutive ids even though they
     * are declared apart.
     */
    public static final int mypage_update2 = 2131296413;
    /**
     * Lowest value in the table. From here down to `mypage_update` every line adds exactly one:
     * 157 fields running from 2131296256 to 2131296412 (256 + 156 = 412). Inserting a line inside
     * this block without renumbering would create a duplicate with the field below it.
     */
    public static final int circle_radius_multiplier = 2131296256;
    public static final int circle_radius_multiplier_24HourMode = 2131296257;
    public static final int selection_radius_multiplier = 2131296258;
    public static final int ampm_circle_radius_multiplier = 2131296259;
    public static final int numbers_radius_multiplier_normal = 2131296260;
    public static final int numbers_radius_multiplier_inner = 2131296261;
    public static final int numbers_radius_multiplier_outer = 2131296262;
    public static final int text_size_multiplier_normal = 2131296263;
    public static final int text_size_multiplier_inner = 2131296264;
    public static final int text_size_multiplier_outer = 2131296265;
    /**
     * Continues the +1 run. `done_label` is 2131296256 + 10, the eleventh id, after the ten radius
     * and text-size multiplier names above it.
     */
    public static final int done_label = 2131296266;
    public static final int hour_picker_description = 2131296267;
    public static final int minute_picker_description = 2131296268;
    public static final int select_hours = 2131296269;
    public static final int select_minutes = 2131296270;
    public static final int day_picker_description = 2131296271;
    public static final int year_picker_description = 2131296272;
    public static final int select_day = 2131296273;
    public static final int select_year = 2131296274;
    public static final int item_is_selected = 2131296275;
    public static final int deleted_key = 2131296276;
    public static final int time_placeholder = 2131296277;
    public static final int time_separator = 2131296278;
    public static final int radial_numbers_typeface = 2131296279;
    public static final int sans_serif = 2131296280;
    public static final int day_of_week_label_typeface = 2131296281;
    public static final int time_days_separator = 2131296282;
    /**
     * The thirteen `abs__` entries take 2131296283 through 2131296295 with no gaps. The first
     * `smssdk_` entry starts immediately after them at 2131296296.
     */
    public static final int abs__action_bar_home_description = 2131296283;
    public static final int abs__action_bar_up_description = 2131296284;
    public static final int abs__action_menu_overflow_description = 2131296285;
    public static final int abs__action_mode_done = 2131296286;
    public static final int abs__activity_chooser_view_see_all = 2131296287;
    public static final int abs__activitychooserview_choose_application = 2131296288;
    public static final int abs__shareactionprovider_share_with = 2131296289;
    public static final int abs__shareactionprovider_share_with_application = 2131296290;
    public static final int abs__searchview_description_search = 2131296291;
    public static final int abs__searchview_description_query = 2131296292;
    public static final int abs__searchview_description_clear = 2131296293;
    public static final int abs__searchview_description_submit = 2131296294;
    public static final int abs__searchview_description_voice = 2131296295;
    /**
     * `smssdk_error_desc_server_busy` (2131296296) comes just before the numbered descriptions.
     * For N from 511 to 525, `smssdk_error_desc_N` equals 2131296297 + (N − 511). For example, N =
     * 525 gives 2131296297 + 14 = 2131296311. That arithmetic holds only while these fifteen stay
     * contiguous and in suffix order.
     */
    public static final int smssdk_error_desc_server_busy = 2131296296;
    public static final int smssdk_error_desc_511 = 2131296297;
    public static final int smssdk_error_desc_512 = 2131296298;
    public static final int smssdk_error_desc_513 = 2131296299;
    public static final int smssdk_error_desc_514 = 2131296300;
    public static final int smssdk_error_desc_515 = 2131296301;
    public static final int smssdk_error_desc_516 = 2131296302;
    public static final int smssdk_error_desc_517 = 2131296303;
    public static final int smssdk_error_desc_518 = 2131296304;
    public static final int smssdk_error_desc_519 = 2131296305;
    public static final int smssdk_error_desc_520 = 2131296306;
    public static final int smssdk_error_desc_521 = 2131296307;
    public static final int smssdk_error_desc_522 = 2131296308;
    public static final int smssdk_error_desc_523 = 2131296309;
    public static final int smssdk_error_desc_524 = 2131296310;
    public static final int smssdk_error_desc_525 = 2131296311;
    /**
     * For N from 511 to 525, `smssdk_error_detail_N` equals 2131296312 + (N − 511), so a detail id
     * is always its matching desc id plus 15. For example, `desc_518` is 2131296304 and
     * `detail_518` is 2131296319. Both blocks have exactly fifteen entries with no gaps.
     */
    public static final int smssdk_error_detail_511 = 2131296312;
    public static final int smssdk_error_detail_512 = 2131296313;
    public static final int smssdk_error_detail_513 = 2131296314;
    public static final int smssdk_error_detail_514 = 2131296315;
    public static final int smssdk_error_detail_515 = 2131296316;
    public static final int smssdk_error_detail_516 = 2131296317;
    public static final int smssdk_error_detail_517 = 2131296318;
    public static final int smssdk_error_detail_518 = 2131296319;
    public static final int smssdk_error_detail_519 = 2131296320;
    public static final int smssdk_error_detail_520 = 2131296321;
    public static final int smssdk_error_detail_521 = 2131296322;
    public static final int smssdk_error_detail_522 = 2131296323;
    public static final int smssdk_error_detail_523 = 2131296324;
    public static final int smssdk_error_detail_524 = 2131296325;
    public static final int smssdk_error_detail_525 = 2131296326;
    /**
     * The `smssdk_` names from here to `smssdk_get_phone_verifycode_today_frequentlly` run from
     * 2131296327 to 2131296367 with no gaps. That is 41 entries. Names such as `virificaition` and
     * `ccount` are identifiers and must be spelled exactly as here wherever they are referenced.
     */
    public static final int smssdk_back = 2131296327;
    public static final int smssdk_regist = 2131296328;
    public static final int smssdk_make_sure_country_mobile = 2131296329;
    public static final int smssdk_country = 2131296330;
    public static final int smssdk_next = 2131296331;
    public static final int smssdk_make_sure_mobile_num = 2131296332;
    public static final int smssdk_cancel = 2131296333;
    public static final int smssdk_ok = 2131296334;
    public static final int smssdk_make_sure_mobile_detail = 2131296335;
    public static final int smssdk_write_mobile_phone = 2131296336;
    public static final int smssdk_write_right_mobile_phone = 2131296337;
    public static final int smssdk_write_identify_code = 2131296338;
    public static final int smssdk_send_mobile_detail = 2131296339;
    public static final int smssdk_unreceive_identify_code = 2131296340;
    public static final int smssdk_submit = 2131296341;
    public static final int smssdk_identify_code = 2131296342;
    public static final int smssdk_receive_msg = 2131296343;
    public static final int smssdk_resend_identify_code = 2131296344;
    public static final int smssdk_choose_country = 2131296345;
    public static final int smssdk_network_error = 2131296346;
    public static final int smssdk_country_not_support_currently = 2131296347;
    public static final int smssdk_search = 2131296348;
    public static final int smssdk_search_contact = 2131296349;
    public static final int smssdk_virificaition_code_sent = 2131296350;
    public static final int smssdk_virificaition_code_wrong = 2131296351;
    public static final int smssdk_your_ccount_is_verified = 2131296352;
    public static final int smssdk_user_info_submited = 2131296353;
    public static final int smssdk_contacts_in_app = 2131296354;
    public static final int smssdk_contacts_out_app = 2131296355;
    public static final int smssdk_invite = 2131296356;
    public static final int smssdk_send_invitation = 2131296357;
    public static final int smssdk_not_invite = 2131296358;
    public static final int smssdk_contacts_detail = 2131296359;
    public static final int smssdk_contacts_phones = 2131296360;
    public static final int smssdk_choice_invite_phones = 2131296361;
    public static final int smssdk_invite_content = 2131296362;
    public static final int smssdk_close_identify_page_dialog = 2131296363;
    public static final int smssdk_wait = 2131296364;
    public static final int smssdk_add_contact = 2131296365;
    public static final int smssdk_get_verifycode_frequentlly = 2131296366;
    public static final int smssdk_get_phone_verifycode_today_frequentlly = 2131296367;
    /**
     * `app_name` (2131296368) is a different field from `app_name_all` and the other `app_name_*`
     * variants declared near the end. Each has its own id, so a caller picks one by naming it.
     */
    public static final int app_name = 2131296368;
    public static final int build_app_name = 2131296369;
    public static final int mypage_update_log_sxfy = 2131296370;
    public static final int mypage_update_log_sbnk = 2131296371;
    public static final int mypage_update_log_sydey = 2131296372;
    /**
     * The five `*_hospitalNames` entries are consecutive from 2131296373 to 2131296377. Their
     * prefixes match the `mypage_update_log_*` suffixes directly above and the `app_name_*`
     * suffixes near the end.
     */
    public static final int app_hospitalNames = 2131296373;
    public static final int sydey_hospitalNames = 2131296374;
    public static final int sbnk_hospitalNames = 2131296375;
    public static final int all_hospitalNames = 2131296376;
    public static final int diabetes_hospitalNames = 2131296377;
    public static final int action_settings = 2131296378;
    public static final int save_success = 2131296379;
    public static final int save_failure = 2131296380;
    public static final int up_one_level = 2131296381;
    public static final int current_dir = 2131296382;
    public static final int strPermissionDeny = 2131296383;
    public static final int observeProjList = 2131296384;
    public static final int observeCategory = 2131296385;
    public static final int observeDate = 2131296386;
    public static final int observeLog = 2131296387;
    public static final int observeDataValue = 2131296388;
    public static final int observeUnit = 2131296389;
    public static final int observeTimeTaken = 2131296390;
    public static final int observeAddDailyLog = 2131296391;
    public static final int observe2Result = 2131296392;
    public static final int observeSave = 2131296393;
    public static final int observe2PleaseChoose = 2131296394;
    public static final int yes = 2131296395;
    public static final int reset = 2131296396;
    public static final int login_before_use = 2131296397;
    public static final int added_successfully = 2131296398;
    public static final int added_notsuccessfully = 2131296399;
    public static final int now = 2131296400;
    public static final int check_all = 2131296401;
    public static final int prj_top_back = 2131296402;
    public static final int prj_top_reanswer = 2131296403;
    public static final int prj_top_next = 2131296404;
    public static final int prj_top_save = 2131296405;
    public static final int logout = 2131296406;
    public static final int mypage = 2131296407;
    public static final int mypage_info = 2131296408;
    public static final int mypage_sync = 2131296409;
    public static final int mypage_skin = 2131296410;
    public static final int mypage_usage = 2131296411;
    public static final int mypage_update = 2131296412;
    /**
     * The sequence resumes at 2131296414 after skipping 2131296413, which belongs to
     * `mypage_update2` declared near the top. From here the values again rise by one per line
     * through `commentHeader`.
     */
    public static final int mypage_offline = 2131296414;
    public static final int mypage_target_people = 2131296415;
    public static final int mypage_Impt = 2131296416;
    public static final int mypage_test = 2131296417;
    public static final int mypage_timescale = 2131296418;
    public static final int mypage_HealthRecordCenter = 2131296419;
    public static final int mypage_jkyc = 2131296420;
    public static final int mypage_share_copy = 2131296421;
    public static final int reg_name = 2131296422;
    public static final int reg_phone = 2131296423;
    public static final int reg_pwd = 2131296424;
    public static final int reg_pwdconf = 2131296425;
    public static final int reg_cptconf = 2131296426;
    public static final int reg_agreement = 2131296427;
    public static final int reg_bh_agreement = 2131296428;
    public static final int reg = 2131296429;
    public static final int reg_back = 2131296430;
    public static final int input_account = 2131296431;
    public static final int input_password = 2131296432;
    public static final int mypage_aboutus = 2131296433;
    public static final int mypage_agreement = 2131296434;
    public static final int smartDiagnosis = 2131296435;
    public static final int diagnosisResult = 2131296436;
    public static final int departmentResult = 2131296437;
    public static final int chooseSymptoms = 2131296438;
    public static final int symptomDetails = 2131296439;
    public static final int health_files = 2131296440;
    public static final int health_dairy = 2131296441;
    public static final int diagnosis_followup = 2131296442;
    public static final int mapnav_cityname = 2131296443;
    public static final int mapnav_hospital_name = 2131296444;
    public static final int spinner_guidepatient_promt = 2131296445;
    public static final int healthWiki = 2131296446;
    public static final int healthCenter = 2131296447;
    public static final int healthCenter_hint = 2131296448;
    public static final int askdoc_answer_question = 2131296449;
    public static final int askdoc_thinking = 2131296450;
    /**
     * Last field of the rising run that started at `mypage_offline`. The next three declarations
     * break the order: numerically, `commentHeader` (2131296451) is followed by `no_comments`
     * (2131296452), `add_comment_hint` (2131296453) and then `feedback` (2131296454).
     */
    public static final int commentHeader = 2131296451;
    /**
     * Declared ahead of the two fields whose ids are below its own. The `feedback_*` entries after
     * them resume at 2131296455 and rise by one through `download_problem_a`.
     */
    public static final int feedback = 2131296454;
    public static final int no_comments = 2131296452;
    public static final int add_comment_hint = 2131296453;
    public static final int feedback_enter_qq = 2131296455;
    public static final int feedback_title_hint = 2131296456;
    public static final int feedback_input = 2131296457;
    public static final int feedback_send_scrn = 2131296458;
    public static final int feedback_anon = 2131296459;
    public static final int feedback_faq_title = 2131296460;
    public static final int download_problem_q = 2131296461;
    public static final int download_problem_a = 2131296462;
    public static final int send = 2131296463;
    public static final int back = 2131296464;
    public static final int expert_doctordetail_photo = 2131296465;
    public static final int home_image = 2131296466;
    public static final int loading_data = 2131296467;
    public static final int pull_refresh = 2131296468;
    public static final int load_more = 2131296469;
    public static final int both = 2131296470;
    public static final int release_to_refresh = 2131296471;
    public static final int refreshing = 2131296472;
    public static final int update_time = 2131296473;
    public static final int network_error_title = 2131296474;
    public static final int network_error = 2131296475;
    public static final int null_response = 2131296476;
    public static final int request_timeout_error = 2131296477;
    public static final int confirm_txt = 2131296478;
    public static final int close_txt = 2131296479;
    public static final int messages_no_content = 2131296480;
    public static final int messages_unable_connect_server = 2131296481;
    /**
     * The three `pull_to_refresh_*` labels take 2131296482 to 2131296484. They are separate ids
     * from `pull_refresh`, `release_to_refresh` and `refreshing` above, even though the names
     * overlap in meaning.
     */
    public static final int pull_to_refresh_pull_label = 2131296482;
    public static final int pull_to_refresh_release_label = 2131296483;
    public static final int pull_to_refresh_refreshing_label = 2131296484;
    public static final int appointment_title = 2131296485;
    public static final int appointment_search_edittext_hint = 2131296486;
    public static final int appointment_main_title = 2131296487;
    public static final int appointment_week_am = 2131296488;
    public static final int appointment_week_pm = 2131296489;
    public static final int appointment_main_search_edittext_hint = 2131296490;
    public static final int prj_search_not_found = 2131296491;
    public static final int clinical_thinking_main_title = 2131296492;
    /**
     * Starts an out-of-order block. Together with `empty` at the top, the seven declarations here
     * fill 2131296493 to 2131296500 exactly once. They run 500, 498, 499, 497, 496, 495, 494, and
     * `encyclopedia_get_answer` then resumes the ascending order at 2131296501.
     */
    public static final int clinical_thinking_advice = 2131296500;
    public static final int nearby = 2131296498;
    public static final int listview = 2131296499;
    public static final int group = 2131296497;
    public static final int friend = 2131296496;
    public static final int yixin = 2131296495;
    public static final int setting = 2131296494;
    /**
     * From here to the end of the class every field is one more than the field above it. Values go
     * from 2131296501 up to 2131296641, which is 141 fields.
     */
    public static final int encyclopedia_get_answer = 2131296501;
    public static final int provincia_prompt = 2131296502;
    /**
     * The leading-underscore names (`_userguidetitle`, `_n_disease_right`, `_choose`) are ordinary
     * Java identifiers. They take their place in the ascending sequence like any other field.
     */
    public static final int _userguidetitle = 2131296503;
    public static final int _userguideque1 = 2131296504;
    public static final int _userguideque2 = 2131296505;
    public static final int spinner_age_prompt = 2131296506;
    public static final int g_education_title = 2131296507;
    public static final int g_education_desc = 2131296508;
    public static final int g_news_title = 2131296509;
    public static final int g_news_desc = 2131296510;
    public static final int g_selfcheck_title = 2131296511;
    public static final int g_selfcheck_desc = 2131296512;
    public static final int g_hospital_title = 2131296513;
    public static final int g_hospital_desc = 2131296514;
    public static final int g_expert_title = 2131296515;
    public static final int g_expert_desc = 2131296516;
    public static final int hospitalGuideTitle = 2131296517;
    public static final int appointmentGuideTitle = 2131296518;
    /**
     * `_n_disease_right` (2131296519) precedes `_n_disease_left` (2131296520). The ids follow
     * declaration order, not any left-before-right pairing, so neither can be derived from the
     * other by name.
     */
    public static final int _n_disease_right = 2131296519;
    public static final int _n_disease_left = 2131296520;
    public static final int g_appoitment_title = 2131296521;
    public static final int g_guidepatient_title = 2131296522;
    public static final int g_CureCare_title = 2131296523;
    public static final int g_HealthCare_title = 2131296524;
    public static final int g_Advisory_title = 2131296525;
    public static final int g_SelectTemplate_title = 2131296526;
    public static final int g_dailyguide_title = 2131296527;
    public static final int g_dailyguide_desc = 2131296528;
    public static final int g_dailyguide_base_desc = 2131296529;
    public static final int g_healthrecord_title = 2131296530;
    public static final int g_healthrecord_desc = 2131296531;
    public static final int g_healthrecord_base_desc = 2131296532;
    public static final int g_treatment_title = 2131296533;
    public static final int g_forecast_title = 2131296534;
    public static final int _choose = 2131296535;
    public static final int observe_info = 2131296536;
    public static final int observe_unwell = 2131296537;
    public static final int observe_habit = 2131296538;
    public static final int observe_history = 2131296539;
    public static final int observe_lifestyle = 2131296540;
    public static final int spinner_prompt = 2131296541;
    /**
     * The `basic_info_*` hints are declared 1-hinttitle, 0, 1, 2, and their ids follow that
     * sequence from 2131296542 to 2131296545. The numeral in a name therefore gives no offset into
     * the block.
     */
    public static final int basic_info_1_hinttitle = 2131296542;
    public static final int basic_info_0_hint = 2131296543;
    public static final int basic_info_1_hint = 2131296544;
    public static final int basic_info_2_hint = 2131296545;
    public static final int health_record_1_hinttitle = 2131296546;
    public static final int health_record_1_hint = 2131296547;
    public static final int health_record_2_hint = 2131296548;
    public static final int health_record_3_hint = 2131296549;
    public static final int health_record_4_hint = 2131296550;
    public static final int health_record_5_hint = 2131296551;
    /**
     * Header and footer entries share one block, 2131296552 to 2131296557. The footer has only
     * `normal` and `ready`, so the header's `loading` and `last_time` names have no footer
     * counterpart.
     */
    public static final int xlistview_header_hint_normal = 2131296552;
    public static final int xlistview_header_hint_ready = 2131296553;
    public static final int xlistview_header_hint_loading = 2131296554;
    public static final int xlistview_header_last_time = 2131296555;
    public static final int xlistview_footer_hint_normal = 2131296556;
    public static final int xlistview_footer_hint_ready = 2131296557;
    public static final int no_data = 2131296558;
    public static final int community_group_text = 2131296559;
    public static final int community_bar_myconcern_text = 2131296560;
    public static final int community_bar_hottopic_text = 2131296561;
    public static final int community_bar_newtopic_text = 2131296562;
    public static final int community_bar_mygroup_text = 2131296563;
    public static final int community_bar_searchgroup_text = 2131296564;
    public static final int community_bar_creategroup_text = 2131296565;
    public static final int quick_setting = 2131296566;
    public static final int individual_message_setting = 2131296567;
    public static final int target_pager_title_nxjk = 2131296568;
    public static final int target_pager_title_yjrl = 2131296569;
    public static final int target_pager_yjrl_tab_rl = 2131296570;
    public static final int target_pager_yjrl_tab_jktj = 2131296571;
    public static final int target_pager_yjrl_tab_jqzs = 2131296572;
    public static final int target_ysbj_title = 2131296573;
    public static final int target_fkjb_title = 2131296574;
    public static final int target_fkjb_detail_title = 2131296575;
    public static final int target_zc_title = 2131296576;
    public static final int target_bgset_title = 2131296577;
    public static final int target_fastset_title = 2131296578;
    public static final int target_ec_title = 2131296579;
    public static final int target_treat_title = 2131296580;
    public static final int jktj_yuejing_details = 2131296581;
    public static final int jktj_weight_tail = 2131296582;
    public static final int jktj_bbt = 2131296583;
    public static final int jktj_symptom = 2131296584;
    public static final int jktj_else = 2131296585;
    /**
     * The three `jktj_symptom_tab_N` ids are 2131296586 + (N − 1). `tab_3` resolves to 2131296588,
     * and `jktj_symptom_title` follows at 2131296589.
     */
    public static final int jktj_symptom_tab_1 = 2131296586;
    public static final int jktj_symptom_tab_2 = 2131296587;
    public static final int jktj_symptom_tab_3 = 2131296588;
    public static final int jktj_symptom_title = 2131296589;
    public static final int target_record_more_advice = 2131296590;
    public static final int calendar_in_future = 2131296591;
    public static final int calendar_in_before = 2131296592;
    public static final int tc_main_title = 2131296593;
    public static final int tc_jktj_bbt = 2131296594;
    public static final int tc_jktj_weight = 2131296595;
    public static final int tc_jktj_stature = 2131296596;
    public static final int tc_jktj_touwei = 2131296597;
    public static final int tc_jktj_symptom = 2131296598;
    public static final int tpre_jktj_yesuan = 2131296599;
    public static final int tpre_jktj_xueya = 2131296600;
    public static final int tpre_jktj_shizhi = 2131296601;
    public static final int usercenter_top_healthrecord_title = 2131296602;
    public static final int usercenter_top_diseasemanage_title = 2131296603;
    public static final int usercenter_top_healthpredict_title = 2131296604;
    public static final int usercenter_top_lifestylemanage_title = 2131296605;
    public static final int usercenter_top_healthwellbeing_title = 2131296606;
    public static final int usercenter_advice_text = 2131296607;
    public static final int user_health_case_title = 2131296608;
    public static final int user_choose_case_title = 2131296609;
    public static final int user_choose_advisor_title = 2131296610;
    public static final int user_expurt_guidance_title = 2131296611;
    public static final int im_pt_main_mftw_title = 2131296612;
    public static final int im_pt_main_wys_title = 2131296613;
    public static final int im_pt_main_wdzh_title = 2131296614;
    public static final int im_pt_main_xzks_title = 2131296615;
    public static final int im_pt_main_mrsx_title = 2131296616;
    public static final int im_pt_main_collect_ask_title = 2131296617;
    public static final int im_pt_main_collect_doctor_title = 2131296618;
    public static final int impt_question_hint_ToReply = 2131296619;
    public static final int impt_question_hint_Replyed = 2131296620;
    public static final int impt_subInfo = 2131296621;
    public static final int daea = 2131296622;
    /**
     * The six `weibosdk_` entries occupy 2131296623 to 2131296628 in declaration order.
     * `weibosdk_not_installed` sits between the toast names and the token names without breaking
     * the run.
     */
    public static final int weibosdk_demo_toast_auth_success = 2131296623;
    public static final int weibosdk_demo_toast_auth_failed = 2131296624;
    public static final int weibosdk_demo_toast_auth_canceled = 2131296625;
    public static final int weibosdk_not_installed = 2131296626;
    public static final int weibosdk_demo_token_has_existed = 2131296627;
    public static final int weibosdk_demo_token_to_string_format_1 = 2131296628;
    public static final int dm_home_title = 2131296629;
    /**
     * The seven `app_name_*` variants take 2131296630 to 2131296636. They are followed directly by
     * the `package_name_*` entries, so a lookup keyed by suffix has to go through the field names
     * rather than a fixed offset. For example, SXFY has an `_alipay` app name and a `_legacy`
     * package name, and `package_name_*` has no `test` entry.
     */
    public static final int app_name_all = 2131296630;
    public static final int app_name_SXFY = 2131296631;
    public static final int app_name_SXFY_alipay = 2131296632;
    public static final int app_name_SYDEY = 2131296633;
    public static final int app_name_SBNK = 2131296634;
    public static final int app_name_DIABETES = 2131296635;
    public static final int app_name_test = 2131296636;
    /**
     * The five `package_name_*` ids start at 2131296637. Their suffix order (all, SBNK, SYDEY,
     * SXFY_legacy, DIABETES) differs from the `app_name_*` order just above (all, SXFY,
     * SXFY_alipay, SYDEY, SBNK, DIABETES, test).
     */
    public static final int package_name_all = 2131296637;
    public static final int package_name_SBNK = 2131296638;
    public static final int package_name_SYDEY = 2131296639;
    public static final int package_name_SXFY_legacy = 2131296640;
    /**
     * Highest value in the table, 2131296641, which closes the contiguous range. A new field
     * placed after it must use a value not already taken, and reusing any id from 2131296256
     * through 2131296641 would clash with an existing name.
     */
    public static final int package_name_DIABETES = 2131296641;
}
