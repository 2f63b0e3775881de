/*
 * Result holder that bundles three template lists, of ask, expert and knowledge templates, with a
 * result string; it does no work of its own, so callers fill it through the setters and read it
 * back through the getters. Each list field starts as null until its setter runs, so readers must
 * check for null before iterating.
 */
package com.rendatia.pathfinder.model.compare;

import com.rendatia.pathfinder.activity.compare.AskTemplateList;
import com.rendatia.pathfinder.model.timescale.ExpertTemplateList;

import java.util.List;

public class HealthCompareDetailResultEntity {
	private List<AskTemplateList> askTemplateList;
	private List<ExpertTemplateList> expertTemplateList;
	private List<KnowledgeTemplateList> knowledgeTemplateList;
	private String result;

	public List<AskTemplateList> getAskTemplateList() {
		return askTemplateList;
	}

	public List<ExpertTemplateList> getExpertTemplateList() {
		return expertTemplateList;
	}

	public List<KnowledgeTemplateList> getKnowledgeTemplateList() {
		return knowledgeTemplateList;
	}

	public String getResult() {
		return result;
	}

	public void setAskTemplateList(List<AskTemplateList> askTemplateList) {
		this.askTemplateList = askTemplateList;
	}

	public void setExpertTemplateList(List<ExpertTemplateList> expertTemplateList) {
		this.expertTemplateList = expertTemplateList;
	}

	public void setKnowledgeTemplateList(List<KnowledgeTemplateList> knowledgeTemplateList) {
		this.knowledgeTemplateList = knowledgeTemplateList;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
