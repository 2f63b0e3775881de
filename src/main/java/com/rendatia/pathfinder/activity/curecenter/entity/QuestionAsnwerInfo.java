package com.rendatia.pathfinder.activity.curecenter.entity;

/**
 * A question with its answer, as ProgramQuestionInfo lists them for one advice; no member of it is
 * read.
 */
public class QuestionAsnwerInfo {
}
