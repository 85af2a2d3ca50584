/*
 * Wraps a paged photo card list response; addList lets repeated results accumulate into the one
 * list held by the same object.
 */
package com.lanvoro.android.fanadvertise.Common.Model.Rank;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RankMemberPhotoCardListResultModel implements Serializable {
    private String code;    //결과값
    private String message; //메세지
    private List<RankMemberPhotoCardListEachResultModel> list;  //결과 값
    private Integer totalpage;  //총 페이지

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTotalpage() {
        return totalpage;
    }

    public List<RankMemberPhotoCardListEachResultModel> getList() {
        return list;
    }

    /**
     * Creates the list on first use when it is null, then copies every item in order; later calls
     * append, e.g. 12 then 12 more gives 24. A null tempList throws NullPointerException from the
     * loop.
     */
    public void addList(List<RankMemberPhotoCardListEachResultModel> tempList){
        if(list==null)
        {
            list = new ArrayList<>();
            for(RankMemberPhotoCardListEachResultModel model : tempList)
            {
                list.add(model);
            }
        }
        else{
            for(RankMemberPhotoCardListEachResultModel model : tempList)
            {
                list.add(model);
            }
        }
    }
}
