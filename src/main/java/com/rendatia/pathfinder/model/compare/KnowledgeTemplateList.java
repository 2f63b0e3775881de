package com.rendatia.pathfinder.model.compare;

import com.rendatia.pathfinder.activity.compare.AskTemplateList;

/**
 * One recommended knowledge article of an assessment result, as the server JSON gives it: an id
 * and a title, as an ask template has. The id is numeric text.
 */
public class KnowledgeTemplateList extends AskTemplateList {

	private static final long serialVersionUID = 1L;
}
