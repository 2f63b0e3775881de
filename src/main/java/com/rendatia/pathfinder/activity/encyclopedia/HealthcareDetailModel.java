/*
 * Holds the title, content and provenance of one entry and renders content plus source as an HTML
 * fragment for the detail WebView. It is Serializable so it can travel in a Bundle.
 */
package com.rendatia.pathfinder.activity.encyclopedia;

import com.rendatia.pathfinder.utilities.Utils;

import java.io.Serializable;

class HealthcareDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;
    String title;
    String content;
    String provenance;
    final HealthcareDetailActivity activity;

    HealthcareDetailModel(HealthcareDetailActivity activity) {
        this.activity = activity;
        // Empty defaults keep getHTML from writing "null" when a setter was never called.
        title = "";
        content = "";
        provenance = "";
    }

    final String getHTML() {
        String html = "";
        /* 内容 */
        html += "<p>" + content + "</p>" + "<br />";
        html += "<hr />";
        // Provenance goes below the rule in gray 14px text, and the whole fragment is then wrapped
        // by Utils.getHtmlContent.
        html += "<p><span style=\"color:#808080;font-size:14px\">" + provenance + "</span>" + "</p>";
        html = Utils.getHtmlContent(html);
        return html;
    }

    public String getContent() {
        return content;
    }

    public String getProvenance() {
        return provenance;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
