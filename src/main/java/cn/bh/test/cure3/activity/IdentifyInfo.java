/*
 * Serializable record of one differential-diagnosis entry, holding an id, a name, a type, its
 * symptoms and the source symptoms; IdentifyAlert renders the text fields.
 */
package cn.bh.test.cure3.activity;

import java.io.Serializable;

public class IdentifyInfo implements Serializable{
	
	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private String sourceSymptom;
	private String symptom;
	private String type;
	
	
    
    public long getId() {
		return id;
	}
    public String getName() {
		return name;
	}
    public String getSourceSymptom() {
		return sourceSymptom;
	}
    public String getSymptom() {
		return symptom;
	}
    public String getType() {
		return type;
	}
    
    public void setId(long id) {
		this.id = id;
	}
    public void setName(String name) {
		this.name = name;
	}
    public void setSourceSymptom(String sourceSymptom) {
		this.sourceSymptom = sourceSymptom;
	}
    public void setSymptom(String symptom) {
		this.symptom = symptom;
	}
    public void setType(String type) {
		this.type = type;
	}
}
