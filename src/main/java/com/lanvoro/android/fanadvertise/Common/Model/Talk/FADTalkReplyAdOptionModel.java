/*
 * Read-only option fields, plus one isChecked flag that callers can change through setChecked. All
 * fields, the flag included, stay null unless deserialization or setChecked fills them.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Talk;

import java.io.Serializable;

public class FADTalkReplyAdOptionModel implements Serializable {
    private String no;
    private String grade;
    private String title;
    private String link;
    private String inserteddatetime;
    private String serviceyn;
    /**
     * Boxed Boolean, so it is null until setChecked runs; unboxing getChecked before that throws a
     * NullPointerException.
     */
    private Boolean isChecked;

    public String getServiceyn() {
        return serviceyn;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    public Boolean getChecked() {
        return isChecked;
    }

    public String getNo() {
        return no;
    }

    public String getGrade() {
        return grade;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getInserteddatetime() {
        return inserteddatetime;
    }
}
