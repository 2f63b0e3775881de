/*
 * Holds one history record of daily observations as a BMI string plus seventeen lists of item
 * rows, each list grouping the entries for one area such as mouth, hearing, lung or feet. Every
 * list starts as an empty ArrayList and BMI starts as an empty string, so a new model returns
 * non-null values from all getters until a setter stores null. Getters hand out the stored list
 * itself and setters keep the caller's list reference, so the model and its callers share the same
 * list objects.
 */
package com.rendatia.pathfinder.model.UserCenter.DailyObserve.models;

import java.util.ArrayList;
import java.util.List;

public class DailyObserveHistoryModel {

    /**
     * Kept as text rather than a number, so whatever formatting the source value had is preserved;
     * the default is an empty string, not null.
     */
    private String BMI = "";

    /**
     * Each list below holds the rows for one observation area, in the order they were added, since
     * ArrayList keeps insertion order.
     */
    private List<DailyObserveHistorySubmodel> mouth = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> visionBefore = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> visionAfter = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> hearing = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> exercise = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> eyes = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> skin = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> sclera = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> lymph = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> lung = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> heart = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> abdomin = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> legSwelling = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> feet = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> rear = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> breast = new ArrayList<>();
    private List<DailyObserveHistorySubmodel> obgyne = new ArrayList<>();

    /**
     * One row within an area list: an item label, the recorded value and a second value named
     * theirValue. As a non-static inner class, each instance needs an enclosing
     * DailyObserveHistoryModel. Its fields are package-private and have no accessors, so only code
     * in this package can read or set them.
     */
    class DailyObserveHistorySubmodel {

        String itemName;
        String itemValue;
        String theirValue;
    }

    /**
     * Returns the live list, not a copy, so adding or removing entries through the result changes
     * this model's state; the same holds for every list getter here.
     */
    public List<DailyObserveHistorySubmodel> getAbdomin() {
        return abdomin;
    }

    /**
     * Returns an empty string until setBMI has been called.
     */
    public String getBMI() {
        return BMI;
    }

    public List<DailyObserveHistorySubmodel> getBreast() {
        return breast;
    }

    public List<DailyObserveHistorySubmodel> getExercise() {
        return exercise;
    }

    public List<DailyObserveHistorySubmodel> getEyes() {
        return eyes;
    }

    public List<DailyObserveHistorySubmodel> getFeet() {
        return feet;
    }

    public List<DailyObserveHistorySubmodel> getHearing() {
        return hearing;
    }

    public List<DailyObserveHistorySubmodel> getHeart() {
        return heart;
    }

    public List<DailyObserveHistorySubmodel> getLegSwelling() {
        return legSwelling;
    }

    public List<DailyObserveHistorySubmodel> getLung() {
        return lung;
    }

    public List<DailyObserveHistorySubmodel> getLymph() {
        return lymph;
    }

    public List<DailyObserveHistorySubmodel> getMouth() {
        return mouth;
    }

    public List<DailyObserveHistorySubmodel> getObgyne() {
        return obgyne;
    }

    public List<DailyObserveHistorySubmodel> getRear() {
        return rear;
    }

    public List<DailyObserveHistorySubmodel> getSclera() {
        return sclera;
    }

    public List<DailyObserveHistorySubmodel> getSkin() {
        return skin;
    }

    public List<DailyObserveHistorySubmodel> getVisionAfter() {
        return visionAfter;
    }

    public List<DailyObserveHistorySubmodel> getVisionBefore() {
        return visionBefore;
    }

    public void populateFromJSON(String json) {

    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that list
     * show up in this model. Passing null makes getAbdomin return null. Every setter in this class
     * follows the same rule.
     */
    public void setAbdomin(List<DailyObserveHistorySubmodel> abdomin) {
        this.abdomin = abdomin;
    }

    public void setBMI(String bmi) {
        BMI = bmi;
    }

    public void setBreast(List<DailyObserveHistorySubmodel> breast) {
        this.breast = breast;
    }

    public void setExercise(List<DailyObserveHistorySubmodel> exercise) {
        this.exercise = exercise;
    }

    public void setEyes(List<DailyObserveHistorySubmodel> eyes) {
        this.eyes = eyes;
    }

    public void setFeet(List<DailyObserveHistorySubmodel> feet) {
        this.feet = feet;
    }

    public void setHearing(List<DailyObserveHistorySubmodel> hearing) {
        this.hearing = hearing;
    }

    public void setHeart(List<DailyObserveHistorySubmodel> heart) {
        this.heart = heart;
    }

    public void setLegSwelling(List<DailyObserveHistorySubmodel> legSwelling) {
        this.legSwelling = legSwelling;
    }

    public void setLung(List<DailyObserveHistorySubmodel> lung) {
        this.lung = lung;
    }

    public void setLymph(List<DailyObserveHistorySubmodel> lymph) {
        this.lymph = lymph;
    }

    public void setMouth(List<DailyObserveHistorySubmodel> mouth) {
        this.mouth = mouth;
    }

    public void setObgyne(List<DailyObserveHistorySubmodel> obgyne) {
        this.obgyne = obgyne;
    }

    public void setRear(List<DailyObserveHistorySubmodel> rear) {
        this.rear = rear;
    }

    public void setSclera(List<DailyObserveHistorySubmodel> sclera) {
        this.sclera = sclera;
    }

    public void setSkin(List<DailyObserveHistorySubmodel> skin) {
        this.skin = skin;
    }

    public void setVisionAfter(List<DailyObserveHistorySubmodel> visionAfter) {
        this.visionAfter = visionAfter;
    }

    public void setVisionBefore(List<DailyObserveHistorySubmodel> visionBefore) {
        this.visionBefore = visionBefore;
    }

    public String toJSON() {
        return "";
    }
}
