/*
 * Sorts by sortLetter, placing "@" first and "#" last; other letters use String.compareTo, e.g.
 * "A" vs "B" is negative. Neither sortLetter may be null.
 */
package com.rendatia.pathfinder.model.encylopedia;

import java.util.Comparator;

public class ResultDataComparator implements Comparator<ResultData>{

	@Override
	public int compare(ResultData object1, ResultData object2) {
		if(object1.sortLetter.equals(object2.sortLetter)){
			return 0;
		}else if(object1.sortLetter.equals("@") || object2.sortLetter.equals("#")){
			return -1;
		}else if(object1.sortLetter.equals("#") || object2.sortLetter.equals("@")){
			return 1;
		}else{
			return object1.sortLetter.compareTo(object2.sortLetter);
		}
	}

}
