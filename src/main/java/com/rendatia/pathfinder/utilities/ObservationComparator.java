/*
 * Orders Observation items by their sort letters for list display, with "@" items first and "#"
 * items last.
 */
package com.rendatia.pathfinder.utilities;

import com.rendatia.pathfinder.adapter.observation.Observation;

import java.util.Comparator;

public class ObservationComparator implements Comparator<Observation> {

    public int compare(Observation o1, Observation o2) {
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        }
        // Equal letters are checked first, so two "@" or two "#" items tie; otherwise "@" sorts
        // ahead of and "#" behind every other string.
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
