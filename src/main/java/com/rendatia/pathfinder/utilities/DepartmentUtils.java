/*
 * Maps a department name to an Android drawable resource ID by substring matching, in two parallel
 * versions: getGoalValue picks the normal icon and getGoalSelectDepartnebtValue picks the
 * selected-state icon. Both walk the same ordered chain of contains checks and return the drawable
 * of the first keyword found anywhere in the name. Both fall back to ui_self_exam_no_bg when no
 * keyword matches. Because matching is by substring and the first hit wins, the order of the
 * branches is part of the behaviour. A change to one chain usually needs the same change in the
 * other, so that both methods resolve a name to the same department.
 */
package com.rendatia.pathfinder.utilities;

import cn.bh.test.R;

public class DepartmentUtils {
    /**
     * Public string constant whose value equals its own name; nothing in this class reads it.
     */
    public static final String EXPERTENTITY_INFO = "EXPERTENTITY_INFO";


    /**
     * Has no state to set up; every method is static, so callers use the class without an
     * instance.
     */
    public DepartmentUtils(){

    }


    /**
     * 根据科室名,获取目标控件的值
     *
     * @param departmentName
     * 科室名
     */
    public static int getGoalValue(String departmentName) {
        // Each branch tests the whole name with String.contains, so text around a keyword does not
        // stop a match, and a null name throws NullPointerException at the first test.
        int value;
        // Both this branch and the later bare 产科 branch yield department_gynecology_clinic, so a
        // name containing 产科门诊 gets the same icon whichever test is reached.
        if (departmentName.contains("产科门诊")) {
            value = R.drawable.department_gynecology_clinic;
        } else if (departmentName.contains("儿保科")) {
            value = R.drawable.department_er_baoke;
        } else if (departmentName.contains("儿童心理")) {
            value = R.drawable.department_infantile_psychology;
        } else if (departmentName.contains("耳鼻喉科")) {
            value = R.drawable.department_ent;
        } else if (departmentName.contains("防保科")) {
            value = R.drawable.department_protected;
        } else if (departmentName.contains("辅助生殖中心")) {
            value = R.drawable.department_assisted_reproductive_center;
        } else if (departmentName.contains("妇科心理卫生门诊")) {
            value = R.drawable.department_woman_gynecology;
        } else if (departmentName.contains("妇科心理卫生科")) {
            value = R.drawable.gynaecology_psychological_heart;
        } else if (departmentName.contains("妇科")) {
            value = R.drawable.department_woman;
        } else if (departmentName.contains("骨科")) {
            value = R.drawable.department_orthopedics;
        } else if (departmentName.contains("呼吸内科")) {
            value = R.drawable.department_respiratory;
        } else if (departmentName.contains("精神卫生科")) {
            value = R.drawable.department_mental_health;
        } else if (departmentName.contains("康复科")) {
            value = R.drawable.department_physiatry;
        } else if (departmentName.contains("口腔科")) {
            value = R.drawable.department_stomatology;
        } else if (departmentName.contains("麻醉科")) {
            value = R.drawable.department_anesthesiology;
        } else if (departmentName.contains("泌尿外科")) {
            value = R.drawable.department_urological;
        } else if (departmentName.contains("泌尿内科")) {
            value = R.drawable.department_internal_urological;
        } else if (departmentName.contains("内分泌科")
                || departmentName.contains("内分泌内科")) {
            value = R.drawable.department_urological;
        } else if (departmentName.contains("皮肤科")) {
            value = R.drawable.department_dermatology;
        } else if (departmentName.contains("普外科")) {
            value = R.drawable.department_general_surgery;
        } else if (departmentName.contains("青保科")) {
            value = R.drawable.department_green_health_care;
        } else if (departmentName.contains("专家介绍—神经内科")) {
            value = R.drawable.department_experts_neural;
        } else if (departmentName.contains("神经内科")) {
            value = R.drawable.department_neurology;
        } else if (departmentName.contains("神经外科")) {
            value = R.drawable.department_neurosurgery;
        } else if (departmentName.contains("特需病区")) {
            value = R.drawable.department_special_eara;
        } else if (departmentName.contains("消化内科")) {
            value = R.drawable.department_gi;
        } else if (departmentName.contains("心脏内科")
                || departmentName.contains("心血管内科")) {
            value = R.drawable.department_internal_cardiac;
        } else if (departmentName.contains("新生儿内科")) {
            value = R.drawable.department_neonatal;
        } else if (departmentName.contains("新生儿外科")) {
            value = R.drawable.department_newborn_surgery;
        } else if (departmentName.contains("胸科心脏外科")
                || departmentName.contains("心胸外科")) {
            value = R.drawable.department_thoracic;
        } else if (departmentName.contains("血液科")) {
            value = R.drawable.department_hematology;
        } else if (departmentName.contains("眼科")) {
            value = R.drawable.department_eye;
        } else if (departmentName.contains("遗传代谢")) {
            value = R.drawable.department_hereditary;
        } else if (departmentName.contains("中医儿科")) {
            value = R.drawable.department_tcm;
        } else if (departmentName.contains("综检科")) {
            value = R.drawable.department_comprehensive_inspection;
        } else if (departmentName.contains("口腔正畸门")) {
            // 口腔正畸门 is tested after 口腔科, so only names containing 口腔正畸门 but not 口腔科 reach here;
            // both branches give department_stomatology.
            value = R.drawable.department_stomatology;
        } else if (departmentName.contains("早教科")) {
            value = R.drawable.children_pre_learning;
        } else if (departmentName.contains("产科")) {
            value = R.drawable.department_gynecology_clinic;
        } else if (departmentName.contains("整形外科")) {
            value = R.drawable.department_gynecology_zx;
        } else if (departmentName.contains("妇女心理")) {
            value = R.drawable.ob_psyc;
        } else if (departmentName.contains("胸科")) {
            // Reached only by names containing 胸科 but not 胸科心脏外科, since that longer keyword
            // matched the thoracic branch earlier.
            value = R.drawable.cardiology;
        } else if (departmentName.contains("发育行为儿科")) {
            value = R.drawable.pediatrics_growth_behavour;
        } else if (departmentName.contains("急救科")) {
            value = R.drawable.department_emergency;
        } else if (departmentName.contains("风湿免疫科")) {
            value = R.drawable.department_immune;
        } else if (departmentName.contains("肾内科")) {
            value = R.drawable.department_kidney;
        } else if (departmentName.contains("肿瘤科")) {
            value = R.drawable.department_tumor_release;
        } else {
            // Fallback when no keyword occurs in the name, so the method always returns some
            // drawable ID.
            value = R.drawable.ui_self_exam_no_bg;
        }
        return value;
    }

    /**
     * 根据科室名,获取目标控件-选中的值
     *
     * @param departmentName
     * 科室名
     */
    public static int getGoalSelectDepartnebtValue(String departmentName) {
        // Same ordered chain as getGoalValue but returning the _select drawables; the
        // first-match-wins order, including the specific-before-generic pairs, mirrors the other
        // method.
        int value;
        if (departmentName.contains("产科门诊")) {
            value = R.drawable.department_gynecology_clinic_select;
        } else if (departmentName.contains("儿保科")) {
            value = R.drawable.department_er_baoke_select;
        } else if (departmentName.contains("儿童心理")) {
            // No _select variant is used here, so 儿童心理 names get the same icon in both states; the
            // same holds for later branches such as 麻醉科, 专家介绍—神经内科, 特需病区, 综检科 and the last four
            // before the fallback.
            value = R.drawable.department_infantile_psychology;
        } else if (departmentName.contains("耳鼻喉科")) {
            value = R.drawable.department_ent_select;
        } else if (departmentName.contains("防保科")) {
            value = R.drawable.department_protected_select;
        } else if (departmentName.contains("辅助生殖中心")) {
            value = R.drawable.department_assisted_reproductive_center_select;
        } else if (departmentName.contains("妇科心理卫生门诊")) {
            value = R.drawable.department_woman_gynecology_select;
        } else if (departmentName.contains("妇科心理卫生科")) {
            value = R.drawable.gynaecology_psychological_heart_select;
        } else if (departmentName.contains("妇科")) {
            // Generic 妇科 match, reached only when neither 妇科心理卫生 variant matched above, in the
            // same order as getGoalValue.
            value = R.drawable.department_woman_select;
        } else if (departmentName.contains("骨科")) {
            value = R.drawable.department_orthopedics_select;
        } else if (departmentName.contains("呼吸内科")) {
            value = R.drawable.department_respiratory_select;
        } else if (departmentName.contains("精神卫生科")) {
            value = R.drawable.department_mental_health_select;
        } else if (departmentName.contains("康复科")) {
            value = R.drawable.department_physiatry_select;
        } else if (departmentName.contains("口腔科")) {
            value = R.drawable.department_stomatology_select;
        } else if (departmentName.contains("麻醉科")) {
            value = R.drawable.department_anesthesiology;
        } else if (departmentName.contains("泌尿外科")) {
            value = R.drawable.department_urological_select;
        } else if (departmentName.contains("泌尿内科")) {
            value = R.drawable.department_internal_urological_select;
        } else if (departmentName.contains("内分泌科")
                || departmentName.contains("内分泌内科")) {
            value = R.drawable.department_urological_select;
        } else if (departmentName.contains("皮肤科")) {
            value = R.drawable.department_dermatology_select;
        } else if (departmentName.contains("普外科")) {
            value = R.drawable.department_general_surgery_select;
        } else if (departmentName.contains("青保科")) {
            value = R.drawable.department_green_health_care_select;
        } else if (departmentName.contains("专家介绍—神经内科")) {
            value = R.drawable.department_experts_neural;
        } else if (departmentName.contains("神经内科")) {
            // As in getGoalValue, reached only when the longer 专家介绍—神经内科 keyword did not match
            // first.
            value = R.drawable.department_neurology_select;
        } else if (departmentName.contains("神经外科")) {
            value = R.drawable.department_neurosurgery_select;
        } else if (departmentName.contains("特需病区")) {
            value = R.drawable.department_special_eara;
        } else if (departmentName.contains("消化内科")) {
            value = R.drawable.department_gi_select;
        } else if (departmentName.contains("心脏内科")
                || departmentName.contains("心血管内科")) {
            value = R.drawable.department_internal_cardiac_select;
        } else if (departmentName.contains("新生儿内科")) {
            value = R.drawable.department_neonatal_select;
        } else if (departmentName.contains("新生儿外科")) {
            value = R.drawable.department_newborn_surgery_select;
        } else if (departmentName.contains("胸科心脏外科")
                || departmentName.contains("心胸外科")) {
            value = R.drawable.department_thoracic_select;
        } else if (departmentName.contains("血液科")) {
            value = R.drawable.department_hematology_select;
        } else if (departmentName.contains("眼科")) {
            value = R.drawable.department_eye_select;
        } else if (departmentName.contains("遗传代谢")) {
            value = R.drawable.department_hereditary_select;
        } else if (departmentName.contains("中医儿科")) {
            value = R.drawable.department_tcm_select;
        } else if (departmentName.contains("综检科")) {
            value = R.drawable.department_comprehensive_inspection;
        } else if (departmentName.contains("口腔正畸门")) {
            value = R.drawable.department_stomatology_select;
        } else if (departmentName.contains("早教科")) {
            value = R.drawable.children_pre_learning_select;
        } else if (departmentName.contains("产科")) {
            value = R.drawable.department_gynecology_clinic_select;
        } else if (departmentName.contains("整形外科")) {
            value = R.drawable.department_gynecology_zx_select;
        } else if (departmentName.contains("妇女心理")) {
            value = R.drawable.ob_psyc_select;
        } else if (departmentName.contains("胸科")) {
            value = R.drawable.cardiology_select;
        } else if (departmentName.contains("产科门诊")) {
            value = R.drawable.department_gynecology_clinic_select;
        } else if (departmentName.contains("发育行为儿科")) {
            value = R.drawable.pediatrics_growth_behavour_select;
        } else if (departmentName.contains("急救科")) {
            value = R.drawable.department_emergency;
        } else if (departmentName.contains("风湿免疫科")) {
            value = R.drawable.department_immune;
        } else if (departmentName.contains("肾内科")) {
            value = R.drawable.department_kidney;
        } else if (departmentName.contains("肿瘤科")) {
            value = R.drawable.department_tumor_release;
        } else {
            // Same fallback as the unselected method, so an unmatched name shows one icon in both
            // states.
            value = R.drawable.ui_self_exam_no_bg;
        }
        return value;
    }


}
