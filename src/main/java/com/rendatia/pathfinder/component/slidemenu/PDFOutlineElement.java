package com.rendatia.pathfinder.component.slidemenu;

/**
 * One entry of an outline tree: its title, its level (0 for the top), its parent's id and whether
 * it has children and is expanded.
 */
public class PDFOutlineElement {

	private final String id;
	private final String outlineTitle;
	private final boolean mhasParent;
	private final boolean mhasChild;
	private final String parent;
	private final int level;
	private boolean expanded;

	public PDFOutlineElement(String id, String outlineTitle, boolean mhasParent, boolean mhasChild,
			String parent, int level, boolean expanded) {
		this.id = id;
		this.outlineTitle = outlineTitle;
		this.mhasParent = mhasParent;
		this.mhasChild = mhasChild;
		this.parent = parent;
		this.level = level;
		this.expanded = expanded;
	}

	public String getId() {
		return id;
	}

	public String getOutlineTitle() {
		return outlineTitle;
	}

	public boolean isMhasParent() {
		return mhasParent;
	}

	public boolean isMhasChild() {
		return mhasChild;
	}

	public String getParent() {
		return parent;
	}

	public int getLevel() {
		return level;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
