/*
 * Orders advisory questions by their sort letters, with "@" first, "#" last and all other values
 * in String.compareTo order.
 */
package com.rendatia.pathfinder.utilities;

import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;

import java.util.Comparator;

public class AdvisoryComparator implements Comparator<AdvisoryQuestions> {

	@Override
	public int compare(AdvisoryQuestions o1, AdvisoryQuestions o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
