package com.lanvoro.android.fanadvertise.Common.Model.Popup;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class FADPopupNoticeEachModel implements Serializable {

	/**
	 * Fixed at 1 so serialized notices stay readable after fields change. Fields missing from the
	 * stream are left null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String no;	//	알림 no
	private String title;	//	알림 제목
	private String mainimgurl;	//	제목 메인 이미지
	private String subimgurl;	//	제목 서브 이미지
	private String description;	//	제목 설명
	private String link;	//	제목 클릭 링크
	private String inserteddatetime;	//	글 등록 날짜 시간
	private String serviceyn;	//	서비스 시작여부
	private String oscategory;	//	OS 카테고리
	/**
	 * Versions are kept as strings and need parsing before any comparison. As text "10" sorts
	 * before "9", so "1.10" would rank below "1.9".
	 */
	private String minversion;	//	최소 앱버전
	private String maxversion;	//	최대 앱버전
	/**
	 * Y/N flags are strings; compare them with equals, since == checks whether both are the same
	 * String object.
	 */
	private String popupyn;	//	팝업여부 Y/N
	private String eng;	//	영문 명칭
	private String profileimgurl;	//	회원 프로필 이미지 주소
	private String nickname;	//	회원 닉네임
	/**
	 * star is a String and must be parsed before any arithmetic.
	 */
	private String star;	//	회원 별점
	private String bannerimgurl;	//	베너용 이미지 주소
	private String ad_yn;	//	광고 사용 여부
	private String ad_link;	//	광고 링크

	public String getBannerimgurl() {
		return bannerimgurl;
	}

	public String getAd_yn() {
		return ad_yn;
	}

	public String getAd_link() {
		return ad_link;
	}

	public String getNo() {
		return no;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the mainimgurl
	 */
	public String getMainimgurl() {
		return mainimgurl;
	}

	/**
	 * @return the subimgurl
	 */
	public String getSubimgurl() {
		return subimgurl;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the link
	 */
	public String getLink() {
		return link;
	}

	/**
	 * @return the inserteddatetime
	 */
	public String getInserteddatetime() {
		return inserteddatetime;
	}

	/**
	 * @return the serviceyn
	 */
	public String getServiceyn() {
		return serviceyn;
	}

	/**
	 * @return the oscategory
	 */
	public String getOscategory() {
		return oscategory;
	}

	/**
	 * @return the minversion
	 */
	public String getMinversion() {
		return minversion;
	}

	/**
	 * @return the maxversion
	 */
	public String getMaxversion() {
		return maxversion;
	}

	/**
	 * @return the popupyn
	 */
	public String getPopupyn() {
		return popupyn;
	}

	/**
	 * @return the eng
	 */
	public String getEng() {
		return eng;
	}

	/**
	 * @return the profileimgurl
	 */
	public String getProfileimgurl() {
		return profileimgurl;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @return the star
	 */
	public String getStar() {
		return star;
	}

}
