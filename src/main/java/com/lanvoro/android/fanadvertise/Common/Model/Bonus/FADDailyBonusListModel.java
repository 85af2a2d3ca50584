/*
 * Holds one row of the bonus list as three string fields, with getters only.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Bonus;

import java.io.Serializable;

/**
 * <p>Description : 보너스 리스트 모델 </p>
 */
public class FADDailyBonusListModel implements Serializable{

    private String no;

    /**
     * Kept as a string, so callers must parse it before any arithmetic.
     */
    private String datecount;

    private String bonusvote;

    public String getNo() {
        return no;
    }

    public String getDatecount() {
        return datecount;
    }

    public String getBonusvote() {
        return bonusvote;
    }
}
