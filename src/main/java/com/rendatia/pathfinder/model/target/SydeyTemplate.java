package com.rendatia.pathfinder.model.target;

import java.io.Serializable;

/**
 * Pairs a department name with a template name. Both are plain strings that are never checked, and
 * both may be null until set.
 */
public class SydeyTemplate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String depart;

    private String templateName;

    /**
     * @return the depart
     */
    public String getDepart() {
        return depart;
    }

    /**
     * @return the templateName
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * @param depart
     *            the depart to set
     */
    public void setDepart(String depart) {
        this.depart = depart;
    }

    /**
     * @param templateName
     *            the templateName to set
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

}
