/*
 * Pairs a symptom with its count, both as text, so the count must be parsed before any arithmetic
 * or numeric sort.
 */
package com.rendatia.pathfinder.model.target;

public class SymptomEntity {
    public String count;
    public String symptom;

    public String getCount() {
        return count;
    }

    public String getSymptom() {
        return symptom;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }
}
