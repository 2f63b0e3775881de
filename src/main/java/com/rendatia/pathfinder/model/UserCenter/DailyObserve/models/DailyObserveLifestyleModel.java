/*
 * Holds lifestyle answers: a food-habit string plus four lists of item rows for physical, smoke,
 * drink and hazard. Getters return the stored lists and setters keep the caller's references, with
 * no copying. populateFromJSON parses a JSON text with org.json and assigns foodHabit from its
 * "foodhabits" key.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.models;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyObserveLifestyleModel {

    private String foodHabit = "";
    private List<DailyObserveLifestyleSubmodel> physical = new ArrayList<>();
    private List<DailyObserveLifestyleSubmodel> smoke = new ArrayList<>();
    private List<DailyObserveLifestyleSubmodel> drink = new ArrayList<>();
    private List<DailyObserveLifestyleSubmodel> hazard = new ArrayList<>();

    /**
     * One row within a lifestyle list, with the same three package-private fields as the history
     * submodel; being non-static, each instance needs an enclosing DailyObserveLifestyleModel.
     */
    class DailyObserveLifestyleSubmodel {

        String itemName;
        String itemValue;
        String theirValue;
    }

    public List<DailyObserveLifestyleSubmodel> getDrink() {
        return drink;
    }

    public String getFoodHabit() {
        return foodHabit;
    }

    public List<DailyObserveLifestyleSubmodel> getHazard() {
        return hazard;
    }

    public List<DailyObserveLifestyleSubmodel> getPhysical() {
        return physical;
    }

    public List<DailyObserveLifestyleSubmodel> getSmoke() {
        return smoke;
    }

    /**
     * A malformed string or a missing "foodhabits" or "physical" key raises JSONException, which
     * is caught and printed, so the method returns normally. Fields assigned before the failure
     * keep their new values. For example, if "foodhabits" is present but "physical" is absent,
     * foodHabit takes the new text and the four lists stay as they were.
     */
    public void populateFromJSON(String json, boolean filterEmpty) {

        try {
            JSONObject jObj = new JSONObject(json);
            foodHabit = jObj.getString("foodhabits");

            // throws if the "physical" object is missing
            jObj.getJSONObject("physical");
            for (int i = 0; i < jObj.length(); i++) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDrink(List<DailyObserveLifestyleSubmodel> drink) {
        this.drink = drink;
    }

    public void setFoodHabit(String foodHabit) {
        this.foodHabit = foodHabit;
    }

    public void setHazard(List<DailyObserveLifestyleSubmodel> hazard) {
        this.hazard = hazard;
    }

    public void setPhysical(List<DailyObserveLifestyleSubmodel> physical) {
        this.physical = physical;
    }

    public void setSmoke(List<DailyObserveLifestyleSubmodel> smoke) {
        this.smoke = smoke;
    }

    public String toJSON() {
        return "";
    }
}
