/*
 * Holds one encyclopedia entry ready for display: plain fields for department, id, name, source,
 * description and map, plus an ordered map from section title to its list of subsections.
 * setDescription adds a "疾病描述" section only when a non-empty name is already set. setPronenance
 * replaces the "信息来源" section with a single item. Section order follows the order in which keys
 * were first added.
 */
package com.rendatia.pathfinder.model.encyclopedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EncyclopediaDetailModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The LinkedHashMap makes getKeys return sections in first-insertion order; re-putting an
	 * existing key keeps its original position.
	 */
	private Map<String, List<EncyclopediaDetailSubModel>> models = new LinkedHashMap<String, List<EncyclopediaDetailSubModel>>();
	
	private String mDepart = "";
	private String mID = "";
	private String mName = "";
	private String mProvenance = "";
	private String mDescription = "";
	private String mMap = "";
	
	/**
	 * Adds through insert, so each qualifying call appends another item. Calling setDescription
	 * twice with a name set gives the "疾病描述" section two items.
	 */
	private void setBasics(String name, String description){		
		if ((name != null && description != null) && (!name.equals("")) && (!description.equals(""))){
			EncyclopediaDetailSubModel model = new EncyclopediaDetailSubModel();
			model.setSubtitle("疾病描述");
			model.setContent(description);
			insert("疾病描述", model);
		}
	}
	
	public String getDescription() {
		return mDescription;
	}
	public String getID() {
		return mID;
	}
	/**
	 * Returns a fresh array copy; it is empty when no section exists.
	 */
	public String[] getKeys() {
		String[] keys = new String[0];
		if (models != null) {		
			String[] str = new String[models.keySet().size()];
			keys = models.keySet().toArray(str);
		}
		return keys;
	}
	public String getMap() {
		return mMap;
	}
	public String getName() {
		return mName;
	}
	public String getPronenance() {
		return mProvenance;
	}
	
	public List<EncyclopediaDetailSubModel> getSubModel(String key){
		if (models != null) {
			return models.get(key);
		} else {
			return null;
		}
	}
	
	public String getmDepart() {
		return mDepart;
	}
	
	public void insert(String key, EncyclopediaDetailSubModel model){
		if(models.containsKey(key)){
			models.get(key).add(model);
		} else {
			List<EncyclopediaDetailSubModel> list = new ArrayList<EncyclopediaDetailSubModel>();
			list.add(model);
			models.put(key, list);
		}		
	}
	
	public void setDepart(String mDepart) {
		this.mDepart = mDepart;
	}
	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
		// Reads the current mName, which defaults to "". If setName has not been called yet, the
		// description is stored but no section is added.
		setBasics(mName, mDescription);
	}
	public void setID(String mID) {
		this.mID = mID;
	}
	public void setMap(String mMap) {
		this.mMap = mMap;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	
	public void setPronenance(String mProvenance) {
		this.mProvenance = mProvenance;
		List<EncyclopediaDetailSubModel> list = new ArrayList<EncyclopediaDetailSubModel>();
		EncyclopediaDetailSubModel model = new EncyclopediaDetailSubModel();
		list.add(model);
		model.setSubtitle("信息来源");
		model.setContent(mProvenance);
		// Unlike insert, put discards any earlier items under this key, so the source section
		// always holds exactly one item.
		models.put("信息来源", list);
		
	}

}
