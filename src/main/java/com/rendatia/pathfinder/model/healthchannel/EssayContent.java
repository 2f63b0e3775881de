/*
 * Holds one essay's full text and its metadata as a plain bean that is neither persisted nor
 * marked Serializable. Each field has a getter and setter that read or assign it directly with no
 * checks, so nulls and empty strings pass through unchanged.
 */
package com.rendatia.pathfinder.model.healthchannel;

/**
 * 健康文章的全文实体类
 */
public class EssayContent {
	/**
	 * id and the two counts are primitive longs, so an unset instance reports 0 rather than null,
	 * unlike the String fields; readCount here is numeric while EssayList keeps it as text.
	 */
	private long id;
	private long fansCount;
	private long readCount;
	private String RelTemplate;
	private String imagePath;
	private String type;
	private String subType;
	private String ebookType;
	private String content;
	private String title;
	private String context;
	private String provenance;
	/**
	 * setIndexs stores the caller's array itself, so later changes to that array show through
	 * getIndexs.
	 */
	private String[] indexs;
	private String keywords;
	private String isAttention;
	
	
	public String getContent() {
		return content;
	}
	public String getContext() {
		return context;
	}
	public String getEbookType() {
		return ebookType;
	}
	public long getFansCount() {
		return fansCount;
	}
	
	public long getId() {
		return id;
	}
	public String getImagePath() {
		return imagePath;
	}
	public String[] getIndexs() {
		return indexs;
	}
	public String getIsAttention() {
		return isAttention;
	}
	public String getKeywords() {
		return keywords;
	}
	public String getProvenance() {
		return provenance;
	}
	public long getReadCount() {
		return readCount;
	}
	public String getRelTemplate() {
		return RelTemplate;
	}
	public String getSubType() {
		return subType;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public void setEbookType(String ebookType) {
		this.ebookType = ebookType;
	}
	public void setFansCount(long fansCount) {
		this.fansCount = fansCount;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setIndexs(String[] indexs) {
		this.indexs = indexs;
	}
	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public void setProvenance(String provenance) {
		this.provenance = provenance;
	}
	public void setReadCount(long readCount) {
		this.readCount = readCount;
	}
	/**
	 * The parameter differs from the field only in case, so the bare assignment targets the field
	 * RelTemplate without needing this.
	 */
	public void setRelTemplate(String relTemplate) {
		RelTemplate = relTemplate;
	}
	public void setSubType(String subType) {
		this.subType = subType;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
}
