package com.rendatia.pathfinder.fragments.encyclopedia;

import com.rendatia.pathfinder.model.advisory.QuestionList.AdvisoryQuestions;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This subclass keeps the generic type List<AdvisoryQuestions> so Gson can parse the whole list.
 */
class QuestionListFragment$GetDataTask$1 extends TypeToken<List<AdvisoryQuestions>> {

	final QuestionListFragment$GetDataTask task;

	QuestionListFragment$GetDataTask$1(QuestionListFragment$GetDataTask getdatatask) {
		task = getdatatask;
	}
}
