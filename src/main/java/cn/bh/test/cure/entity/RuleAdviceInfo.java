/*
 * Holds a rule, tactics and target as text together with a ProgramInfo list. It is not mapped to a
 * table, and as a Serializable it can be serialized with its list because ProgramInfo is
 * Serializable too.
 */
package cn.bh.test.cure.entity;

import java.io.Serializable;
import java.util.List;

public class RuleAdviceInfo implements Serializable {

	protected List<ProgramInfo> programs;
	private String rule;
	private String tactics;
	private String target;

	public List<ProgramInfo> getPrograms() {
		return programs;
	}

	public String getRule() {
		return rule;
	}

	public String getTactics() {
		return tactics;
	}

	public String getTarget() {
		return target;
	}

	public void setPrograms(List<ProgramInfo> programs) {
		this.programs = programs;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public void setTactics(String tactics) {
		this.tactics = tactics;
	}

	public void setTarget(String target) {
		this.target = target;
	}

}
