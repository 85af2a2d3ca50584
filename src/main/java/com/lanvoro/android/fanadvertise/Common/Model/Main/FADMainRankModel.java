/*
 * Holds one ranked member's summary from the server, with totalstar and replycnt kept as text,
 * plus a client-side selection flag.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Main;

import java.io.Serializable;

public class FADMainRankModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String no;
    private String name;
    private String mainimgurl;
    private String totalstar;
    private String replycnt;
    private String serviceyn;

    /**
     * This is the only mutable state. It starts false and is serialized with the rest, so a copied
     * instance keeps its selection.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getNo() {
        return no;
    }
    public String getName() {
        return name;
    }
    public String getMainimgurl() {
        return mainimgurl;
    }
    public String getTotalstar() {
        return totalstar;
    }
    public String getReplycnt() {
        return replycnt;
    }
    public String getServiceyn() {
        return serviceyn;
    }

}
