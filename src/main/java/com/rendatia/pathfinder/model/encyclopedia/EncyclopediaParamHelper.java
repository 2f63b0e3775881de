/*
 * Keeps the encyclopedia's current search selection in static fields and turns it into request
 * action names, request parameter keys, tab titles and a dictionary type. Callers set the age
 * scope, search category and illness request state first. Every getter then branches on those
 * shared values, so one setting affects all callers at once. Advanced-search condition lists are
 * cached per search category in a map that is created on first use and keyed by the current
 * category.
 */
package com.rendatia.pathfinder.model.encyclopedia;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncyclopediaParamHelper {
    public static enum SearchParam
    {
        ILLNESS,SYMPTOMP,HEALTHCARE,OPERATION,TREATMENT
    }
    public static enum AgeParam
    {
        ADULT,CHILD,ALL
    }
    public static enum IllnessRequestState
    {
    	CHILD,ADULT
    }
    /**
     * All three selections start as null; a null ageParam falls through to the same branches as
     * AgeParam.ALL in the action-code and title methods.
     */
    public static AgeParam ageParam;
    public static SearchParam searchParam;
    public static IllnessRequestState illnessRequestState;
    /**
     * Created on first setAdvSearchConditions call; HashMap accepts a null key, so a null
     * searchParam is stored like any other category.
     */
    private static Map<SearchParam, List<String>> advSearchCodes;
    public static void setAgeParam(AgeParam param)
    {
        ageParam = param;
    }
    public static void setSearchParam(SearchParam param)
    {
        searchParam = param;
    }
    public static void setIllnessRequestState(IllnessRequestState param)
    {
    	illnessRequestState = param;
    }
    /**
     * The param argument is only read when ageParam is neither ADULT nor CHILD and the category is
     * ILLNESS; e.g. ALL with ILLNESS and IllnessRequestState.ADULT gives getDiseaseListByID, while
     * the CHILD state gives getEBookIllness. Under ADULT, any category other than ILLNESS or
     * OPERATION maps to the symptom lookup; under CHILD, anything other than ILLNESS or HEALTHCARE
     * maps to getEBookCure.
     */
    public static String getDetailActionCode(IllnessRequestState param)
    {
        if (ageParam == AgeParam.ADULT)
        {
            return searchParam == SearchParam.ILLNESS ? "getDiseaseListByID": (searchParam == SearchParam.OPERATION) ? "getOperationListByID" : "getSymptomListByID";
        }
        if (ageParam == AgeParam.CHILD)
        {
            return (searchParam == SearchParam.ILLNESS) ? "getEBookIllness" :(searchParam == SearchParam.HEALTHCARE) ? "getEBookHealthcare": "getEBookCure";
        }
        if(searchParam == SearchParam.ILLNESS){
        	if(param == IllnessRequestState.ADULT){
        		return "getDiseaseListByID";
        	}
        	return "getEBookIllness";
        }
        
        if (searchParam == SearchParam.OPERATION)
        {
            return "getOperationListByID";
        }
        if (searchParam == SearchParam.SYMPTOMP)
        {
            return "getSymptomListByID";
        }
        if (searchParam == SearchParam.HEALTHCARE)
        {
            return "getEBookHealthcare";
        }
        return "getEBookCure";
    }
    /**
     * pos is a tab index matching getSearchListTitles for the same ageParam; ADULT and CHILD map
     * any pos other than 0 or 1, negatives included, to their third action, while the ALL case
     * covers 0 to 4 and returns an empty string otherwise.
     */
    public static String getListActionCode(int pos)
    {
        if (ageParam == AgeParam.ADULT)
        {
            return (pos == 0) ? "getDiseaseListByName" : ((pos == 1) ? "getSymptomListByName" : "getOperationListByName");
        }
        if (ageParam == AgeParam.CHILD)
        {
            return (pos == 0) ? "getEBookIllnessList" : ((pos == 1) ? "getEBookHealthcareList" : "getEBookCureList");
        }
        // Under ALL the illness tab reads the static illnessRequestState set earlier, not a
        // parameter, so a null state also selects the e-book list.
        if(pos == 0){
        	if(illnessRequestState == IllnessRequestState.ADULT){
        		return "getDiseaseListByName";
        	}
        	return "getEBookIllnessList";
        }
        if (pos == 1)
        {
            return "getSymptomListByName";
        }
        if (pos == 2)
        {
            return "getOperationListByName";
        }
        if (pos == 3)
        {
            return "getEBookHealthcareList";
        }
        if (pos == 4)
        {
            return "getEBookCureList";
        }
        return "";
    }
    /**
     * Only ADULT and ALL yield keys; CHILD and a null ageParam return an empty string for every
     * pos. Under ADULT pos 5 still gives operationName, whereas under ALL positions 3 and 4 give
     * an empty string.
     */
    public static String getRequestString(int pos)
    {
        if (ageParam == AgeParam.ADULT)
        {
            return (pos == 0) ? "illName" : ((pos == 1) ? "symptomName" : "operationName");
        }
        if (ageParam == AgeParam.ALL)
        {
            if (pos == 0)
            {
                return "illName";
            }
            if (pos == 1)
            {
                return "symptomName";
            }
            if (pos == 2)
            {
                return "operationName";
            }
        }
        return "";
    }
    /**
     * Each call builds a new array whose order is the pos order used by getListActionCode and
     * getRequestString, e.g. ALL position 3 pairs with getEBookHealthcareList.
     */
    public static String[] getSearchListTitles()
    {
        if (ageParam == AgeParam.ADULT)
        {
            return new String[]
            {
                "疾病", "症状", "手术"
            };
        }
        if (ageParam == AgeParam.CHILD)
        {
            return new String[]
            {
                "疾病", "保健", "疗法"
            };
        }
        return new String[]
        {
            "疾病", "症状", "手术", "保健", "疗法"
        };
    }
    /**
     * Returns a non-empty code only for ILLNESS and HEALTHCARE outside the ADULT scope; every
     * other combination, including a null ageParam, yields an empty string.
     */
    public static String getAdvSearchDicType()
    {
        if (ageParam == AgeParam.CHILD || ageParam == AgeParam.ALL)
        {
            if (searchParam == SearchParam.ILLNESS)
            {
                return "I";
            }
            if (searchParam == SearchParam.HEALTHCARE)
            {
                return "Z";
            }
        }
        return "";
    }
    /**
     * Stores the given list under the current searchParam, replacing any list already held for
     * that category; the list is kept by reference, so set searchParam before calling.
     */
    public static void setAdvSearchConditions(List<String> conds)
    {
        if (advSearchCodes == null)
        {
            advSearchCodes = new HashMap<>();
        }
        advSearchCodes.put(searchParam, conds);
    }
    /**
     * Empties the conditions of every category, not just the current one; a map never created
     * stays null.
     */
    public static void clearAdvSearchConditions()
    {
        if ((advSearchCodes != null) && (!advSearchCodes.isEmpty()))
        {
            advSearchCodes.clear();
        }
    }
    /**
     * Returns null both when no map exists yet and when the current category has no entry.
     */
    public static List<String> getAdvSearchConditionsCodes()
    {
        if ((advSearchCodes != null) && (advSearchCodes.containsKey(searchParam)))
        {
            return advSearchCodes.get(searchParam);
        }
        return null;
    }
}
