/*
 * A plain Serializable bean with no database mapping that holds one diagnosis candidate. It
 * carries illness and doctor details, per-category symptom lists, and for each of six categories a
 * matching list and a separate matching count. Nothing links a count to its list, so whoever fills
 * the object must set both. Search keys collect in a lazily created set, and resetAttachedKeys
 * clears that set and sets possibility back to "0%".
 */
package cn.bh.test.diagnose.entity;

import cn.bh.test.cure3.activity.IdentifyInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DiagnoseInfo implements Serializable {
	/**
	 * The fixed serial id lets previously serialized instances keep deserializing after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until getAttachedKeys or setAttachedKeys is called. As a HashSet, it collapses
	 * duplicate keys and has no fixed iteration order.
	 */
	private Set<String> attachedKeys;
	private String classification;
	private String doctorDepart;
	private String doctorDepartImg;
	private String doctorHospital;
	private String doctorLevel;
	private String doctorName;
	private String doctorUid;
	private int id;
	/**
	 * The element type comes from the cure3.activity package, so serializing this object requires
	 * IdentifyInfo to be Serializable too.
	 */
	private List<IdentifyInfo> identifyList;
	private List<SymptomInfo> illHisList;
	private String illName;
	private List<SymptomInfo> illTypeList;
	/**
	 * Exposed only through getImageUrl and setImageUrl, so a tool that maps by accessor names sees
	 * imageUrl, while one that maps by field names sees imagepath.
	 */
	private String imagepath;
	private List<SymptomInfo> inducementList;
	private List<SymptomInfo> mainSymList;
	/**
	 * Set independently of matchingConditionList; setting one never updates the other.
	 */
	private int matchingConditionCount;
	/**
	 * The six matching lists start out empty rather than null, so their getters return a usable
	 * list unless a setter has stored null.
	 */
	private List<SymptomInfo> matchingConditionList = new ArrayList();
	private int matchingIllHisCount;
	private List<SymptomInfo> matchingIllHisList = new ArrayList();
	private int matchingIllTypeCount;
	private List<SymptomInfo> matchingIllTypeList = new ArrayList();
	private int matchingInducementCount;
	private List<SymptomInfo> matchingInducementList = new ArrayList();
	private int matchingMainSymCount;
	private List<SymptomInfo> matchingMainSymList = new ArrayList();
	private int matchingSignCount;
	private List<SymptomInfo> matchingSignList = new ArrayList();
	/**
	 * Holds a display string such as "0%", which is the value resetAttachedKeys assigns.
	 */
	private String possibility;
	private List<SymptomInfo> signList;
	/**
	 * The three vdd lists and the other non-matching lists start out null and stay null until
	 * their setters run.
	 */
	private List<SymptomInfo> vddConditionList;
	private List<SymptomInfo> vddSymMustBeList;
	private List<SymptomInfo> vddSymRequireList;
	private String viewSystem;

	/**
	 * Prepends a space before each key and trims the result, so the keys come out joined by single
	 * spaces. For example, {"a","b"} gives "a b" or "b a", depending on HashSet order. A null or
	 * empty set gives "". It reads the field directly, so it never creates the set.
	 */
	public String SearchKeySetToString() {
		String result = "";
		if (this.attachedKeys != null) {
			Iterator it = this.attachedKeys.iterator();
			while (it.hasNext()) {
				result = result + " " + ((String) it.next());
			}
		}
		return result.trim();
	}

	/**
	 * Creates and stores the set on first call, so keys added to the returned set stay in this
	 * object.
	 */
	public Set<String> getAttachedKeys() {
		if (this.attachedKeys == null) {
			this.attachedKeys = new HashSet();
		}
		return this.attachedKeys;
	}

	public String getClassification() {
		return this.classification;
	}

	public String getDoctorDepart() {
		return this.doctorDepart;
	}

	public String getDoctorDepartImg() {
		return this.doctorDepartImg;
	}

	public String getDoctorHospital() {
		return this.doctorHospital;
	}

	public String getDoctorLevel() {
		return this.doctorLevel;
	}

	public String getDoctorName() {
		return this.doctorName;
	}

	public String getDoctorUid() {
		return this.doctorUid;
	}

	public int getId() {
		return this.id;
	}

	public List<IdentifyInfo> getIdentifyList() {
		return this.identifyList;
	}

	public List<SymptomInfo> getIllHisList() {
		return this.illHisList;
	}

	public String getIllName() {
		return this.illName;
	}

	public List<SymptomInfo> getIllTypeList() {
		return this.illTypeList;
	}

	public String getImageUrl() {
		return this.imagepath;
	}

	public List<SymptomInfo> getInducementList() {
		return this.inducementList;
	}

	public List<SymptomInfo> getMainSymList() {
		return this.mainSymList;
	}

	public int getMatchingConditionCount() {
		return this.matchingConditionCount;
	}

	public List<SymptomInfo> getMatchingConditionList() {
		return this.matchingConditionList;
	}

	public int getMatchingIllHisCount() {
		return this.matchingIllHisCount;
	}

	public List<SymptomInfo> getMatchingIllHisList() {
		return this.matchingIllHisList;
	}

	public int getMatchingIllTypeCount() {
		return this.matchingIllTypeCount;
	}

	public List<SymptomInfo> getMatchingIllTypeList() {
		return this.matchingIllTypeList;
	}

	public int getMatchingInducementCount() {
		return this.matchingInducementCount;
	}

	public List<SymptomInfo> getMatchingInducementList() {
		return this.matchingInducementList;
	}

	public int getMatchingMainSymCount() {
		return this.matchingMainSymCount;
	}

	public List<SymptomInfo> getMatchingMainSymList() {
		return this.matchingMainSymList;
	}

	public int getMatchingSignCount() {
		return this.matchingSignCount;
	}

	public List<SymptomInfo> getMatchingSignList() {
		return this.matchingSignList;
	}

	public String getPossibility() {
		return this.possibility;
	}

	public List<SymptomInfo> getSignList() {
		return this.signList;
	}

	public List<SymptomInfo> getVddConditionList() {
		return this.vddConditionList;
	}

	public List<SymptomInfo> getVddSymMustBeList() {
		return this.vddSymMustBeList;
	}

	public List<SymptomInfo> getVddSymRequireList() {
		return this.vddSymRequireList;
	}

	public String getViewSystem() {
		return this.viewSystem;
	}

	/**
	 * Installs a new empty set rather than clearing the old one, so a set a caller already holds
	 * is detached and no longer affects this object. The matching lists and counts are left
	 * unchanged.
	 */
	public void resetAttachedKeys() {
		this.attachedKeys = new HashSet();
		this.possibility = "0%";
	}

	/**
	 * Stores the given reference. If it is null, the next getAttachedKeys call replaces it with an
	 * empty set.
	 */
	public void setAttachedKeys(Set<String> attachedKeys) {
		this.attachedKeys = attachedKeys;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	public void setDoctorDepart(String doctorDepart) {
		this.doctorDepart = doctorDepart;
	}

	public void setDoctorDepartImg(String doctorDepartImg) {
		this.doctorDepartImg = doctorDepartImg;
	}

	public void setDoctorHospital(String doctorHospital) {
		this.doctorHospital = doctorHospital;
	}

	public void setDoctorLevel(String doctorLevel) {
		this.doctorLevel = doctorLevel;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDoctorUid(String doctorUid) {
		this.doctorUid = doctorUid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIdentifyList(List<IdentifyInfo> identifyList) {
		this.identifyList = identifyList;
	}

	public void setIllHisList(List<SymptomInfo> illHisList) {
		this.illHisList = illHisList;
	}

	public void setIllName(String illName) {
		this.illName = illName;
	}

	public void setIllTypeList(List<SymptomInfo> illTypeList) {
		this.illTypeList = illTypeList;
	}

	public void setImageUrl(String imagepath) {
		this.imagepath = imagepath;
	}

	public void setInducementList(List<SymptomInfo> inducementList) {
		this.inducementList = inducementList;
	}

	public void setMainSymList(List<SymptomInfo> mainSymList) {
		this.mainSymList = mainSymList;
	}

	/**
	 * Changes only the count; matchingConditionList keeps whatever it held.
	 */
	public void setMatchingConditionCount(int matchingConditionCount) {
		this.matchingConditionCount = matchingConditionCount;
	}

	public void setMatchingConditionList(List<SymptomInfo> matchingConditionList) {
		this.matchingConditionList = matchingConditionList;
	}

	public void setMatchingIllHisCount(int matchingIllHisCount) {
		this.matchingIllHisCount = matchingIllHisCount;
	}

	public void setMatchingIllHisList(List<SymptomInfo> matchingIllHisList) {
		this.matchingIllHisList = matchingIllHisList;
	}

	public void setMatchingIllTypeCount(int matchingIllTypeCount) {
		this.matchingIllTypeCount = matchingIllTypeCount;
	}

	public void setMatchingIllTypeList(List<SymptomInfo> matchingIllTypeList) {
		this.matchingIllTypeList = matchingIllTypeList;
	}

	public void setMatchingInducementCount(int matchingInducementCount) {
		this.matchingInducementCount = matchingInducementCount;
	}

	public void setMatchingInducementList(List<SymptomInfo> matchingInducementList) {
		this.matchingInducementList = matchingInducementList;
	}

	public void setMatchingMainSymCount(int matchingMainSymCount) {
		this.matchingMainSymCount = matchingMainSymCount;
	}

	public void setMatchingMainSymList(List<SymptomInfo> matchingMainSymList) {
		this.matchingMainSymList = matchingMainSymList;
	}

	public void setMatchingSignCount(int matchingSignCount) {
		this.matchingSignCount = matchingSignCount;
	}

	public void setMatchingSignList(List<SymptomInfo> matchingSignList) {
		this.matchingSignList = matchingSignList;
	}

	public void setPossibility(String possibility) {
		this.possibility = possibility;
	}

	public void setSignList(List<SymptomInfo> signList) {
		this.signList = signList;
	}

	public void setVddConditionList(List<SymptomInfo> vddConditionList) {
		this.vddConditionList = vddConditionList;
	}

	public void setVddSymMustBeList(List<SymptomInfo> vddSymMustBeList) {
		this.vddSymMustBeList = vddSymMustBeList;
	}

	public void setVddSymRequireList(List<SymptomInfo> vddSymRequireList) {
		this.vddSymRequireList = vddSymRequireList;
	}

	public void setViewSystem(String viewSystem) {
		this.viewSystem = viewSystem;
	}
}
