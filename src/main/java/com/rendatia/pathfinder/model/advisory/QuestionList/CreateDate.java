package com.rendatia.pathfinder.model.advisory.QuestionList;

/**
 * The creation date entries that Advisory holds as a list; no field of it is read.
 */
public class CreateDate {
}
