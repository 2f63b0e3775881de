/*
 * Maps each named array resource to a distinct int identifier. Every field is a public static
 * final compile-time constant, so referencing classes embed the number itself and must be
 * recompiled if it changes. The 100 values all sit in the 0x7f0e block, separate from the 0x7f04
 * animation block and the 0x7f05 animator block, and cover 0x7f0e0000 through 0x7f0e0063 exactly
 * once each. Fields are declared roughly by name, not by value, so a field's place in the list
 * says nothing about its number.
 */
package cn.bh.test;

/** application resource identifiers. R.array */
public final class R$array {
    public static final int baike_title = 0x7f0e0028;
    public static final int bj_category = 0x7f0e0029;
    /**
     * The body_region id and name arrays come in adjacent pairs with the _id entry first: symptom
     * takes 0x38 and 0x39, disease 0x3a and 0x3b, and operation 0x3c and 0x3d.
     */
    public static final int body_region_disease_id = 0x7f0e003a;
    public static final int body_region_disease_name = 0x7f0e003b;
    public static final int body_region_operation_id = 0x7f0e003c;
    public static final int body_region_operation_name = 0x7f0e003d;
    public static final int body_region_symptom_id = 0x7f0e0038;
    public static final int body_region_symptom_name = 0x7f0e0039;
    /**
     * The subtitle constant, 0x2b, is one above its title, 0x2a, although it is declared first;
     * the wise_ and net_ listview pairs below follow the same title-then-subtitle numbering.
     */
    public static final int common_listview_subtitle = 0x7f0e002b;
    public static final int common_listview_title = 0x7f0e002a;
    public static final int condition_type = 0x7f0e0026;
    public static final int daily_observe_jkrz_item = 0x7f0e0054;
    public static final int daily_observe_jkrz_item_value_unit = 0x7f0e0055;
    public static final int date = 0x7f0e0063;
    public static final int eat_method = 0x7f0e0025;
    public static final int environment_bathroom = 0x7f0e005f;
    public static final int environment_fuel = 0x7f0e005d;
    public static final int environment_kitchen = 0x7f0e005c;
    public static final int environment_pet = 0x7f0e0060;
    public static final int environment_water = 0x7f0e005e;
    public static final int exercise = 0x7f0e0032;
    public static final int exercise_eatting = 0x7f0e0040;
    /**
     * The five fileEnding constants occupy 0x1a to 0x1e in the order Image, Audio, Package,
     * WebText, Video, which differs from the order in which they are declared.
     */
    public static final int fileEndingAudio = 0x7f0e001b;
    public static final int fileEndingImage = 0x7f0e001a;
    public static final int fileEndingPackage = 0x7f0e001c;
    public static final int fileEndingVideo = 0x7f0e001e;
    public static final int fileEndingWebText = 0x7f0e001d;
    public static final int health_history = 0x7f0e0034;
    public static final int health_history_birthplace = 0x7f0e0043;
    public static final int health_history_family_frequent = 0x7f0e0041;
    public static final int health_history_relation = 0x7f0e0042;
    public static final int hospital_floor_management = 0x7f0e0052;
    public static final int hospital_floor_management_restaurant = 0x7f0e0053;
    /**
     * The hospital_floor arrays span 0x4a to 0x53 without interruption: name at 0x4a, the two
     * building floor-number arrays at 0x4b and 0x4c, the outpatient main, north, east and
     * cureskill arrays at 0x4d to 0x50, the outpatient title at 0x51, then the two management
     * arrays at 0x52 and 0x53.
     */
    public static final int hospital_floor_name = 0x7f0e004a;
    public static final int hospital_floor_outpatient_cureskill = 0x7f0e0050;
    public static final int hospital_floor_outpatient_east = 0x7f0e004f;
    public static final int hospital_floor_outpatient_main = 0x7f0e004d;
    public static final int hospital_floor_outpatient_north = 0x7f0e004e;
    public static final int hospital_floor_outpatient_title = 0x7f0e0051;
    public static final int hospital_floor_residential_building_floorno = 0x7f0e004b;
    public static final int hospital_floor_women_building_floorno = 0x7f0e004c;
    public static final int hospital_home_titles = 0x7f0e0048;
    public static final int hospital_near_by_titles = 0x7f0e0049;
    public static final int information_category = 0x7f0e0058;
    public static final int jkda_title = 0x7f0e0030;
    public static final int keshi = 0x7f0e0036;
    public static final int measure = 0x7f0e0031;
    public static final int measure_sugar_env = 0x7f0e003f;
    public static final int measure_sugar_type = 0x7f0e003e;
    public static final int medicine = 0x7f0e0033;
    /**
     * Unlike the body_region pairs, the medicine unit pairs do not always put _id first:
     * contain_unit_id is 0x44, below contain_unit at 0x45, while jl_unit is 0x46, below jl_unit_id
     * at 0x47.
     */
    public static final int medicine_manage_contain_unit = 0x7f0e0045;
    public static final int medicine_manage_contain_unit_id = 0x7f0e0044;
    public static final int medicine_manage_jl_unit = 0x7f0e0046;
    public static final int medicine_manage_jl_unit_id = 0x7f0e0047;
    public static final int more_subtitle = 0x7f0e0057;
    public static final int more_title = 0x7f0e0056;
    public static final int net_listview_subtitle = 0x7f0e002f;
    public static final int net_listview_title = 0x7f0e002e;
    public static final int position = 0x7f0e0037;
    public static final int prescription_category = 0x7f0e005a;
    public static final int provincias = 0x7f0e0061;
    public static final int provincias_sydey = 0x7f0e0062;
    public static final int response = 0x7f0e0027;
    public static final int self_check_spinner_arr = 0x7f0e005b;
    public static final int situation = 0x7f0e0035;
    /**
     * The 26 smssdk country groups are numbered in letter order from zero. The group for the nth
     * letter, counting a as 0, is therefore 0x7f0e0000 plus n; for example, group_k is letter 10
     * and gives 0x7f0e000a.
     */
    public static final int smssdk_country_group_a = 0x7f0e0000;
    public static final int smssdk_country_group_b = 0x7f0e0001;
    public static final int smssdk_country_group_c = 0x7f0e0002;
    public static final int smssdk_country_group_d = 0x7f0e0003;
    public static final int smssdk_country_group_e = 0x7f0e0004;
    public static final int smssdk_country_group_f = 0x7f0e0005;
    public static final int smssdk_country_group_g = 0x7f0e0006;
    public static final int smssdk_country_group_h = 0x7f0e0007;
    public static final int smssdk_country_group_i = 0x7f0e0008;
    public static final int smssdk_country_group_j = 0x7f0e0009;
    public static final int smssdk_country_group_k = 0x7f0e000a;
    public static final int smssdk_country_group_l = 0x7f0e000b;
    public static final int smssdk_country_group_m = 0x7f0e000c;
    public static final int smssdk_country_group_n = 0x7f0e000d;
    public static final int smssdk_country_group_o = 0x7f0e000e;
    public static final int smssdk_country_group_p = 0x7f0e000f;
    public static final int smssdk_country_group_q = 0x7f0e0010;
    public static final int smssdk_country_group_r = 0x7f0e0011;
    public static final int smssdk_country_group_s = 0x7f0e0012;
    public static final int smssdk_country_group_t = 0x7f0e0013;
    public static final int smssdk_country_group_u = 0x7f0e0014;
    public static final int smssdk_country_group_v = 0x7f0e0015;
    public static final int smssdk_country_group_w = 0x7f0e0016;
    public static final int smssdk_country_group_x = 0x7f0e0017;
    public static final int smssdk_country_group_y = 0x7f0e0018;
    public static final int smssdk_country_group_z = 0x7f0e0019;
    public static final int spinner_guidepatient_arr = 0x7f0e0021;
    public static final int take_method = 0x7f0e0024;
    public static final int titles = 0x7f0e001f;
    public static final int treatmentguide_category = 0x7f0e0059;
    public static final int wiseTitles = 0x7f0e0020;
    public static final int wise_listview_subtitle = 0x7f0e002d;
    public static final int wise_listview_title = 0x7f0e002c;
    public static final int wise_offline = 0x7f0e0023;
    /**
     * wise_profile is declared last yet has the value 0x22, below wise_offline at 0x23 and the
     * other late-declared entries, so declaration order and value order are independent.
     */
    public static final int wise_profile = 0x7f0e0022;
}
