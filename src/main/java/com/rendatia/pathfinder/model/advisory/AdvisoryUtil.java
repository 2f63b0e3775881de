/*
 * Looks up the advice whose comma, space or full-width-comma separated suitable list contains the
 * answer exactly, returning an empty string otherwise.
 */
package com.rendatia.pathfinder.model.advisory;

import com.rendatia.pathfinder.model.advisory.questiondetail.AdviceList;

import java.util.List;

public class AdvisoryUtil {
	public static String getAdvice(String answer, List<AdviceList> adviceLists){
		String advice = "";
		if(answer.equals("")||adviceLists.size()==0)
			return advice;
		
		String[] split=new String[]{" ",",","，"};
		
		// Separators take priority over list order: suitable "A,B" misses answer "B" on space,
		// then matches on comma.
		for(int j=0;j<split.length;j++){
			for(AdviceList adviceBean:adviceLists){
				String[] suitable=adviceBean.getSuitable().split(split[j]);
				for(String temp:suitable){
					if(answer.equals(temp))
						return adviceBean.getContent();
				}
				
			}
		}
		return advice;
		
		
	}
}
