/*
 * Pairs a name with a list of ClassifyListEntity rows; setList keeps the caller's list reference,
 * so later edits to that list show through getList.
 */
package com.rendatia.pathfinder.model.compare;

import com.rendatia.pathfinder.model.target.ClassifyListEntity;

import java.util.List;

public class CompareData {

	private List<ClassifyListEntity> list;

	private String name;

	public List<ClassifyListEntity> getList() {
		return list;
	}

	public String getName() {
		return name;
	}

	public void setList(List<ClassifyListEntity> list) {
		this.list = list;
	}

	public void setName(String name) {
		this.name = name;
	}

}
