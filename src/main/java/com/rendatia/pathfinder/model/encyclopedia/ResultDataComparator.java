/*
 * Orders results by sortLetter with "@" before every other letter and "#" after every other; e.g.
 * "@" vs "#" gives -1. Both sortLetters must be non-null.
 */
package com.rendatia.pathfinder.model.encyclopedia;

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
