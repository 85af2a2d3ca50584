package com.lanvoro.android.fanadvertise.Common.Model.Mobfeed;

import java.io.Serializable;
import java.util.List;

/**
 * MobFeed API로 부터 가져온 라인 뉴스 API 정보를 담고 있는 최상위 모델입니다.
 */
@SuppressWarnings("ALL")
public class FADMobFeedLineNewsResultModel implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Changing fields
     * stops earlier serialized instances from being read back.
     */
    private String result; // 정상 결과 여부

    private String resultCode; // 정상 결과 코드

    private List<FADMobFeedLineNewEachResultModel> newsList; // Line 뉴스 리스트

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public List<FADMobFeedLineNewEachResultModel> getNewsList() {
        return newsList;
    }
}
