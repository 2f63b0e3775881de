/*
 * Orders expert entities by sort letters for list display: equal letters tie, "@" goes first, "#"
 * goes last, and all others use String.compareTo.
 */
package com.rendatia.pathfinder.utilities;

import com.rendatia.pathfinder.model.Expert.entity.ExpertEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ExpertEntity> {

    public int compare(ExpertEntity o1, ExpertEntity o2) {
        // 这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            // The special cases matter because plain compareTo would put "#" before "A"; here "#"
            // against "A" gives 1.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
