/*
 * Wraps a recommendation response: a code and message plus a list of FADRecommendEachModel
 * entries. getRecommender_list returns the held list itself, not a copy.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Recommend;

import java.io.Serializable;
import java.util.List;

public class FADRecommendModel implements Serializable{
    private static final long serialVersionUID = 1L;
    private String code,message;
    private List<FADRecommendEachModel> recommender_list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FADRecommendEachModel> getRecommender_list() {
        return recommender_list;
    }
}
