/*
 * Carries one day's bonus values, set once through the constructor. There are no setters, and
 * unlike the other bonus models it is not Serializable.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Bonus;

public class SaveUpDailyBonusModel {
    private String dateCount;
    private String bonusVote;
    private String addVote;
    private Boolean isComplete;

    public SaveUpDailyBonusModel(final String dateCount,
                                 final String bonusVote,
                                 final String addVote,
                                 final Boolean isComplete) {
        this.dateCount = dateCount;
        this.bonusVote = bonusVote;
        this.addVote = addVote;
        this.isComplete = isComplete;
    }

    public String getDateCount() {
        return dateCount;
    }

    public String getBonusVote() {
        return bonusVote;
    }

    public String getAddVote() {
        return addVote;
    }

    /**
     * Returns the boxed flag exactly as passed in, which may be null; unboxing a null into a
     * boolean throws NullPointerException.
     */
    public Boolean getComplete() {
        return isComplete;
    }
}
