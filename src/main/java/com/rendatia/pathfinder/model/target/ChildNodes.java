package com.rendatia.pathfinder.model.target;

import java.io.Serializable;
import java.util.List;

/**
 * Tree node: each child is another ChildNodes, nested to any depth.
 */
public class ChildNodes implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ChildNodes> childNodes;

    private Integer hasRule;

    private String name;

    /**
     * @return the childNodes
     */
    public List<ChildNodes> getChildNodes() {
        return childNodes;
    }

    /**
     * @return the hasRule
     */
    public boolean getHasRule() {
        // Any value other than 0 reads as true, so 1 and 2 both give true. The field is an
        // Integer, but the getter returns a primitive boolean.
        return !hasRule.equals(0);
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param childNodes
     *            the childNodes to set
     */
    public void setChildNodes(List<ChildNodes> childNodes) {
        this.childNodes = childNodes;
    }

    /**
     * @param hasRule
     *            the hasRule to set
     */
    public void setHasRule(Integer hasRule) {
        this.hasRule = hasRule;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

}
