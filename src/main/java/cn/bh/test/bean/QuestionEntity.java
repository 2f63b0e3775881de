/*
 * Holds a question and its choice list; the constructor does not set answer, so it starts at 0.
 */
package cn.bh.test.bean;

import java.util.List;

public class QuestionEntity
{
	public String question;
	public List<String> selections;
	public int answer;//0.A，1.B.....
	
	public QuestionEntity(String question,List<String> selections)
	{
		this.question=question;
		this.selections=selections;
	}
	
	/**
	 * Shows only the choice list, not the question.
	 */
	public String toString()
	{
		return selections.toString();
	}

}
