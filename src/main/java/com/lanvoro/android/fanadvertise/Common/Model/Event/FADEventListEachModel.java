/*
 * Holds one event entry as a mutable bean: every value, including the identifier and the yn flags,
 * is stored as a String and exposed through a matching getter and setter, with no validation or
 * conversion.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Event;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and copies serialized earlier then fail to deserialize.
 */
public class FADEventListEachModel implements Serializable {
    private String no;
    private String title;
    private String description;
    private String mainimgurl;
    private String inserteddatetime;
    /**
     * Like webyn and codeyn, this is stored verbatim; nothing here restricts it to particular
     * values, so any comparison is left to the caller.
     */
    private String serviceyn;

    private String link;
    private String webyn;
    private String codeyn;
    private String target;

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }

    public String getWebyn() { return webyn; }
    public void setWebyn(String webyn) { this.webyn = webyn; }

    public String getNo() {
        return no;
    }
    public void setNo(String no) {
        this.no = no;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getMainimgurl() {
        return mainimgurl;
    }
    public void setMainimgurl(String mainimgurl) {
        this.mainimgurl = mainimgurl;
    }
    public String getInserteddatetime() {
        return inserteddatetime;
    }
    public void setInserteddatetime(String inserteddatetime) {
        this.inserteddatetime = inserteddatetime;
    }
    public String getServiceyn() {
        return serviceyn;
    }
    public void setServiceyn(String serviceyn) {
        this.serviceyn = serviceyn;
    }

    public String getCodeyn() { return codeyn; }
    public void setCodeyn(String codeyn) { this.codeyn = codeyn; }

    public String getTarget() { return target; }
    public void setTarget(String target) { this.target = target; }
}
